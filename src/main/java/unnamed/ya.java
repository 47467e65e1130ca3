package unnamed;

/**
 * An API feature that a client needs from the service, by name and version.
 */
public final class ya {
    public final String name;
    public final long version;

    public ya(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
