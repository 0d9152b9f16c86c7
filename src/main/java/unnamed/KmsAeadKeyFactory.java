/*
 * Key factory wiring for KmsKey. parseFrom decodes a format, validate checks it (here it checks
 * nothing), and buildMessage wraps the format in a new key.
 */
package unnamed;

/** Makes KMS AEAD keys: version 0 holding the format's key URI; any format is accepted. */
public final class KmsAeadKeyFactory extends KeyFactory<KmsAeadKeyFormat, KmsKey> {
    public KmsAeadKeyFactory(KmsAeadKeyManager manager, Class<KmsAeadKeyFormat> formatClass) {
        super(formatClass);
    }

    @Override
    public final void validate(ConfigSource2 format) {
    }

    @Override
    public final Object buildMessage(ConfigSource2 format) {
        KmsKey key = new KmsKey();
        // The key keeps this very format object rather than a copy, so later changes to the format
        // show in the key.
        key.content = (KmsAeadKeyFormat) format;
        return key;
    }

    @Override
    public final ConfigSource2 parseFrom(ByteInput bytes) {
        // Malformed bytes surface as IllegalArgumentException from KmsAeadKeyFormat.parse.
        return KmsAeadKeyFormat.parse(bytes.bytes);
    }
}
