/*
 * Copies a Sequence into a List. It returns the shared EmptyLists.EMPTY for no elements and
 * ListFactory.singleton for one, and builds an ArrayList only for two or more.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IterableHelper extends BaseHelper {

    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyLists.EMPTY;
        }
        Object first = it.next() ;
        if (!it.hasNext()) {
            return ListFactory.singleton(first);
        }
        List result = new ArrayList();
        result.add(first);
        while (it.hasNext() ) {
            result.add(it.next());
        }
        return result;
    }
}
