package unnamed;

public abstract class DebugFlags {
    /**
     * On when the system property unnamed.debug is "on" or "true".
     */
    public static final boolean enabled;

    static {
        String value = System.getProperty("unnamed.debug", "");
        enabled = value.equals("on") || value.equals("true");
    }
}
