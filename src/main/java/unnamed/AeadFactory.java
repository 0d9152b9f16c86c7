/*
 * Supplies a wrapper that turns a set of keyed AEAD primitives into a single AeadPrimitive. Both
 * class getters report AeadPrimitive, so wrap takes and returns the same primitive type. wrap
 * builds an AeadWrapper around the collection, and that wrapper's encrypt calls only the primary
 * entry.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.logging.Logger;

public class AeadFactory implements WrapperProvider {

    static {
        Logger.getLogger(AeadFactory.class.getName());
    }

    @Override
    public final Class<AeadPrimitive> getPrimitiveClass() {
        return AeadPrimitive.class;
    }

    @Override
    public final Class<AeadPrimitive> getInputPrimitiveClass() {
        return AeadPrimitive.class;
    }

    @Override
    public final Object wrap(final KeyedPrimitives primitives) {
        return new AeadWrapper(primitives, null);
    }

    /**
     * Encrypts with the primary primitive and puts the primary's prefix before the ciphertext.
     */
    public static final class AeadWrapper implements AeadPrimitive {
        public final KeyedPrimitives<AeadPrimitive> primitive;

        public AeadWrapper(KeyedPrimitives primitive, WrapperMarker marker) {
            this.primitive = primitive;
        }

        @Override
        public final byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
                throws GeneralSecurityException {
            // The result is the primary's prefix followed directly by its ciphertext, so the
            // output length is the prefix length plus the ciphertext length.
            return ByteArrays.concat(primitive.primary.getPrefix(), primitive.primary.instance.encrypt(plaintext,
                    associatedData));
        }
    }
}
