package unnamed;

public final class DispatchSymbols {
    /**
     * Held by a ReusableContinuation's slot while its ResumableContinuation is handed out.
     */
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED", (byte) 10);

    private DispatchSymbols() {
    }
}
