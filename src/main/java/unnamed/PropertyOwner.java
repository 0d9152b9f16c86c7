/*
 * Models a reference type by its raw class and the type it refers to, which getContentType
 * returns. Two such types are equal when their raw classes are the same Class object and their
 * referenced types are equal.
 */
package unnamed;

/** The type of a reference holder (AtomicReference and the like): its class and the type of what it refers to. */
public final class PropertyOwner extends JavaType {
    public final JavaType referencedType;

    public PropertyOwner(Class<?> rawClass, JavaType referencedType) {
        // The referenced type's hash goes to JavaType, so equal referenced types pass the same
        // value.
        super(rawClass, referencedType.hashCode());
        this.referencedType = referencedType;
    }

    /** What the holder refers to. */
    @Override
    public JavaType getContentType() {
        return referencedType;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PropertyOwner && ((PropertyOwner) o).rawClass == rawClass
                && ((PropertyOwner) o).referencedType.equals(referencedType);
    }
}
