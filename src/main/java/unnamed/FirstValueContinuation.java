package unnamed;

/**
 * Frame of PushUtils.collectFirst: keeps the holder and collector across a suspension; a resume
 * runs collectFirst again on this frame and hands its result to completion.
 */
public final class FirstValueContinuation implements Continuation {
    // A resumed frame takes collectFirst's label 1 path, which reads only the frame, so no flow
    // is collected again; an empty one stands in.
    private static final FlowSource NO_FLOW = (collector, continuation) -> UnitResult.INSTANCE;

    public final Continuation completion;
    public int label;
    public Object result;
    public ValueHolder holder;
    public CapturingCollector collector;

    public FirstValueContinuation(Continuation completion) {
        this.completion = completion;
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object outcome;
        try {
            outcome = PushUtils.collectFirst(NO_FLOW, this);
        } catch (Throwable t) {
            outcome = new ExceptionResult(t, false);
        }
        completion.resumeWith(outcome);
    }
}
