/*
 * Adapts a jackson parser to the reader that deserializers use: each method forwards one call to
 * in, and the read helper rethrows checked IOExceptions unchecked. The wrapper holds no position
 * of its own, so all callers share the parser's cursor.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.UncheckedIOException;

/** The JSON parser the deserializers read from, handing each call on to jackson's JsonParser. */
public class JsonParserWrapper {
    public final JsonParser in;

    public JsonParserWrapper(JsonParser in) {
        this.in = in;
    }

    private interface Read<T> {
        T run() throws IOException;
    }

    private static <T> T read(Read<T> r) {
        try {
            return r.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The token the parser is on (null before the first and after the last). */
    public JsonToken r() {
        // currentToken throws no IOException, so it bypasses read.
        return in.currentToken();
    }

    /** Moves to the next token and returns it (null at the end of input). */
    public JsonToken q0() {
        return read(in::nextToken);
    }

    /** The name of the current field. */
    public String n() {
        return read(in::currentName);
    }

    /** Skips the children of the current start token, up to its end token. */
    public JsonParserWrapper z0() {
        read(in::skipChildren);
        // Returns this so a skip can be chained with the next read.
        return this;
    }

    /** The text of the current token. */
    public String getText() {
        return read(in::getText);
    }
}
