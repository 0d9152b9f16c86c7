/*
 * Defines an empty message type whose shared default instance is registered by class when the
 * class loads. dynamicMethod hands out new instances, builders or that default.
 */
package unnamed;

/** Configuration of the key managers registered together; the default one is empty. */
public final class ConfigMessage extends EnumSpec<ConfigMessage, ConfigMessage.Builder> {
    public static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();

    static {
        defaultInstances.put(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigMessage();
            case 5:
                return new Builder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends EnumSpec.MessageBuilder<ConfigMessage, Builder> {
        public Builder() {
            // A builder starts from the shared default instance.
            super(DEFAULT_INSTANCE);
        }
    }
}
