/*
 * A bounded queue in which one thread calls offer and one thread calls poll, built on the base's
 * power-of-two ring. A null slot means free: the consumer nulls the slot before advancing
 * consumerIndex, and the producer reads slots for null to tell whether the ring is full. Both
 * indexes only grow and are published with lazySet, and slots are found by masking them. Null
 * elements are rejected because null marks an empty slot.
 */
package app.queue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscArrayQueue<E> extends ArrayQueueBase<E> {
    /**
     * Upper bound on the look-ahead step, read from a system property with a default of 4096.
     */
    public static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final AtomicLong consumerIndex = new AtomicLong();
    /**
     * A quarter of the requested (not rounded) capacity, capped at the maximum: 100 gives 25 while
     * the ring holds 128.
     */
    public final int lookAheadStep;
    /**
     * A plain field read and written only in offer, so offer must stay on one thread. Below this
     * index offer skips the full check.
     */
    public long producerLookAhead;
    public final AtomicLong producerIndex = new AtomicLong();

    public SpscArrayQueue(int capacity) {
        super(capacity);

        capacity /= 4;
        this.lookAheadStep = Math.min(capacity, MAX_LOOKAHEAD_STEP);
    }

    public final long getConsumerIndex() {
        return this.consumerIndex.get();
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == getConsumerIndex();
    }

    @Override
    public boolean offer(E element) {
        Objects.requireNonNull(element, "Null is not a valid element");

        AtomicReferenceArray<E> buffer = this.buffer;
        int mask = this.mask;
        long producerIndex = this.producerIndex.get();
        int index = (int) producerIndex & mask;

        // With a step of 25 at index 0, slot 25 is checked; if it is free, indexes 0 to 24 need no
        // further check. If it is taken, offer falls back to its own slot and returns false when
        // that slot is still occupied.
        if (producerIndex >= producerLookAhead) {
            final long lookAheadStep = producerIndex + this.lookAheadStep;

            if (buffer.get((int) lookAheadStep & mask) == null) { // not full for more than lookAheadStep
                producerLookAhead = lookAheadStep;
            } else if (buffer.get(index) != null) { // buffer is not null at target index
                return false;
            }
        }

        // release the next element
        buffer.lazySet(index, element);
        this.producerIndex.lazySet(producerIndex + 1);
        return true;
    }

    @Override
    public E peek() {
        // Returns null when the queue is empty, since the consumer's slot is then free.
        int index = (int) this.consumerIndex.get() & this.mask;
        return (E) this.buffer.get(index);
    }

    @Override
    public E poll() {
        final long consumerIndex = this.consumerIndex.get();
        final int index = (int) consumerIndex & this.mask;
        final AtomicReferenceArray<E> buffer = this.buffer;

        E element = buffer.get(index);

        // is buffer not empty
        if (element != null) {
            // The slot is cleared before the index advances, so the producer's null check sees it
            // as free.
            buffer.lazySet(index, null); // write-ordered
            this.consumerIndex.lazySet(consumerIndex + 1);
        }

        return element;
    }

    @Override
    public int size() {
        // Re-reads the consumer index until it is the same before and after reading the producer
        // index, so the difference comes from a matching pair.
        long before = getConsumerIndex();

        while (true) {
            long producerIndex = this.producerIndex.get();
            long after = getConsumerIndex();

            if (before == after) {
                return (int) (producerIndex - after); // window is valid
            }

            before = after;
        }
    }
}
