/*
 * Describes a map type and never changes after construction. The with-methods return this when the
 * requested part is already the same object, and otherwise build a new MapLikeType, leaving the
 * original as it was.
 */
package unnamed;

/** The type of a map: its class, the type of its keys and of its values (jackson's MapLikeType). */
public final class MapLikeType extends JavaType {
    public final JavaType keyType;
    public final JavaType valueType;

    public MapLikeType(Class<?> rawClass, JavaType keyType, JavaType valueType) {
        // Key and value types must both be non-null, since their hashCode is called here.
        super(rawClass, keyType.hashCode() ^ valueType.hashCode());
        this.keyType = keyType;
        this.valueType = valueType;
    }

    public MapLikeType withKeyType(JavaType keyType) {
        return keyType == this.keyType ? this : new MapLikeType(rawClass, keyType, valueType);
    }

    @Override
    public JavaType withContentType(JavaType contentType) {
        return contentType == valueType ? this : new MapLikeType(rawClass, keyType, contentType);
    }

    @Override
    public JavaType withRawClass(Class<?> cls) {
        // Always builds a new instance, even when cls is already the raw class.
        return new MapLikeType(cls, keyType, valueType);
    }

    @Override
    public JavaType getKeyType() {
        return keyType;
    }

    @Override
    public JavaType getContentType() {
        return valueType;
    }

    @Override
    public boolean isContainerType() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // The raw classes must be the same Class object, while key and value types are compared
        // with equals.
        return o instanceof MapLikeType && ((MapLikeType) o).rawClass == rawClass
                && ((MapLikeType) o).keyType.equals(keyType) && ((MapLikeType) o).valueType.equals(valueType);
    }
}
