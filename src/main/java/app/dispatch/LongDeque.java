/*
 * Serves two roles through one set of fields. One is a growable FIFO queue of longs in a
 * power-of-two ring buffer; the other is a SampleReader that pulls 4-, 8- or 16-bit samples from a
 * BitReader. As a queue, head indexes the oldest value and tail the newest, and mask is capacity
 * minus one so indices wrap with a bitwise and. As a reader, tail holds the sample width, elements
 * the BitReader, and mask the byte being split into two 4-bit samples. One instance cannot serve
 * both roles, since each casts elements to a different type.
 */
package app.dispatch;

import mediautil.BitReader;

import support.Preconditions;

import java.util.NoSuchElementException;

public final class LongDeque implements reader.SampleReader {
    public int head;
    public int tail;
    public int size;
    public Object elements;
    public int mask;

    /**
     * Leaves every field zero or null, so elements must be set before either role is used.
     */
    public LongDeque() {}

    public LongDeque(int capacity) {
        // The 2^30 bound keeps the rounding below from overflowing. For example, 5 rounds up to 8,
        // 8 stays 8, and 0 becomes 1.
        Preconditions.checkArgument(capacity >= 0 && capacity <= 1073741824);
        if (capacity == 0) {
            capacity = 1;
        }
        if (Integer.bitCount(capacity) != 1) {
            capacity = Integer.highestOneBit(capacity - 1) << 1;
        }
        this.head = 0;
        // tail starts at -1 so the first addLast lands at index 0.
        this.tail = -1;
        this.size = 0;
        this.elements = new long[capacity];
        this.mask = capacity - 1;
    }

    @Override
    public int getLength() {
        return -1;
    }

    @Override
    public int getCount() {
        return this.head;
    }

    // When used as a reader, tail holds the bits per sample and elements the source.
    @Override
    public int readNext() {
        if (this.tail == 8) {
            return ((BitReader) this.elements).readUnsignedByte();
        }
        if (this.tail == 16) {
            return ((BitReader) this.elements).readUnsignedShort();
        }
        // Widths other than 8 or 16 take two samples per byte. For byte 167, the even call returns
        // 10 and the following odd call returns 7 from the saved byte.
        int sampleIndex = this.size;
        this.size = sampleIndex + 1;
        if (sampleIndex % 2 == 0) {
            int packedByte = ((BitReader) this.elements).readUnsignedByte();
            this.mask = packedByte;
            return (packedByte & 240) >> 4;
        }
        return this.mask & 15;
    }

    public void addLast(long value) {
        int originalSize = this.size;
        long[] array = (long[]) this.elements;
        // If the elements array is full, expands it to double its current capacity.
        if (originalSize == array.length) {
            // Double the capacity of the elements array.
            int newCapacity = array.length << 1;
            // Check for integer overflow 
            if (newCapacity < 0) {
                throw new IllegalStateException();
            }
            long[] newArray = new long[newCapacity];
            // Determine how many elements from the head of the deque to the
            // end of the previous array.
            int elementsToEndFromHead = array.length - this.head;
            // Copy the elements from the head to the end of the old array into
            // the start of the new array.
            System.arraycopy(array, this.head, newArray, 0, elementsToEndFromHead);
            // Copy the wrapped-around elements before the head of the old array
            // right after them.
            System.arraycopy(array, 0, newArray, elementsToEndFromHead, this.head);
            // Reset deque state
            this.head = 0;
            // After the copy the values sit at 0 to size-1. For capacity 4 with head 2, old slots
            // 2, 3, 0, 1 become 0, 1, 2, 3.
            this.tail = this.size - 1;
            this.elements = newArray;
            this.mask = newCapacity - 1;
        }
        // Increment this.tail safely by wrapping around its index to the opposite end of the
        // buffer if necessary.
        this.tail = this.tail + 1 & this.mask;
        // Store the value at the tail position.
        ((long[]) this.elements)[this.tail] = value;
        // Increment the deque's size.
        this.size++;
    }

    public long removeFirst() {
        int currentSize = this.size;
        // Throw an exception if the deque is empty.
        if (currentSize == 0) {
            throw new NoSuchElementException();
        }
        long[] array = (long[]) this.elements;
        int oldHead = this.head;
        // Values leave in insertion order, and the vacated slot keeps its old value.
        long value = array[oldHead];
        // Increment head safely.
        this.head = this.mask & oldHead + 1;
        // Decrement size.
        this.size = currentSize - 1;
        return value;
    }
}
