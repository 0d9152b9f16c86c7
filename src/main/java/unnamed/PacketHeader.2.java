package unnamed;

public class PacketHeader extends BasePacket {

    public PacketHeader() {
        this.opcode = 4122;
        // Length matches the two-byte payload allocated below.
        this.length = 2;
        this.payload = new byte[2];
    }


}
