package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads always go through the delegate. Writes may switch to the adapter for the value's runtime
 * class.
 */
public final class GsonRuntimeTypeAdapter<T> extends rw8<T> {

    public final bw8 gson;
    public final rw8<T> delegate;
    public final Type declaredType;

    public GsonRuntimeTypeAdapter(bw8 gson, rw8<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = type;
    }

    @Override
    public T a(JsonReader jsonReader) throws IOException {
        return delegate.a(jsonReader);
    }

    @Override
    public void b(JsonWriter jsonWriter, T t) throws IOException {
        rw8<T> jsonAdapter = delegate;
        Type cls = declaredType;

        // Order of precedence of what type to consider, the assumption is "the more specific
        // the better":
        // 1. The declared type of the field if it is the most specific type (generics, etc.)
        // 2. The specific type of what will be retrieved if we have something not null and in case
        //    the declared type is not specific enough
        // 3. The declared type in the other case (giving null or a not null object without
        //    specific enough a declared type)
        if (t != null && (cls == Object.class || (cls instanceof TypeVariable<?>) || (cls instanceof Class<?>))) {
            // Other declared types, such as parameterized ones, are kept. A null value always
            // keeps the declared type and the delegate.
            cls = t.getClass();
        }

        // Only if there is a difference.
        if (cls != declaredType) {
            // Fetch real adapter
            rw8<T> adapterForBestMatchingType = gson.b(new qy8<>(cls));

            if (adapterForBestMatchingType instanceof fy8.a &&
                    !(jsonAdapter instanceof fy8.a)) {
                // If the adapter used for serialization is a reflective one
                // and the adapter we would be using instead is not
                // then use the original one. Otherwise the generated payload
                // would not contain all needed information.
                jsonAdapter = delegate;
            } else {
                jsonAdapter = adapterForBestMatchingType;
            }
        }
        jsonAdapter.b(jsonWriter, t);
    }
}
