/*
 * Turns a KeyHandle into a MacPrimitive. wrap returns a WrappedMac, whose compute always uses the
 * handle's primary entry and puts that entry's identifier in front of the output. No other entry
 * in the handle is read here.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.logging.Logger;

public class MacWrapper implements KeyManager
{
	static
	{
		Logger.getLogger(MacWrapper.class.getName());
	}

	public static final class WrappedMac implements MacPrimitive
	{
		/**
		 * compute reads only the primary field of this handle, so a handle without a primary fails
		 * there with a NullPointerException.
		 */
		public final KeyHandle<MacPrimitive> primitive;

		/**
		 * One zero byte, appended to the plaintext for LEGACY keys.
		 */
		public final byte[] prefix = {0};

		public WrappedMac(KeyHandle primitive, Unused unused)
		{
			this.primitive = primitive;
		}

		@Override
		public final byte[] compute(final byte[] plaintext)
				throws GeneralSecurityException
		{
			// Legacy keys get a zero byte appended to the input.
			if (primitive.primary.prefixType.equals(PrefixType.LEGACY)) {
				// Output is the primary key's identifier followed by the primitive's result.
				return Preconditions.concat(
						primitive.primary.getIdentifier(), primitive.primary.primitive.compute(Preconditions.concat(plaintext, prefix)));
			} else {
				// A key that is not LEGACY passes the plaintext unchanged, so a 3-byte input
				// reaches the primitive as 3 bytes, against 4 for a LEGACY key.
				return Preconditions.concat(
						primitive.primary.getIdentifier(), primitive.primary.primitive.compute(plaintext));
			}
		}
	}

	@Override
	public final Object wrap(final KeyHandle key)
	{
		// The second constructor argument is not used.
		return new WrappedMac(key, null);
	}

	@Override
	public final Class<MacPrimitive> getPrimitiveClass()
	{
		return MacPrimitive.class;
	}

	@Override
	public final Class<MacPrimitive> getOpaqueKeyData()
	{
		// Returns the same class as getPrimitiveClass.
		return MacPrimitive.class;
	}
}
