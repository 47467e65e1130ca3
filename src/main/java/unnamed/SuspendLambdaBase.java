package unnamed;

/**
 * A suspend block's frame: resumeWith runs invokeSuspend and, unless it suspended again, hands its
 * result, or its failure as an ExceptionResult, to completion.
 */
public abstract class SuspendLambdaBase implements Continuation {
    public final int arity;
    public final Continuation completion;

    protected SuspendLambdaBase(int arity, Continuation completion) {
        this.arity = arity;
        this.completion = completion;
    }

    /**
     * A new block with the same body for the value, completing into completion.
     */
    public abstract Continuation create(Continuation completion, Object value);

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
                return;
            }
        } catch (Throwable t) {
            outcome = new ExceptionResult(t, false);
        }
        completion.resumeWith(outcome);
    }
}
