package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

/** The JSON generator under the names of jackson's API (the same writer as fm2). */
public class JsonGenerator extends fm2 {
    public JsonGenerator(com.fasterxml.jackson.core.JsonGenerator out) {
        super(out);
    }

    /** Writes text as it is, with no quoting or escaping. */
    public void writeRaw(String text) {
        try {
            out.writeRaw(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeNumber(int value) {
        n(value);
    }

    public void writeStartArray() {
        z();
    }

    public void writeEndArray() {
        h();
    }

    public void writeString(String text) {
        F(text);
    }
}
