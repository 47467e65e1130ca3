package unnamed;

/**
 * Reads and writes an object field at its Unsafe offset.
 */
public final class MemoryAccess {
    public static Object getObject(Object owner, long offset) {
        return UnsafeAccess.UNSAFE.getObject(owner, offset);
    }

    public static void putObject(long offset, Object owner, Object value) {
        UnsafeAccess.UNSAFE.putObject(owner, offset, value);
    }
}
