/*
 * Gives deserializers three overridable defaults: every feature at its declared default, the
 * default Jackson Base64 variant, and a failure on any unexpected token.
 */
package unnamed;

/** The context a JsonDeserializer runs in. */
public interface DeserializationContext {
    /** Whether feature is on; a context that sets none has each at its default. */
    default boolean isEnabled(DeserializationFeature feature) {
        return feature.enabledByDefault;
    }

    /** The Base64 variant binary values are read and written in. */
    default com.fasterxml.jackson.core.Base64Variant getBinaryEncoder() {
        return com.fasterxml.jackson.core.Base64Variants.getDefaultVariant();
    }

    /** The input's current token can't be read as a type value: a context with no problem handlers fails. */
    default Object handleUnexpectedToken(Class<?> type, InputInstance input) {
        // BaseSession is wrapped in UncheckedIOException, so the method needs no throws clause and
        // never returns normally; the message names the type and the token.
        throw new java.io.UncheckedIOException(new BaseSession(input, "Cannot deserialize value of type "
                + type.getName() + " from " + input.currentToken() + " token"));
    }
}
