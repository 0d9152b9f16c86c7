package unnamed;

public class DefaultTimeout extends BasePacket {
    public DefaultTimeout() {
        // Record type 60: a CONTINUE record carrying the bytes that did not fit the record before it.
        type = (short) (60);
    }
}
