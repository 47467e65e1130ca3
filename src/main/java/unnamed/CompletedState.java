package unnamed;

/**
 * The state of a completed ResumableContinuation; idempotentToken is set when an idempotent
 * resume completed it.
 */
public final class CompletedState {
    public final Object idempotentToken;

    public CompletedState(Object idempotentToken) {
        this.idempotentToken = idempotentToken;
    }
}
