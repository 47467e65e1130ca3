/*
 * Reads a list stored in an object field at a raw memory offset. If that list is not mutable, it
 * swaps in a grown mutable copy at the same offset.
 */
package unnamed;

public final class ListHelper {

    public static GrowableList getMutableList(Object owner, long offset) {
        GrowableList currentList = (GrowableList)MemoryAccess.getObject(owner, offset);
        if (!((ArrayGrowableList)currentList).isMutable) {
            ArrayGrowableList list = (ArrayGrowableList)currentList;
            int size = list.size;
            // Capacity doubles, so size 4 gives 8, and an empty list starts at 10.
            currentList = list.growCapacity(size == 0 ? 10 : size * 2);
            MemoryAccess.putObject(offset, owner, currentList);
        }

        return currentList;
    }
}
