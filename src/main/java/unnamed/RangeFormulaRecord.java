/*
 * A packet whose constructor sets its record type to 0x04BC.
 */
package unnamed;

/** The SHRFMLA record (0x04BC): the range, cell count and tokens of a shared formula. */
public class RangeFormulaRecord extends BasePacket {
    public RangeFormulaRecord() {
        type = 0x04BC;
    }
}
