package unnamed;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

/**
 * The one sun.misc.Unsafe, taken once by reflection; the three names are the same object.
 */
public final class UnsafeAccess {
    public static final Unsafe UNSAFE;
    public static final Unsafe INSTANCE;
    public static final Unsafe unsafe;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
        INSTANCE = UNSAFE;
        unsafe = UNSAFE;
    }

    private UnsafeAccess() {
    }
}
