package unnamed;

/** A Java type as the serializers see it (cache keys, property and content types). */
public abstract class bo2 extends JavaType {
    protected bo2(Class<?> rawClass, int additionalHash) {
        super(rawClass, additionalHash);
    }
}
