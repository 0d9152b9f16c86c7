package unnamed;

/** Makes KMS AEAD keys: version 0 holding the format's key URI; any format is accepted. */
public final class KmsAeadKeyFactory extends KeyFactory<AnyMessage, AnyContainer> {
    public KmsAeadKeyFactory(KmsAeadKeyManager manager, Class<AnyMessage> formatClass) {
        super(formatClass);
    }

    @Override
    public final void validate(ConfigSource2 format) {
    }

    @Override
    public final Object buildMessage(ConfigSource2 format) {
        AnyContainer key = new AnyContainer();
        key.content = (AnyMessage) format;
        return key;
    }

    @Override
    public final ConfigSource2 parseFrom(ByteInput bytes) {
        return AnyMessage.parse(bytes.bytes);
    }
}
