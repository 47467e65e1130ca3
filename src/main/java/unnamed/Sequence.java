package unnamed;

import java.util.Iterator;

/**
 * Values that are produced one by one through an iterator.
 */
public interface Sequence {
    Iterator iterator();
}
