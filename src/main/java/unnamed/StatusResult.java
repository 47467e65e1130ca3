package unnamed;

/**
 * A status code with the payload that came with it.
 */
public final class StatusResult {
    public final int status;
    public final Object payload;

    public StatusResult(int status, Object payload) {
        this.status = status;
        this.payload = payload;
    }
}
