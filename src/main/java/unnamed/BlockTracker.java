/*
 * Keeps the most recent items in a fixed ring. add writes at tail and pushes head forward once the
 * ring is full. Iter reads size() items starting from head. head equal to items.length marks the
 * empty ring.
 */
package unnamed;

import java.util.Arrays;

/**
 * A ring buffer of the blocks of cells evaluated last, oldest at head, newest just before tail.
 * It holds tail - head entries when tail is past head, else length - (head - tail): full when
 * head equals tail, empty when head is past the last slot and tail is 0.
 */
public class BlockTracker {
    public Object[] items;
    public int head;
    public int tail;

    public BlockTracker(int capacity) {
        // Always at least one slot, so a zero or negative capacity still holds one item.
        items = new Object[Math.max(1, capacity)];
        clear();
    }

    public int size() {
        return tail > head ? tail - head : items.length - (head - tail);
    }

    public void clear() {
        Arrays.fill(items, null);
        head = items.length;
        tail = 0;
    }

    /** Adds at the newest end; when full the oldest entry is dropped. */
    public void add(Object item) {
        // On the first add into an empty ring, head moves to slot 0, where tail starts. Example:
        // capacity 3 after adding a, b, c has head 0, tail 0 and size 3; adding d then overwrites
        // a and sets head to 1.
        if (head == items.length) {
            head = 0;
        } else if (head == tail) {
            head = (head + 1) % items.length;
        }
        items[tail] = item;
        tail = (tail + 1) % items.length;
    }

    /** Walks the entries from the oldest to the newest. */
    public class Iter {
        private int index;
        private int remaining;

        public Iter(BlockTracker tracker) {
            index = tracker.head;
            remaining = tracker.size();
        }

        public boolean hasNext() {
            return remaining > 0;
        }

        public Object next() {
            // The modulo wraps from the last slot back to 0, since index only ever counts up.
            Object item = items[index % items.length];
            index++;
            remaining--;
            return item;
        }
    }
}
