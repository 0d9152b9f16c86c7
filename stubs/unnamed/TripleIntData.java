// Stand-in for a Play-services parcelable of three ints (read by TripleIntDataCreator): lets the code compile and run; only holds the values read.
package unnamed;

public final class TripleIntData {
    public final int x;
    public final int y;
    public final int z;

    public TripleIntData(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
