// Stand-in for Guava's unmodifiable list iterator as shaded into ML Kit (renamed).
package telemetry;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Forward-only here, unlike Guava's list iterator, which also steps backward.
 */
public final class SeqIterator implements Iterator<Object> {
    private final Object[] array;
    private final int size;
    private int index;

    public SeqIterator(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public Object next() {
        if (index >= size) {
            throw new NoSuchElementException();
        }
        return array[index++];
    }
}
