// Stand-in for Play services' protobuf-lite method switch map: lets the code compile and run.
package unnamed;

public final class tt7 {
    /** Maps the runtime's method number (from 1) to the case the messages switch on. */
    public static final int[] a = {1, 2, 3, 4, 5, 6, 7};
}
