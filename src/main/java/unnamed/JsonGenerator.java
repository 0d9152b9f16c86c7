/*
 * Exposes the base writer's short-named token methods under jackson-style names, each one a plain
 * call-through, so serializers can use either spelling on the same output. Methods with no base
 * counterpart, raw text and big numbers, call the jackson generator directly and rethrow its
 * IOException unchecked, as the base helper does. Subclasses that override the short names, such
 * as the token buffer, therefore also catch every call made through these names.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/** The JSON generator under the names of jackson's API (the same writer as JsonGeneratorBase). */
public class JsonGenerator extends JsonGeneratorBase {
    public JsonGenerator(com.fasterxml.jackson.core.JsonGenerator out) {
        super(out);
    }

    /** gen under these names: itself when it is a JsonGenerator, else one writing to the same output. */
    public static JsonGenerator of(JsonGeneratorBase gen) {
        // Wrapping reuses gen.out, so both objects write into one jackson stream and share its
        // nesting state; a buffer passed in comes back as itself and keeps its appends.
        return gen instanceof JsonGenerator ? (JsonGenerator) gen : new JsonGenerator(gen.out);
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

    public void writeStartObject() {
        A();
    }

    /** Start of an object, for the Java value written as it. */
    public void writeStartObject(Object value) {
        D(value);
    }

    public void writeStartObjectWithValue(Object value) {
        D(value);
    }

    public void writeEndObject() {
        i();
    }

    public void writeFieldName(String name) {
        k(name);
    }

    /**
     * Only the holder's string reaches the output, through the base field-name method.
     */
    public void writeFieldName(ValueHolder3 name) {
        k(name.getValue());
    }

    public void writeBoolean(boolean value) {
        g(value);
    }

    public void writeNumber(long value) {
        r(value);
    }

    public void writeNumber(short value) {
        v(value);
    }

    public void writeNumber(double value) {
        l(value);
    }

    public void writeNumber(float value) {
        m(value);
    }

    public void writeNumber(BigInteger value) {
        // These call out directly rather than a short-named base method, so a subclass that
        // diverts tokens has to override them by name, as the token buffer does.
        try {
            out.writeNumber(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeNumber(BigDecimal value) {
        try {
            out.writeNumber(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
