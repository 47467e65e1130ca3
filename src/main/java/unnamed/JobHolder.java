/*
 * Keeps a job's state in a single volatile field, read through getState.
 */
package unnamed;

/**
 * A job; its state is swapped at STATE_OFFSET.
 */
public class JobHolder {
    public static final long STATE_OFFSET;

    private volatile Object _state;

    static {
        try {
            // The field is looked up by name, so renaming _state makes class loading fail with
            // ExceptionInInitializerError.
            STATE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(JobHolder.class.getDeclaredField("_state"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public JobHolder(Object state) {
        this._state = state;
    }

    public final Object getState() {
        return _state;
    }
}
