/*
 * Exposes a message type's syntax, its message-set wire format flag and its default instance.
 */
package unnamed;

/** What the runtime knows of a message type. */
public interface MessageDescriptorInfo {
    /** 1 for proto2, 2 for proto3 (as MessageInfoRecord encodes it). */
    int getSyntax();

    boolean isMessageSetWireFormat();

    MessageInstance getDefaultInstance();
}
