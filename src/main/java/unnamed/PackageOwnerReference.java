package unnamed;

/**
 * The package of a top-level callable, by the class that holds it.
 */
public final class PackageOwnerReference implements CallableReferenceType {
    public final Class jClass;

    public PackageOwnerReference(Class jClass) {
        this.jClass = jClass;
    }
}
