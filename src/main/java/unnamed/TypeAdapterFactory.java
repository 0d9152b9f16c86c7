package unnamed;

/** Makes the JSON adapter of the types it supports; null for the others. */
public interface TypeAdapterFactory {
    <T> JsonAdapter<T> create(Gson gson, TypeToken<T> type);
}
