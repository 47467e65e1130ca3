package unnamed;

import java.util.logging.Level;

/**
 * The worker of a SequentialExecutor: runs its queued tasks one at a time, with runState 4 while it
 * runs and 1 once the queue is empty.
 */
public final class DrainTask implements Runnable {
    public final SequentialExecutor executor;

    public DrainTask(SequentialExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        boolean started = false;
        while (true) {
            Runnable task;
            synchronized (executor.queue) {
                if (!started) {
                    // Another worker already drains the queue.
                    if (executor.runState == 4) {
                        return;
                    }
                    executor.sequenceNumber++;
                    executor.runState = 4;
                    started = true;
                }
                task = (Runnable) executor.queue.poll();
                if (task == null) {
                    executor.runState = 1;
                    return;
                }
            }
            // A failing task does not stop the ones queued after it.
            try {
                task.run();
            } catch (RuntimeException e) {
                SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + task, e);
            }
        }
    }
}
