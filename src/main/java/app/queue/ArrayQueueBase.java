/*
 * Bases array queues on a ring of atomic slots whose length is a power of two, so that a subclass
 * turns an ever-growing index into a slot with index & mask. Iteration is not supported.
 */
package app.queue;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class ArrayQueueBase<E> extends AbstractQueue<E> {
    public final AtomicReferenceArray<E> buffer;
    public final int mask;

    public ArrayQueueBase(int initialCapacity) {
        // Rounds up to a power of two: 10 gives 9, which has 28 leading zeros, so capacity is 1 <<
        // 4 = 16 and mask is 15.
        int numberOfLeadingZeros = initialCapacity - 1;
        int shiftBits = Integer.numberOfLeadingZeros(numberOfLeadingZeros);
        int capacity = 1 << (32 - shiftBits);

        this.mask = capacity - 1;
        this.buffer = new AtomicReferenceArray<>(capacity);
    }

    @Override
    public void clear() {
        // Keeps polling until poll returns null and isEmpty also holds.
        while (poll() != null || !isEmpty()) {
        }
    }

    @Override
    public Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }
}
