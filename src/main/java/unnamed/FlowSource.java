package unnamed;

/**
 * A flow: collect emits its values to the collector and returns when done, or returns the
 * suspension marker and resumes the continuation later.
 */
public interface FlowSource {
    Object collect(ValueCollector collector, Continuation continuation);
}
