/*
 * Holds an ordered list of TypeAdapterFactory and a default Gson. getDelegateAdapter asks the
 * factories in list order and, when none answers, wraps Gson's own adapter for the type in a
 * JsonAdapter.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The JSON object mapper its type adapters are made for: factories are asked in order; a type none of
 * them serves is handed on to Gson.
 */
public final class Gson {
    public final List<TypeAdapterFactory> factories = new ArrayList<>();
    public final com.google.gson.Gson gson = new com.google.gson.Gson();

    /** JSON has no NaN or infinite numbers. */
    public static void checkValidFloatingPoint(double value) {
        // Throws for NaN and for both infinities; every finite value passes.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value
                    + " is not a valid double value as per JSON specification. To override this"
                    + " behavior, use GsonBuilder.serializeSpecialFloatingPointValues() method.");
        }
    }

    /** The adapter of type from the factories after skipPast (from the first when skipPast is null or not one of them). */
    public <T> JsonAdapter<T> getDelegateAdapter(TypeAdapterFactory skipPast, TypeToken<T> type) {
        // Starts true when there is nothing to skip, so every factory is asked; otherwise
        // factories up to and including skipPast are passed over. With factories A, B, C and
        // skipPast B, only C is asked.
        boolean skipPastFound = skipPast == null || !factories.contains(skipPast);
        for (TypeAdapterFactory factory : factories) {
            if (!skipPastFound) {
                skipPastFound = factory == skipPast;
                continue;
            }
            JsonAdapter<T> candidate = factory.create(this, type);
            // A factory returns null for types it does not handle, which moves the search on to
            // the next factory.
            if (candidate != null) {
                return candidate;
            }
        }
        @SuppressWarnings("unchecked")
        final TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter(com.google.gson.reflect.TypeToken.get(type.type));
        // Each call creates a new wrapper, and reads and writes pass straight to the library
        // adapter.
        return new JsonAdapter<T>() {
            @Override
            public T read(JsonReader in) throws IOException {
                return adapter.read(in);
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                adapter.write(out, value);
            }
        };
    }
}
