package unnamed;

public class DefaultBufferConfig extends BasePacket {

    {
        // Every instance starts with flags 0x0800, set before the constructor body runs.
        flags = 0x0800;
    }

    public DefaultBufferConfig() {
    }
}
