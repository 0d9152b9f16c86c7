/*
 * Loading this class calls ExtensionRegistry.getEmptyRegistry() once and discards the result.
 */
package unnamed;

public class MessageBase2<MessageType extends MessageLite2> implements MessageParser<MessageType> {
    static {
        ExtensionRegistry.getEmptyRegistry();
    }
}
