package unnamed;

/** Makes the JavaTypes of classes. */
public final class tz2 {
    /** The shared instance. */
    public static final tz2 g = new tz2();

    /** The type of cls. */
    public JavaType n(Class<?> cls) {
        return SimpleTypeRef.of(cls);
    }
}
