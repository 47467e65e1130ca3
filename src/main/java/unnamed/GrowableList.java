package unnamed;

import java.util.List;

/**
 * A list that can hand out a mutable copy with room for more elements.
 */
public interface GrowableList extends List {
    GrowableList growCapacity(int capacity);
}
