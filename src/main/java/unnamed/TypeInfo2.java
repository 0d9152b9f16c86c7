package unnamed;

/** What introspection found out about a type. */
public abstract class TypeInfo2 {
    public final JavaType type;

    protected TypeInfo2(JavaType type) {
        this.type = type;
    }
}
