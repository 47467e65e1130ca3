package unnamed;

import java.util.HashMap;

/**
 * The string data of a push message.
 */
public final class PayloadMap extends HashMap<String, String> {
    public PayloadMap(int initialCapacity) {
        super(initialCapacity);
    }
}
