package unnamed;

public abstract class DebugFlags {
    /**
     * On when the system property unnamed.debug is "on" or "true".
     */
    public static final boolean enabled;

    public static final boolean assertionsEnabled;

    static {
        String value = System.getProperty("unnamed.debug", "");
        enabled = value.equals("on") || value.equals("true");
        assertionsEnabled = enabled && DebugFlags.class.desiredAssertionStatus();
    }
}
