/*
 * Defines a pull-style JSON token reader: callers advance with nextToken, then inspect the token
 * with currentToken or currentTokenId and read it with getText, getValueAsString or
 * getEmbeddedObject. skipValue lets a caller pass over a whole object or array it does not need.
 * isStartArray is the only concrete method and is built on currentToken.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;

/** A streaming reader of JSON tokens; Type names the kinds of number it reads. */
public abstract class InputInstance {
    public enum Type {
        INT, LONG, BIG_INTEGER, FLOAT, DOUBLE, BIG_DECIMAL
    }

    /** Where in the input the reader is (for error messages). */
    public abstract SourceLocation getLocation();

    /** Moves to the next token and returns it (null at the end of input). */
    public abstract JsonToken nextToken();

    /** Skips the children of the current start token up to its end token (nothing for other tokens). */
    public abstract void skipValue();

    /** The id of the current token (jackson's JsonTokenId numbers: 1 start object, 3 start array, 5 field name). */
    public abstract int currentTokenId();

    public abstract boolean hasToken(JsonToken token);

    /** The token the reader is on (null before the first and after the last). */
    public abstract JsonToken currentToken();

    /** Whether the reader is on the start of an array. */
    public boolean isStartArray() {
        // Compares with the current token, so before the first token or after the last (null) it
        // is false.
        return currentToken() == JsonToken.START_ARRAY;
    }

    /** The Java object of an embedded-object token (binary data, for one). */
    public abstract Object getEmbeddedObject();

    /** The current scalar token as text (null for structure tokens and null). */
    public abstract String getValueAsString();

    /** The text of the current token. */
    public abstract String getText();
}
