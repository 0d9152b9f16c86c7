/*
 * Every instance is a record of type 0x0800 with no data.
 */
package unnamed;

public class HLinkTooltipRecord extends BasePacket {

    {
        // Every instance starts with record type 0x0800, set before the constructor body runs.
        type = 0x0800;
    }

    public HLinkTooltipRecord() {
    }
}
