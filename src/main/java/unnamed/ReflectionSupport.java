package unnamed;

/**
 * Makes the reflected forms of callable references; FACTORY is the one instance.
 */
public final class ReflectionSupport {
    public static final ReflectionSupport FACTORY = new ReflectionSupport();
}
