/*
 * Loading this class fetches the empty ExtensionRegistry; the class declares no members.
 */
package unnamed;

public class MessageRegistry <MessageType extends MessageBase>{

    static {
        ExtensionRegistry.getEmptyRegistry();
    }
}
