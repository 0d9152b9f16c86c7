/*
 * Defines a JSON tree node that writes itself to a generator, either plain or with a type id, and
 * can render itself as standalone text.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonFactory;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;

/** A node of a JSON tree that writes itself. */
public abstract class JsonNode {
    /** Writes the node. */
    public abstract void b(JsonGeneratorBase gen, SerializerProviderBase provider);

    /** Writes the node with its type id. */
    public abstract void c(JsonGeneratorBase gen, SerializerProviderBase provider, TypeSerializerBase typeSerializer);

    /** The node's value as text. */
    public abstract String asString();

    /** Whether the node counts as empty where empty values are left out; only containers can be. */
    public boolean isEmpty(SerializerProviderBase provider) {
        return false;
    }

    /** The kind of node. */
    public abstract Descriptor getType();

    /** The node as JSON text. */
    public String f() {
        // A fresh generator over a StringWriter and a new default provider are used; closing the
        // generator in try-with-resources flushes its buffer into text before toString reads it.
        StringWriter text = new StringWriter();
        try (com.fasterxml.jackson.core.JsonGenerator out = new JsonFactory().createGenerator(text)) {
            b(new JsonGeneratorBase(out), new SerializerProviderBase());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return text.toString();
    }
}
