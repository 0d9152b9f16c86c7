/*
 * Asks Gson for the adapter of a given type and wraps it in fy8, choosing the nested fy8.a wrapper
 * for reflective adapters.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** Finds the JSON adapter of a type; Gson does the work. */
public final class bw8 {
    public final Gson gson;

    public bw8(Gson gson) {
        this.gson = gson;
    }

    @SuppressWarnings("unchecked")
    public <T> rw8<T> b(qy8<T> type) {
        // Gson returns an untyped adapter for a Type token, hence the unchecked cast to T.
        TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(type.b));
        // Only adapters made by Gson's reflective factory take the fy8.a form; every other adapter
        // gets plain fy8.
        return adapter instanceof ReflectiveTypeAdapterFactory.Adapter ? new fy8.a<>(adapter) : new fy8<>(adapter);
    }
}
