/*
 * Jackson scalar deserializer that turns the current token into a String. A string token is
 * returned directly, a single-element array is unwrapped when UNWRAP_SINGLE_VALUE_ARRAYS is
 * enabled, and an embedded object becomes encoded text for byte arrays or its toString otherwise.
 * Other tokens go through getValueAsString, with the context's unexpected-token handler as the
 * fallback.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;

@RuntimeTypeAnnotation
public final class StringValueReader extends ScalarDeserializer<String> {
   public static final StringValueReader INSTANCE = new StringValueReader();

   public StringValueReader() {
      super(String.class);
   }

   @Override
   public Object readWithType(InputInstance parser, DeserializationContext context, TypeDeserializer typeReader) {
      // Type information is ignored; typed and untyped strings are read the same way.
      return this.createValue(parser, context);
   }

   @Override
   public boolean isCacheable() {
      return true;
   }

   @Override
   public String createValue(InputInstance parser, DeserializationContext context) {
      if (parser.hasToken(JsonToken.VALUE_STRING)) {
         return parser.getText();
      } else {
         JsonToken token = parser.currentToken();
         String value;
         if (token == JsonToken.START_ARRAY && context.isEnabled(DeserializationFeature.UNWRAP_SINGLE_VALUE_ARRAYS)) {
            // Steps past START_ARRAY, reads one string, then requires END_ARRAY: ["x"] gives "x",
            // while ["x","y"] fails.
            parser.nextToken();
            value = this.readString(parser, context);
            if (parser.nextToken() != JsonToken.END_ARRAY) {
               this.failMissingEndArray(parser, context);
               throw null;
            } else {
               return value;
            }
         } else if (token == JsonToken.VALUE_EMBEDDED_OBJECT) {
            Object embedded = parser.getEmbeddedObject();
            if (embedded == null) {
               return null;
            } else {
               // Byte arrays are encoded by the context's binary encoder with the false flag; any
               // other object uses its toString.
               return embedded instanceof byte[] ? context.getBinaryEncoder().encode((byte[])embedded, false) : embedded.toString();
            }
         } else {
            value = parser.getValueAsString();
            // Covers scalars such as the number 12, which becomes "12"; when getValueAsString
            // returns null, the unexpected-token handler decides the result.
            return value != null ? value : (String)context.handleUnexpectedToken(this.valueClass, parser);
         }
      }
   }
}
