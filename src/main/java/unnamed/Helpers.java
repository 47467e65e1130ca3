/*
 * Static helpers: a fixed table of 1 to 9, argument checks, and builders for a one-entry map and a
 * read-only map.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class Helpers {

    public static final int[] PREFIX_NUMBERS = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    public static boolean isEqual(int a, int b) {
        if (a == 0) {
            // A zero first argument raises NullPointerException through throw null instead of
            // being compared.
            throw null;
        }
        return a == b;
    }

    /**
     * Returns the first count entries, e.g. 3 gives {1,2,3}; a count above 9 makes arraycopy throw
     * IndexOutOfBoundsException, and a negative one gives NegativeArraySizeException.
     */
    public static int[] copyPrefix(int count) {
        int[] result = new int[count];
        System.arraycopy(PREFIX_NUMBERS, 0, result, 0, count);
        return result;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static void reportNonNull(Object o) {
        if (o != null) UnexpectedValueLogger.report();
    }

    public static int decrementChecked(int value) {
        if (value != 0) {
            return value - 1;
        }
        throw null;
    }

    public static HashMap singletonClassMap(Class key, ClassKeyedValue value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static Map unmodifiableCopy(HashMap map) {
        // Copying first keeps later changes to the argument map out of the read-only view.
        return Collections.unmodifiableMap(new HashMap(map));
    }
}
