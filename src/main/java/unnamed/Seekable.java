/*
 * A movable cursor; position gives the index it stands at.
 */
package unnamed;

/** A cursor that can be moved to an index and tells where it stands. */
public interface Seekable {
    /** Moves to index; false when nothing is available there. */
    boolean seek(int index);

    int position();
}
