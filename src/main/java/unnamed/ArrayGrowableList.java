/*
 * Gives a list view over the first size slots of a shared array and makes resized copies through
 * growCapacity; it never changes the array itself.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;

/**
 * A GrowableList over the first size slots of an array; isMutable tells whether it may be changed.
 */
public final class ArrayGrowableList extends AbstractList implements GrowableList {
    public final Object[] elements;
    public final int size;
    public final boolean isMutable;

    public ArrayGrowableList(Object[] elements, int size, boolean isMutable) {
        this.elements = elements;
        this.size = size;
        this.isMutable = isMutable;
    }

    @Override
    public ArrayGrowableList growCapacity(int capacity) {
        // Arrays.copyOf fills the added slots with null, and the copy is mutable whatever this
        // list's flag says; for example size 3 with capacity 8 gives 8 slots and size 3.
        return new ArrayGrowableList(Arrays.copyOf(elements, capacity), size, true);
    }

    @Override
    public Object get(int index) {
        // Slots past size but inside the array are refused here; a negative index fails on the
        // array access instead.
        if (index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
        }
        return elements[index];
    }

    @Override
    public int size() {
        return size;
    }
}
