package unnamed;

/**
 * The state of a ResumableContinuation that has not completed.
 */
public final class ActiveState {
    public static final ActiveState INSTANCE = new ActiveState();

    private ActiveState() {
    }
}
