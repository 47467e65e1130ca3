package unnamed;

/**
 * Something that has a reflected form.
 */
public interface Reflective {
}
