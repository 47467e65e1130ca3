/*
 * A thin Runnable wrapper dispatched by a kind byte; any kind other than 1 makes run return
 * without touching task.
 */
package unnamed;

/**
 * kind picks the body: 1 runs the wrapped task.
 */
public final class QueuedTask implements Runnable {
    public final Runnable task;
    public final byte kind;

    public QueuedTask(Runnable task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                task.run();
                break;
        }
    }
}
