/*
 * Continuation that forwards every resume to a delegate but reports its own fixed context instead
 * of the delegate's. For stack walking, it exposes the delegate as its caller frame when the
 * delegate is one, and it supplies no stack trace element of its own.
 */
package unnamed;

public final class DelegatingContinuation
        implements Continuation,
        CoroutineStackFrame {

    public final Continuation delegate;

    public final CoroutineContext context;

    public DelegatingContinuation(Continuation delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        Continuation continuation = delegate;
        return continuation instanceof CoroutineStackFrame
                ? (CoroutineStackFrame) continuation : null;
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object o) {
        delegate.resumeWith(o);
    }
}
