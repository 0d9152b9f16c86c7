/*
 * Describes a message type by pairing its default instance with a header built from that
 * instance's class, the info string and the objects. Flag bit 0x2 of the header selects
 * message-set wire format, and bit 0x1 selects syntax 1, otherwise syntax 2.
 */
package unnamed;

public final class MessageInfoRecord implements MessageDescriptorInfo {
    public final MessageInstance defaultInstance;
    public final MessageInfoHeader info;

    public MessageInfoRecord(MessageInstance defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = new MessageInfoHeader(defaultInstance.getClass(), info, objects);
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        return (info.flags & 2) == 2;
    }

    @Override
    public final MessageInstance getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final int getSyntax() {
        return (info.flags & 1) == 1 ? 1 : 2;
    }
}
