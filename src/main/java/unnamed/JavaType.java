/*
 * Base type descriptor whose defaults describe a plain, non-container type: no key or content
 * type, not terminal, and the with- methods throw unless a subclass overrides them. The hash is
 * fixed at construction from the class name plus a subclass-supplied part, and hashCode returns
 * it, so two types that compare equal must be built with the same additionalHash.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicReference;

/** A (possibly generic) Java type as the JSON binding sees it: its raw class, with a hash precomputed for cache lookups. */
public abstract class JavaType {
    public final Class<?> rawClass;
    public final int hash;

    protected JavaType(Class<?> rawClass, int additionalHash) {
        this.rawClass = rawClass;
        // Computed once here, so a changed rawClass or parameter in a subclass never changes the
        // cached hash.
        this.hash = rawClass.getName().hashCode() + additionalHash;
    }

    /** Key type of a map type (null: not a map type). */
    public JavaType getKeyType() {
        return null;
    }

    /** Element or value type of a container type (null: not a container type). */
    public JavaType getContentType() {
        return null;
    }

    /** Whether the type is a container (collection, map or array) type, with a content type. */
    public boolean isContainerType() {
        return false;
    }

    /** Set on a copy made by withStaticTyping: values are written as this declared type, not as their runtime class. */
    public boolean staticTyping;

    /** The same kind of type for class cls (a subclass or superclass of rawClass), with the same type parameters. */
    public JavaType withRawClass(Class<?> cls) {
        throw new IllegalArgumentException("Cannot make " + this + " into a type of " + cls.getName());
    }

    public JavaType withStaticTyping() {
        // A type already statically typed is returned as is, so a second call on the returned copy
        // gives back that copy.
        if (staticTyping) {
            return this;
        }
        // Copies through withRawClass with the same class; in this base class that throws
        // IllegalArgumentException, so only subclasses overriding withRawClass can be marked.
        JavaType copy = withRawClass(rawClass);
        copy.staticTyping = true;
        return copy;
    }

    /** The same container type with another element (or map value) type. */
    public JavaType withContentType(JavaType contentType) {
        throw new IllegalArgumentException(this + " has no content type");
    }

    /** Whether the type is a reference type (AtomicReference) whose empty value counts as absent. */
    public boolean isEmpty() {
        // True for AtomicReference and any subclass of it.
        return AtomicReference.class.isAssignableFrom(rawClass);
    }

    /** Whether no subclass can stand for the type. */
    public boolean isFinal() {
        // Primitive and array classes also report the final modifier, so they count as final here.
        return Modifier.isFinal(rawClass.getModifiers());
    }

    /** Whether the type has bound type parameters, so a value's serializer is found for the type specialised to its class. */
    public boolean isTerminal() {
        return false;
    }

    @Override
    public abstract boolean equals(Object o);

    @Override
    public final int hashCode() {
        return hash;
    }
}
