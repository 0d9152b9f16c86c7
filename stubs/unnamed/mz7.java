// Stand-in for Play services' protobuf-lite list of longs: lets the code compile and run.
package unnamed;

public final class mz7 implements wy7 {
    /** The shared empty list. */
    public static final mz7 e = new mz7(new long[0], 0);

    public long[] c;
    public int d;

    public mz7(long[] c, int d) {
        this.c = c;
        this.d = d;
    }

    /** Fails unless i is an index of the list. */
    public final void g(int i) {
        if (i < 0 || i >= d) {
            throw new IndexOutOfBoundsException("Index:" + i + ", Size:" + d);
        }
    }

    @Override
    public final int size() {
        return d;
    }
}
