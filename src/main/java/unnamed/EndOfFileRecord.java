/*
 * A BasePacket whose constructor leaves type 10 and size 0.
 */
package unnamed;

public class EndOfFileRecord extends BasePacket {
    /**
     * These run after the base constructor and override its values: start 0, limit 10.
     */
    public EndOfFileRecord() {
        this.type = 10;
        this.size = 0;
    }
}
