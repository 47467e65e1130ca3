package unnamed;

/**
 * The resumption state of a continuation; PushUtils.claimResult resets it through stateOffset and
 * decisionOffset to hand it out again.
 */
public class ResumableContinuation {
    public static final long stateOffset;
    public static final long decisionOffset;

    public final int resumeMode;
    public final Continuation delegate;
    // This continuation's handle in its parent job, disposed by detachChild.
    public JobHandle parentHandle;
    private volatile Object _state = ActiveState.INSTANCE;
    // Undecided, the value claimResult resets it to.
    private volatile int _decision = 536870911;

    static {
        try {
            stateOffset = UnsafeAccess.UNSAFE.objectFieldOffset(ResumableContinuation.class.getDeclaredField("_state"));
            decisionOffset = UnsafeAccess.UNSAFE.objectFieldOffset(ResumableContinuation.class.getDeclaredField("_decision"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public ResumableContinuation(int resumeMode, Continuation delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
    }

    public final void detachChild() {
        JobHandle handle = parentHandle;
        if (handle != null) {
            parentHandle = null;
            handle.resumeCompletion();
        }
    }
}
