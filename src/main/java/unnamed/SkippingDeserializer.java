/*
 * Deserializer that consumes the current value without building anything and always returns null;
 * INSTANCE can be shared.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;

public class SkippingDeserializer extends AbstractDeserializer<Object> {
    public static final SkippingDeserializer INSTANCE = new SkippingDeserializer();

    public SkippingDeserializer() {
        super(Object.class);
    }

    @Override
    public Object deserialize(InputInstance parser, DecodeContext context) {
        // On a field name the parser is inside an object, so tokens are skipped until END_OBJECT
        // or the end of input.
        if (parser.hasToken(JsonToken.FIELD_NAME)) {
            JsonToken token;
            while ((token = parser.nextToken()) != null && token != JsonToken.END_OBJECT) {
                parser.skipValue();
            }
        }
        else {
            parser.skipValue();
        }
        return null;
    }

    @Override
    public Object deserializeWithType(InputInstance parser, DecodeContext context, TypedDecoder typedDecoder) {
        int id = parser.currentTokenId();
        // Only token ids 1, 3 and 5 go to the type decoder; any other token gives null and is left
        // unconsumed.
        if (id == 1 || id == 3 || id == 5) {
            return typedDecoder.readTyped(parser, context);
        }
        return null;
    }

}
