// Stand-in for Guava RegularImmutableList as shaded into ML Kit (renamed): the first size slots of an array.
package telemetry;

public final class ArraySeq extends Seq {
    public static final ArraySeq EMPTY = new ArraySeq(new Object[0], 0);

    public final Object[] array;
    public final int size;

    public ArraySeq(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }
}
