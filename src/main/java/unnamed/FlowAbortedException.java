package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Stops a flow's collection; owner is the collector that stopped it.
 */
public final class FlowAbortedException extends CancellationException {
    public final transient Object owner;

    public FlowAbortedException(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
