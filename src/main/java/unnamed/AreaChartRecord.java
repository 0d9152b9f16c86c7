/*
 * Fixed-size record: the constructor sets type 4122 and a zeroed two-byte body, so every flag
 * starts cleared.
 */
package unnamed;

/** The chart group record of an area chart (0x101A); its 2-byte body holds the stacking flags. */
public class AreaChartRecord extends BasePacket {

    public AreaChartRecord() {
        this.type = 4122;
        // Length matches the two-byte payload allocated below.
        this.size = 2;
        this.data = new byte[2];
    }


}
