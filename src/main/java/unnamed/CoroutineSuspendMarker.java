package unnamed;

public final class CoroutineSuspendMarker {
    /**
     * Returned in place of a result by a call that suspended; its continuation gets the result.
     */
    public static final Symbol COROUTINE_SUSPENDED = new Symbol("COROUTINE_SUSPENDED", (byte) 10);

    private CoroutineSuspendMarker() {
    }
}
