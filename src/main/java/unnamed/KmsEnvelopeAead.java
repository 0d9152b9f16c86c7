/*
 * encrypt does all the work in one call. It decodes the template, makes and checks a data key
 * through the key manager of its type, has the remote AEAD wrap that key and the key's own AEAD
 * encrypt the plaintext, then joins both. Nothing is cached, so every call parses the template and
 * looks the manager up again.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * Envelope encryption: each message is encrypted with a fresh data key made from dekTemplate, and
 * the remote AEAD (a KMS) encrypts that key. Output: the encrypted key's length (4 bytes, big
 * endian), the encrypted key, then the ciphertext.
 */
public final class KmsEnvelopeAead implements AeadPrimitive {
    /**
     * The remote AEAD always sees empty associated data when it wraps a data key.
     */
    public static final byte[] EMPTY_ASSOCIATED_DATA = new byte[0];

    public final ByteSequence dekTemplate;
    public final AeadPrimitive remote;

    public KmsEnvelopeAead(ByteSequence dekTemplate, AeadPrimitive remote) {
        this.dekTemplate = dekTemplate;
        this.remote = remote;
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        // The template: key type URL (field 1) and key format (field 2).
        String typeUrl = "";
        byte[] format = new byte[0];
        try {
            CodedInputStream in = CodedInputStream.newInstance(dekTemplate.bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. Other fields are
                // skipped, and a missing field leaves "" or an empty format.
                if (tag == 10) {
                    typeUrl = in.readStringRequireUtf8();
                } else if (tag == 18) {
                    format = in.readByteArray();
                } else {
                    in.skipField(tag);
                }
            }
        } catch (IOException e) {
            throw new GeneralSecurityException("invalid data key template", e);
        }
        KeyManagerBase<?> manager = PrimitiveRegistryHolder.keyManagers.get(typeUrl);
        if (manager == null) {
            throw new GeneralSecurityException("No key manager for data key type " + typeUrl);
        }
        PrimitiveFactoryBase aeadFactory = manager.factories.get(AeadPrimitive.class);
        if (aeadFactory == null) {
            throw new GeneralSecurityException("Data key type " + typeUrl + " makes no AEAD");
        }
        KeyFactory<?, ?> keyFactory = manager.keyFactory();
        ConfigSource2 keyFormat = keyFactory.parseFrom(new ByteInput(format));
        // The format is validated before a key is built from it, and the built key is then checked
        // again by the manager.
        keyFactory.validate(keyFormat);
        ConfigSource2 dataKey = (ConfigSource2) keyFactory.buildMessage(keyFormat);
        manager.validateKey(dataKey);
        // Only the data key is wrapped remotely; the caller's associated data goes to the local
        // encryption alone.
        byte[] encryptedKey = remote.encrypt(dataKey.getPayload(), EMPTY_ASSOCIATED_DATA);
        byte[] payload = ((AeadPrimitive) aeadFactory.createPrimitive(dataKey)).encrypt(plaintext, associatedData);
        // Example: a 60-byte wrapped key and a 100-byte payload give 164 bytes that start 00 00 00
        // 3C.
        return ByteBuffer.allocate(4 + encryptedKey.length + payload.length)
                .putInt(encryptedKey.length)
                .put(encryptedKey)
                .put(payload)
                .array();
    }
}
