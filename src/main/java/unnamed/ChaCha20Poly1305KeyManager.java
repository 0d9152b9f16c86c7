/*
 * Manages ChaCha20-Poly1305 keys for an AEAD primitive. The constructor binds the key class to a
 * factory that builds AeadPrimitive instances. parseKey turns serialized bytes into a key message,
 * and validateKey checks that key's version and length. keyFactory hands key creation to a
 * format-based factory built around this manager.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class ChaCha20Poly1305KeyManager extends KeyManagerBase<ChaCha20Poly1305Key>
{
    public ChaCha20Poly1305KeyManager()
    {
        super(ChaCha20Poly1305Key.class, new ChaCha20Poly1305Factory(AeadPrimitive.class));
    }

    @Override
    public final String getKeyType()
    {
        return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
    }

    @Override
    public final KeyTypeEnum.Category keyMaterialType()
    {
        return KeyTypeEnum.Category.SYMMETRIC;
    }

    @Override
    public final void validateKey(final ConfigSource2 keyProto) throws GeneralSecurityException
    {
        // The cast throws ClassCastException if any other ConfigSource2 type is passed in.
        ChaCha20Poly1305Key key = (ChaCha20Poly1305Key) keyProto;
        KeyValidator.validateVersion(key.version);
        // ChaCha20 takes a 256-bit key, so anything but 32 bytes is rejected, for example a
        // 16-byte value.
        if (key.keyValue.size() != 32)
        {
            throw new GeneralSecurityException("invalid ChaCha20Poly1305Key: incorrect key length");
        }
    }

    @Override
    public final ConfigSource2 parseKey(final ByteInput byteString)
    {
        return EnumSpec.parseFrom(ChaCha20Poly1305Key.DEFAULT_INSTANCE, byteString, RegistryLookup.getDefault());
    }

    @Override
    public final KeyFactory<ChaCha20Poly1305KeyFormat, ChaCha20Poly1305Key> keyFactory()
    {
        return new KeyFormatFactory(this, ChaCha20Poly1305KeyFormat.class);
    }

}
