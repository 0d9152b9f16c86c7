/*
 * Two-method contract for one type's JSON: a reads a value from a JsonReader, and b writes one to
 * a JsonWriter.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads (a) and writes (b) values of one type as JSON. */
public abstract class rw8<T> {
    public abstract T a(JsonReader in) throws IOException;

    public abstract void b(JsonWriter out, T value) throws IOException;
}
