/*
 * Reads the flags value from the start of a message's info string.
 */
package unnamed;

/**
 * The head of a message type's encoded field description: info starts with the flags, written as
 * chars of 13 bits each while a char is at least 0xD800 (bit 0: proto2 syntax, bit 1: message-set wire format).
 */
public final class MessageInfoHeader {
    public final int flags;

    public MessageInfoHeader(Class<?> messageClass, String info, Object[] objects) {
        int position = 0;
        int value = info.charAt(position++);
        // A single first char below 0xD800 is the whole value.
        if (value >= 0xD800) {
            int result = value & 0x1FFF;
            int shift = 13;
            while ((value = info.charAt(position++)) >= 0xD800) {
                result |= (value & 0x1FFF) << shift;
                shift += 13;
            }
            // The last char, below 0xD800, supplies the top bits: chars 0xD801 then 0x0002 give 1
            // | (2 << 13) = 16385.
            value = result | (value << shift);
        }
        this.flags = value;
    }
}
