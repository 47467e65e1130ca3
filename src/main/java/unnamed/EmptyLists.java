package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyLists {
    /**
     * The shared immutable empty list.
     */
    public static final List EMPTY = Collections.EMPTY_LIST;
}
