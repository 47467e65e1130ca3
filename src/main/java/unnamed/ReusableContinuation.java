package unnamed;

/**
 * Passes results on to delegate and keeps, in its reusable slot, a ResumableContinuation that
 * PushUtils.claimResult can hand out again.
 */
public class ReusableContinuation implements Continuation {
    public static final long reusableOffset;

    public final Continuation delegate;
    private volatile Object _reusable;

    static {
        try {
            reusableOffset = UnsafeAccess.UNSAFE.objectFieldOffset(ReusableContinuation.class.getDeclaredField("_reusable"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public ReusableContinuation(Continuation delegate) {
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
