package unnamed;

/**
 * The annotation type of a TypeKey that has no annotation.
 */
public @interface NoAnnotation {
}
