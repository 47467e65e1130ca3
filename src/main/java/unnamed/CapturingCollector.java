package unnamed;

/**
 * Keeps the first value in holder and aborts the flow, marking the abort as its own; kind 2 is the
 * only kind.
 */
public final class CapturingCollector implements ValueCollector {
    public final ValueHolder holder;
    public final byte kind;

    public CapturingCollector(ValueHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        holder.value = value;
        throw new FlowAbortedException(this);
    }
}
