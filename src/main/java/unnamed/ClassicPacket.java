/*
 * A BasePacket whose type field is set to 182 on construction.
 */
package unnamed;

public class ClassicPacket extends BasePacket {
    public ClassicPacket() {
        type = 182;
    }
}
