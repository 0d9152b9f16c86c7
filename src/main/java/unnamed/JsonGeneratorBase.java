/*
 * Adapts a jackson generator into the writer that serializers call, with one short-named method
 * per token kind, each handing its token straight to out. All jackson I/O passes through the
 * private write helper, which turns a checked IOException into an UncheckedIOException so callers
 * need no throws clause. The writer keeps no state of its own: nesting, field order and output
 * belong to jackson, so callers must pair each start with its end in order. Subclasses override
 * these methods to divert tokens elsewhere.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.UncheckedIOException;

/** The JSON generator the serializers write to, handing each token on to jackson's JsonGenerator. */
public class JsonGeneratorBase {
    public final JsonGenerator out;

    public JsonGeneratorBase(JsonGenerator out) {
        this.out = out;
    }

    private interface Write {
        void run() throws IOException;
    }

    /**
     * Takes the call as a lambda or method reference so each writer is one line, and keeps the
     * original IOException as the cause of the unchecked one.
     */
    private static void write(Write w) {
        try {
            w.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Start of an array. */
    public void z() {
        write(out::writeStartArray);
    }

    /** End of an array. */
    public void h() {
        write(out::writeEndArray);
    }

    /** Start of an object. */
    public void A() {
        write(out::writeStartObject);
    }

    /** Start of an object, for the Java value written as it. */
    public void D(Object value) {
        write(() -> out.writeStartObject(value));
    }

    /** A field name. */
    public void k(String name) {
        write(() -> out.writeFieldName(name));
    }

    /** Any Java value, as jackson writes it (simple values without a codec). */
    public void writeObject(Object value) {
        write(() -> out.writeObject(value));
    }

    /** End of an object. */
    public void i() {
        write(out::writeEndObject);
    }

    public void writeNull() {
        write(out::writeNull);
    }

    public void g(boolean value) {
        write(() -> out.writeBoolean(value));
    }

    /** length chars of text from offset, as a string. */
    public void H(char[] text, int offset, int length) {
        write(() -> out.writeString(text, offset, length));
    }

    public void l(double value) {
        write(() -> out.writeNumber(value));
    }

    public void m(float value) {
        write(() -> out.writeNumber(value));
    }

    public void n(int value) {
        write(() -> out.writeNumber(value));
    }

    public void r(long value) {
        write(() -> out.writeNumber(value));
    }

    public void v(short value) {
        write(() -> out.writeNumber(value));
    }

    public void F(String text) {
        write(() -> out.writeString(text));
    }

    /** length bytes of data from offset, as Base64 text. */
    public void writeBinary(byte[] data, int offset, int length) {
        write(() -> out.writeBinary(data, offset, length));
    }

    /** length bytes of data from offset, as Base64 text in the given variant. */
    public void writeBinary(com.fasterxml.jackson.core.Base64Variant variant, byte[] data, int offset, int length) {
        write(() -> out.writeBinary(variant, data, offset, length));
    }

    /** A field name and its string value. */
    public void J(String name, String value) {
        write(() -> out.writeStringField(name, value));
    }

    /** The Java value being written (for error messages and filters). */
    public void d(Object value) {
        // assignCurrentValue declares no IOException, so it needs no wrapping.
        out.assignCurrentValue(value);
    }

    /** Checks that offset and length select a slice of an array of arrayLength. */
    public void a(int arrayLength, int offset, int length) {
        // Comparing offset with arrayLength - length, rather than offset + length with
        // arrayLength, avoids int overflow; for example arrayLength 10, offset 8 and length 3 give
        // 8 > 7 and throw, while offset 7 passes.
        if (offset < 0 || length < 0 || offset > arrayLength - length) {
            throw new IllegalArgumentException(String.format(
                    "invalid argument(s) (offset=%d, length=%d) for input array of %d element", offset, length, arrayLength));
        }
    }
}
