/*
 * Marks a new record as ARRAY by setting the inherited type to 0x0221.
 */
package unnamed;

/** The ARRAY record (0x0221): the range and tokens of an array formula, after the formula of its first cell. */
public class FilterRecord extends BasePacket {
    public FilterRecord() {
        type = 0x0221;
    }
}
