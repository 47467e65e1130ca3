package unnamed;

/**
 * The failure listener that an app hands to PushUtils.buildClient.
 */
public interface ConnectionFailureListener extends ConnectionFailedListener {
}
