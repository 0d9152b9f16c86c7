/*
 * JavaType for a raw class alone; withRawClass returns a new SimpleTypeRef rather than changing
 * this one.
 */
package unnamed;

/** A type with no type parameters: just its raw class. */
public final class SimpleTypeRef extends JavaType {
    public SimpleTypeRef(Class<?> rawClass) {
        super(rawClass, 0);
    }

    public static SimpleTypeRef of(Class<?> rawClass) {
        return new SimpleTypeRef(rawClass);
    }

    @Override
    public JavaType withRawClass(Class<?> cls) {
        return new SimpleTypeRef(cls);
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another SimpleTypeRef holding the identical Class object.
        return o instanceof SimpleTypeRef && ((SimpleTypeRef) o).rawClass == rawClass;
    }

    @Override
    public String toString() {
        return "[simple type, class " + rawClass.getName() + "]";
    }
}
