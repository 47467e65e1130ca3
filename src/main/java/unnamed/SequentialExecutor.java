/*
 * Runs submitted tasks one after another on a delegate executor, using a queue guarded by its own
 * lock and a runState machine. execute queues the task and, in states other than 3 and 4,
 * schedules the shared DrainTask worker on the delegate. If the delegate fails, the task is taken
 * back where possible and the error is rethrown. After a successful hand-off the state moves from
 * 2 to 3.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final ArrayDeque queue = new ArrayDeque();

    /**
     * Holds 1 to 4 in this code; execute sets 2 when it schedules the worker and 3 once that
     * hand-off is committed.
     */
    public int runState = 1;

    public long sequenceNumber = 0L;

    public final DrainTask worker = new DrainTask(this);

    public final Executor delegate;

    public SequentialExecutor(Executor executor) {
        ResultUtils.requireNonNull(executor);
        delegate = executor;
    }

    @Override
    public final void execute(Runnable command) {
        try {
            ResultUtils.requireNonNull(command);
            long oldSequenceNumber = 0;
            QueuedTask submitted = null;
            // in states 3 and 4 the task is only queued; otherwise it is wrapped and a drain is scheduled
            synchronized (queue) {
                int priorRunState = runState;
                if (priorRunState == 4) {
                    queue.add(command);
                    return;
                }
                oldSequenceNumber = sequenceNumber;
                if (priorRunState == 3) {
                    queue.add(command);
                    return;
                }
                submitted = new QueuedTask(command, (byte) 1);
                queue.add(submitted);
                runState = 2;
            }
            done:
            {
                try {
                    delegate.execute(worker);
                    break done;
                } catch (RuntimeException | Error t) {
                    synchronized (queue) {
                        int removed;
                        int currentRunState = runState;
                        // Removal is tried only while the state is 1 or 2, searching from the tail
                        // for the exact wrapper.
                        if (currentRunState != 1 && currentRunState != 2 || !queue.removeLastOccurrence(submitted)) {
                            removed = 0;
                        } else {
                            removed = 1;
                        }
                        // propagate unless a rejected task could not be taken back from the queue
                        if (!(t instanceof RejectedExecutionException) || removed != 0) {
                            throw t;
                        } else {
                            return;
                        }
                    }
                }
            }
            // mark the drain as committed if nothing changed meanwhile
            if (runState == 2) {
                synchronized (queue) {
                    if (sequenceNumber == oldSequenceNumber && runState == 2) {
                        runState = 3;
                    }
                }
            }

        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        String prefix = "SequentialExecutor@" + System.identityHashCode(this);
        String delegateText = String.valueOf(delegate);
        // Sized to fit both strings plus the two braces.
        StringBuilder sb = new StringBuilder(delegateText.length() + prefix.length() + 2);
        sb.append(prefix);
        sb.append('{');
        sb.append(delegateText);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, without declaring them, through an
     * unchecked generic cast.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
