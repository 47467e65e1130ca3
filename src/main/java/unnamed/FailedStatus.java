/*
 * A Status that also carries the Throwable behind the failure.
 */
package unnamed;

public final class FailedStatus extends Status {
    public final Throwable cause;

    public FailedStatus(Throwable throwable, int code) {
        super(code);
        cause = throwable;
    }
}
