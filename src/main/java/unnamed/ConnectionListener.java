package unnamed;

/**
 * The connection callbacks that an app hands to PushUtils.buildClient.
 */
public interface ConnectionListener extends ConnectionCallbacks {
}
