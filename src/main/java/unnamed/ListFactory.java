package unnamed;

import java.util.Collections;
import java.util.List;

public final class ListFactory {
    /**
     * An immutable list of one element.
     */
    public static List singleton(Object element) {
        return Collections.singletonList(element);
    }
}
