package unnamed;

/**
 * Told about a service client's connection.
 */
public interface ConnectionCallbacks {
}
