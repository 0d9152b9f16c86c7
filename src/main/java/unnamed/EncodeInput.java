/*
 * A plain mutable holder; nothing checks the id's length or the flags.
 */
package unnamed;

/** The pivot table's extended view settings record: its 14-byte id, name and flags. */
public class EncodeInput {
    public byte[] guid;
    public String name;
    public int flags;
}
