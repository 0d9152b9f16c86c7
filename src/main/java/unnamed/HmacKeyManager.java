/*
 * Manages HMAC keys. createPrimitive turns an HmacKey into a MAC function. validateKey checks the
 * version, key length and parameters. The key factory validates an HmacKeyFormat and makes a key
 * of random bytes. checkParams serves both paths. Missing params are always replaced by
 * HmacParams' default instance before use.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Key manager of HMAC keys: MACs (MacPrimitive.compute) of the key's hash, cut to its tag size. */
public final class HmacKeyManager extends KeyManagerBase<HmacKey> {
    public HmacKeyManager() {
        super(HmacKey.class, new PrimitiveFactoryBase(MacPrimitive.class) {
            @Override
            public Object createPrimitive(Object key) throws GeneralSecurityException {
                HmacKey hmacKey = (HmacKey) key;
                HmacParams params = hmacKey.params == null ? HmacParams.DEFAULT_INSTANCE : hmacKey.params;
                String algorithm = algorithm(params.hash);
                // Each thread gets its own Mac, built from the same algorithm and key, because a
                // Mac object holds state between calls.
                MacThreadLocal macs = new MacThreadLocal(new MacSpec(algorithm,
                        new SecretKeySpec(hmacKey.keyValue.toByteArray(), algorithm)));
                int tagSize = params.tagSize;
                // The full MAC is cut to the tag size. SHA-256 gives 32 bytes; a tag size of 16
                // keeps the first 16.
                return (MacPrimitive) data -> Arrays.copyOf(((Mac) macs.get()).doFinal(data), tagSize);
            }
        });
    }

    /** The JCE HMAC name of a hash, numbered as in HmacParams. */
    public static String algorithm(int hash) throws GeneralSecurityException {
        switch (hash) {
            case 1:
                return "HMACSHA1";
            case 2:
                return "HMACSHA384";
            case 3:
                return "HMACSHA256";
            case 4:
                return "HMACSHA512";
            case 5:
                return "HMACSHA224";
            default:
                throw new GeneralSecurityException("unknown hash type");
        }
    }

    public static void checkParams(HmacParams params) throws GeneralSecurityException {
        // Tags shorter than 10 bytes are refused for every hash.
        if (params.tagSize < 10) {
            throw new GeneralSecurityException("tag size too small");
        }
        // The table is indexed by hash number and holds each digest's length in bytes; index 0 is
        // unused.
        int[] maxTagSize = {0, 20, 48, 32, 64, 28};
        // algorithm runs first so an unknown hash number throws GeneralSecurityException before it
        // can index past the table.
        algorithm(params.hash);
        // For example, hash 3 (SHA-256) allows tag sizes 10 to 32; 33 throws.
        if (params.tagSize > maxTagSize[params.hash]) {
            throw new GeneralSecurityException("tag size too big");
        }
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.HmacKey";
    }

    @Override
    public final KeyTypeEnum.Category keyMaterialType() {
        return KeyTypeEnum.Category.SYMMETRIC;
    }

    @Override
    public final void validateKey(ConfigSource2 key) throws GeneralSecurityException {
        HmacKey hmacKey = (HmacKey) key;
        KeyValidator.validateVersion(hmacKey.version);
        // Keys below 16 bytes are refused, the same limit the factory applies to a format's key
        // size.
        if (hmacKey.keyValue.size() < 16) {
            throw new GeneralSecurityException("key too short");
        }
        checkParams(hmacKey.params == null ? HmacParams.DEFAULT_INSTANCE : hmacKey.params);
    }

    @Override
    public final ConfigSource2 parseKey(ByteInput bytes) {
        return EnumSpec.parseFrom(HmacKey.DEFAULT_INSTANCE, bytes, RegistryLookup.getDefault());
    }

    @Override
    public final KeyFactory<HmacKeyFormat, HmacKey> keyFactory() {
        return new KeyFactory<HmacKeyFormat, HmacKey>(HmacKeyFormat.class) {
            @Override
            public void validate(ConfigSource2 format) throws GeneralSecurityException {
                HmacKeyFormat keyFormat = (HmacKeyFormat) format;
                if (keyFormat.keySize < 16) {
                    throw new GeneralSecurityException("key too short");
                }
                checkParams(keyFormat.params == null ? HmacParams.DEFAULT_INSTANCE : keyFormat.params);
            }

            @Override
            public Object buildMessage(ConfigSource2 format) {
                HmacKeyFormat keyFormat = (HmacKeyFormat) format;
                // The new key keeps version 0 and the format's params, which may be null and then
                // default on use.
                HmacKey key = new HmacKey();
                key.params = keyFormat.params;
                // Fresh random bytes of the requested size become the key value.
                key.keyValue = new ByteInput(SecureRandomUtil.randomBytes(keyFormat.keySize));
                return key;
            }

            @Override
            public ConfigSource2 parseFrom(ByteInput bytes) {
                return HmacKeyFormat.parse(bytes.bytes);
            }
        };
    }
}
