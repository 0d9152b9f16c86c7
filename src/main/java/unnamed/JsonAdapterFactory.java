/*
 * Turns the JsonAdapterAnnotation on a requested type into an adapter. create reads the annotation
 * from the raw type, and getTypeAdapter instantiates the annotated class through the registry and
 * adapts the instance according to its kind. Serializer or deserializer instances are wrapped in a
 * TreeTypeAdapter that receives this factory as the one to skip. The result is wrapped for null
 * safety when the annotation asks for it.
 */
package unnamed;

/**
 * This implementation processes the {@link JsonAdapterAnnotation} on classes. Such adapters may be a
 * {@link JsonAdapter}, a {@link TypeAdapterFactory}, a {@link JsonSerializer}, a {@link JsonDeserializer}
 * or both of the latter.
 */
public final class JsonAdapterFactory implements TypeAdapterFactory {
  public final TypeAdapterRegistry registry;

  public JsonAdapterFactory(TypeAdapterRegistry registry) {
    this.registry = registry;
  }

  @Override public <T> JsonAdapter<T> create(Gson gson, TypeToken<T> type) {
    JsonAdapterAnnotation annotation = type.rawType.getAnnotation(JsonAdapterAnnotation.class);
    // Returning null leaves types without the annotation to other factories.
    if (annotation == null) {
      return null;
    }
    @SuppressWarnings("unchecked")
    JsonAdapter<T> adapter = (JsonAdapter<T>) getTypeAdapter(registry, gson, type, annotation);

    return adapter;
  }

  /**
   * Returns a type adapter instance as specified in the
   * given {@link JsonAdapterAnnotation}.
   */
  public JsonAdapter<?> getTypeAdapter(TypeAdapterRegistry adapterRegistry, Gson gson, TypeToken<?> type,
      JsonAdapterAnnotation annotation) {
    Class<?> value = annotation.value();
    JsonAdapter<?> adapter;

    Object instance = adapterRegistry.create(new TypeToken<>(value)).get();
    // The checks run in this order, so an instance that is both a JsonAdapter and a factory is
    // used as an adapter.
    if (instance instanceof JsonAdapter) {
      adapter = (JsonAdapter<?>) instance;
    } else if (instance instanceof TypeAdapterFactory) {
      // The nested factory may return null, in which case null is returned without null-safe
      // wrapping.
      adapter = ((TypeAdapterFactory) instance).create(gson, type);
    } else if (instance instanceof JsonSerializer || instance instanceof JsonDeserializer) {
      // An instance implementing both interfaces fills both slots; otherwise the missing side is
      // null.
      JsonSerializer<?> serializer = instance instanceof JsonSerializer
          ? (JsonSerializer<?>) instance : null;
      JsonDeserializer<?> deserializer = instance instanceof JsonDeserializer
          ? (JsonDeserializer<?>) instance : null;
      adapter = new TreeTypeAdapter(serializer, deserializer, gson, type, /* skipPast= */ this);
    } else {
      throw new IllegalArgumentException(MathStringHelpers.newBuilder("Invalid attempt to bind an instance of ")
          .append(instance.getClass().getName()).append(" as a @JsonAdapter for ").append(type.toString())
          .append(". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.")
          .toString());
    }

    if (adapter != null && annotation.nullSafe()) {
      adapter = new NullSafeTypeAdapter(adapter);
    }

    return adapter;
  }
}
