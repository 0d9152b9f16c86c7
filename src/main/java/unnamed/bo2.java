/*
 * Extends JavaType with two short accessors, k and i, that return getKeyType and getContentType;
 * the constructor passes the raw class and extra hash through unchanged.
 */
package unnamed;

/** A Java type as the serializers see it (cache keys, property and content types). */
public abstract class bo2 extends JavaType {
    protected bo2(Class<?> rawClass, int additionalHash) {
        super(rawClass, additionalHash);
    }

    /** The key type (of a map type; null for other types). */
    public JavaType k() {
        return getKeyType();
    }

    /** The content type (a container's elements, a map's values; null for other types). */
    public JavaType i() {
        return getContentType();
    }
}
