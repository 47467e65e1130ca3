/*
 * Carries what identifies a callable reference: an optional bound receiver, the owning class, the
 * name, the signature and a top-level flag. asReflected hands back the reference itself. getOwner
 * builds a new owner wrapper on each call: a package-level owner when isTopLevel is set, a class
 * owner otherwise.
 */
package unnamed;

import java.io.Serializable;

public abstract class CallableReferenceBase implements Reflective, Serializable {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;
    /**
     * Transient, so Java serialization skips it and a deserialized copy has null here; nothing in
     * this class assigns it.
     */
    public transient Reflective reflected;

    public CallableReferenceBase(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public Reflective asReflected() {
        // Only a null check on the factory; the reference is its own reflected form
        ReflectionSupport.FACTORY.getClass();
        return this;
    }

    public final CallableReferenceType getOwner() {
        boolean isTopLevel = this.isTopLevel;
        Class owner = this.owner;
        if (isTopLevel) {
            ReflectionSupport.FACTORY.getClass();
            return new PackageOwnerReference(owner);
        }
        ReflectionSupport.FACTORY.getClass();
        return new ClassOwnerReference(owner);
    }
}
