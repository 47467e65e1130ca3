/*
 * Pairs a throwable with a handled flag kept as a volatile int, 1 for handled and 0 otherwise, and
 * publishes that field's memory offset so the flag can be addressed through UnsafeAccess.UNSAFE.
 */
package unnamed;

public class ExceptionResult {
    public static final long HANDLED_OFFSET;
    public final Throwable cause;
    // Looked up by name for the field offset
    private volatile int _handled$volatile;

    static {
        try {
            HANDLED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(ExceptionResult.class.getDeclaredField("_handled$volatile"));
        } catch (NoSuchFieldException e) {
            // If the field is renamed, the lookup fails and class loading fails with this error.
            throw new ExceptionInInitializerError(e);
        }
    }

    public ExceptionResult(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled$volatile = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        return new StringBuilder(getClass().getSimpleName()).append('[').append(this.cause).append(']').toString();
    }
}
