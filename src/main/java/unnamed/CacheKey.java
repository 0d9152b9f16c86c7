/*
 * Keys serializer cache entries by a raw class or a JavaType, plus a typed flag. The hash is fixed
 * at construction from those parts and equals compares the same parts, so keys built from equal
 * parts find the same entry.
 */
package unnamed;

/**
 * Key of the serializer caches: a raw class or a JavaType, typed or not. Hashes: a class's name
 * hash (+1 when typed), a JavaType's hash - 1 (- 2 when typed), as TypeKeyMap looks them up.
 */
public final class CacheKey {
    public final int hash;
    public final Class<?> rawType;
    public final JavaType type;
    public final boolean isTyped;

    public CacheKey(Class<?> rawType, boolean typed) {
        this.rawType = rawType;
        this.type = null;
        this.isTyped = typed;
        // A typed key and an untyped key for the same class hash one apart, and equals also checks
        // isTyped, so the two are separate entries.
        this.hash = rawType.getName().hashCode() + (typed ? 1 : 0);
    }

    public CacheKey(JavaType type, boolean typed) {
        this.rawType = null;
        this.type = type;
        this.isTyped = typed;
        this.hash = type.hash - (typed ? 2 : 1);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey other = (CacheKey) o;
        if (other.isTyped != isTyped) {
            return false;
        }
        // A raw-class key matches only a key holding the same Class object; a JavaType key relies
        // on JavaType.equals.
        return rawType != null ? other.rawType == rawType : type.equals(other.type);
    }
}
