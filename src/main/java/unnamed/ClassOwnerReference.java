package unnamed;

/**
 * The class that a member callable belongs to.
 */
public final class ClassOwnerReference implements CallableReferenceType {
    public final Class jClass;

    public ClassOwnerReference(Class jClass) {
        this.jClass = jClass;
    }
}
