package unnamed;

public class DefaultTimeout extends BasePacket {
    public DefaultTimeout() {
        // Replaces the inherited timeout with 60, narrowed to short.
        type = (short) (60);
    }
}
