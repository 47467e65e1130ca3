package unnamed;

/**
 * A task bound to the scope it runs in.
 */
public abstract class TaskBase {
    public final TaskScope scope;

    public TaskBase(TaskScope scope) {
        this.scope = scope;
    }
}
