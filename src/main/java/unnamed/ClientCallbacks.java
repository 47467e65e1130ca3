package unnamed;

/**
 * Callbacks that serve as both the connection and the failure listener of a client.
 */
public interface ClientCallbacks extends ConnectionListener, ConnectionFailureListener {
}
