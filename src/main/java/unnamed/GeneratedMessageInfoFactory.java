/*
 * Supplies schema info for generated message classes. isSupported screens a class, and
 * resolveType, which callers should reach only for supported classes, asks the class's default
 * instance for its info through dynamicMethod with argument 3 and casts the result.
 */
package unnamed;

/**
 * Stateless, so the single INSTANCE serves all callers.
 */
public final class GeneratedMessageInfoFactory implements MessageInfoFactory {

    public static final GeneratedMessageInfoFactory INSTANCE = new GeneratedMessageInfoFactory();

    @Override
    public final boolean isSupported(Class<?> cls) {
        // Only GeneratedMessage and its subclasses are supported; resolveType throws for anything else.
        return GeneratedMessage.class.isAssignableFrom(cls);
    }

    @Override
    public final MessageSchemaInfo resolveType(Class<?> cls) {
        if (!GeneratedMessage.class.isAssignableFrom(cls)) {
            String valueOf = String.valueOf(cls.getName());
            throw new IllegalArgumentException(valueOf.length() != 0 ? "Unsupported message type: ".concat(valueOf) : new String("Unsupported message type: "));
        }
        try {
            // Any failure while obtaining the info is wrapped in a RuntimeException naming the
            // class.
            return (MessageSchemaInfo) GeneratedMessage.defaultInstanceOf(cls).dynamicMethod(3, null, null);
        } catch (Exception e) {
            // The cause stays attached to the RuntimeException, so the original failure remains in
            // the stack trace, including a failed cast of the result.
            String valueOf2 = String.valueOf(cls.getName());
            throw new RuntimeException(valueOf2.length() != 0 ? "Unable to get message info for ".concat(valueOf2) : new String("Unable to get message info for "), e);
        }
    }
}
