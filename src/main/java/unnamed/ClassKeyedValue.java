package unnamed;

/**
 * A value that Helpers.singletonClassMap files under its class.
 */
public interface ClassKeyedValue {
}
