package unnamed;

import java.util.NoSuchElementException;

/** The ints from first to last, both included (empty when last < first). */
public final class IntRange2 implements Iterable<Integer> {
    public final int first;
    public final int last;

    public IntRange2(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public y4a iterator() {
        return new y4a() {
            private int next = first;

            @Override
            public boolean hasNext() {
                return next <= last;
            }

            @Override
            public int a() {
                if (next > last) {
                    throw new NoSuchElementException();
                }
                return next++;
            }
        };
    }
}
