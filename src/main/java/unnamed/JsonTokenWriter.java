/*
 * Lets a caller replay value-less tokens, mapping each jackson token to the matching base write
 * method.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;

/** A JSON generator that also takes bare structural and constant tokens. */
public class JsonTokenWriter extends JsonGeneratorBase {
    public JsonTokenWriter(com.fasterxml.jackson.core.JsonGenerator out) {
        super(out);
    }

    /** Writes a token that carries no value of its own. */
    public void writeToken(JsonToken token) {
        switch (token) {
            case START_OBJECT: A(); break;
            case END_OBJECT: i(); break;
            case START_ARRAY: z(); break;
            case END_ARRAY: h(); break;
            case VALUE_TRUE: g(true); break;
            case VALUE_FALSE: g(false); break;
            case VALUE_NULL: writeNull(); break;
            // Tokens that need data, such as field names, strings and numbers, are rejected here;
            // a null token fails earlier with a NullPointerException from the switch.
            default: throw new IllegalArgumentException("Token " + token + " needs a value");
        }
    }
}
