/*
 * Builds envelope AEADs. The key format's zzigq is the key URI that picks the KMS client and names
 * the remote key, and its zzigr is the data key template handed to KmsEnvelopeAead.
 */
package unnamed;

public final class KmsEnvelopeAeadFactory extends PrimitiveFactoryBase {
  @Override
  public final Object createPrimitive(Object o) throws java.security.GeneralSecurityException {
    // A missing key format falls back to the default instance. A missing key value becomes an
    // empty byte sequence rather than null.
    final KeyMessage keyProto = (KeyMessage) o;
    final KeyFormat format = keyProto.zzigo;
    final String keyType = (format == null ? KeyFormat.DEFAULT_INSTANCE : format).zzigq;
    // When no client supports the URI, GeneralSecurityException is thrown before any
    // KmsEnvelopeAead is made.
    final AeadPrimitive primitive =
        KmsClients.lookup(keyType).getAead(keyType);
    final KeyFormat currentFormat = keyProto.zzigo;
    final ByteSequence value = (currentFormat == null ? KeyFormat.DEFAULT_INSTANCE : currentFormat).zzigr;
    return new KmsEnvelopeAead(
        value == null
            ? ByteSequence.EMPTY
            : value,
        primitive);
  }

  public KmsEnvelopeAeadFactory(Class primitiveClass) {
    super(primitiveClass);
  }
}
