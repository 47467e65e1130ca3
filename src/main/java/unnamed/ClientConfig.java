package unnamed;

/**
 * The settings that a service client is built with; the callers read none of them.
 */
public final class ClientConfig {
}
