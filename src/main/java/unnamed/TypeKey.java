/*
 * Map key pairing a type with a qualifying annotation type, with equality and hash over both
 * fields.
 */
package unnamed;

public final class TypeKey {
    public final Class<?> annotationType;
    public final Class<?> type;

    public TypeKey(Class<?> annotationType, Class<?> type) {
        this.annotationType = annotationType;
        this.type = type;
    }

    public static TypeKey ofType(Class<?> type) {
        // NoAnnotation marks an unqualified key, and toString prints such keys as the bare type
        // name.
        return new TypeKey(NoAnnotation.class, type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TypeKey typeKey = (TypeKey) o;
        return type.equals(typeKey.type) && annotationType.equals(typeKey.annotationType);
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + annotationType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        String typeName = type.getName();
        if (annotationType == NoAnnotation.class) {
            return typeName;
        }
        // Qualified keys print as '@', the annotation name, a space and the type name; for
        // example, annotation a.Named on java.lang.String gives "@a.Named java.lang.String".
        return '@' + annotationType.getName() + ' ' + typeName;
    }
}
