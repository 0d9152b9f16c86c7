/*
 * Describes a collection type by its raw class and element type. The hash passed to JavaType comes
 * from the element type alone, so types that differ only in their class share a hash.
 */
package unnamed;

/** The type of a collection: its class and the type of its elements (jackson's CollectionType). */
public final class ContainerTypeInfo extends JavaType {
    public final JavaType elementType;

    public ContainerTypeInfo(Class<?> rawClass, JavaType elementType) {
        super(rawClass, elementType.hashCode());
        this.elementType = elementType;
    }

    @Override
    public JavaType getContentType() {
        return elementType;
    }

    @Override
    public boolean isContainerType() {
        return true;
    }

    @Override
    public JavaType withRawClass(Class<?> cls) {
        // Keeps the element type and changes only the class.
        return new ContainerTypeInfo(cls, elementType);
    }

    @Override
    public JavaType withContentType(JavaType contentType) {
        // Compared by reference: an equal but distinct content type still makes a new object.
        return contentType == elementType ? this : new ContainerTypeInfo(rawClass, contentType);
    }

    @Override
    public boolean equals(Object o) {
        // Both classes must be the identical Class object, and the element types must be equal.
        return o instanceof ContainerTypeInfo && ((ContainerTypeInfo) o).rawClass == rawClass
                && ((ContainerTypeInfo) o).elementType.equals(elementType);
    }
}
