package unnamed;

public class MessageRegistry <MessageType extends MessageBase>{

    static {
        // Loading this class runs ExtensionLoader.load once per class loader.
        ExtensionLoader.load();
    }
}
