package unnamed;

import android.os.BaseBundle;

/**
 * A push message as delivered: the raw bundle, and its data map once it has been read.
 */
public final class RemoteMessage {
    public final BaseBundle bundle;
    public PayloadMap data;

    public RemoteMessage(BaseBundle bundle) {
        this.bundle = bundle;
    }
}
