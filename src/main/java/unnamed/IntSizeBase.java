/*
 * Adds no behavior to Size: the constructor passes both sides through unchanged in the order
 * given.
 */
package unnamed;

import com.otaliastudios.transcoder.common.Size;

/** A size given as two sides, read back as the major (longer) and minor side: the transcoder's Size. */
public class IntSizeBase extends Size {
    public IntSizeBase(int first, int second) {
        super(first, second);
    }
}
