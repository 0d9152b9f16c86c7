/*
 * Adapts a Gson TypeAdapter to the rw8 contract: a reads by calling the adapter's read, and b
 * writes by calling its write, adding no work of its own. The nested subclass a adds no behavior,
 * so only its class tells it apart.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** An adapter handed on to a Gson TypeAdapter; fy8.a marks the reflective (field by field) ones. */
public class fy8<T> extends rw8<T> {
    public final TypeAdapter<T> adapter;

    public fy8(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T a(JsonReader in) throws IOException {
        return adapter.read(in);
    }

    @Override
    public void b(JsonWriter out, T value) throws IOException {
        adapter.write(out, value);
    }

    public static final class a<T> extends fy8<T> {
        public a(TypeAdapter<T> adapter) {
            super(adapter);
        }
    }
}
