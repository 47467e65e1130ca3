package unnamed;

/**
 * The owner of a callable reference: a package or a class.
 */
public interface CallableReferenceType {
}
