package unnamed;

public class DefaultBufferConfig extends BasePacket {

    {
        // Every instance starts with record type 0x0800, set before the constructor body runs.
        type = 0x0800;
    }

    public DefaultBufferConfig() {
    }
}
