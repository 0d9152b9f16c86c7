/*
 * Abstract view of one bean property: its simple and full names, its wrapper, its flags, metadata
 * and inclusion, and the fields, methods and constructor or setter parameters behind it.
 * Subclasses supply all of it; the only concrete member is the default inclusion.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Iterator;

/** A property of a bean as the binding sees it (jackson's BeanPropertyDefinition): its name and the members behind it. */
public abstract class PropertyBase {
    /** Inclusion when nothing is set: the mapper's defaults. */
    public static final JsonInclude.Value DEFAULT_INCLUSION = JsonInclude.Value.empty();

    public abstract String getName();

    public abstract ReferenceScope getFullName();

    public abstract boolean hasName(ReferenceScope name);

    /** The name of the wrapper element around the property (null: none). */
    public abstract ReferenceScope getWrapper();

    public abstract boolean isRequired();

    public abstract boolean isHidden();

    public abstract OptionalValue getMetadata();

    public abstract JsonInclude.Value getInclusion();

    public abstract AnnotatedAccessor getMember();

    /**
     * Walks the fields of the property, unlike the getters below, which each return a single
     * member.
     */
    public abstract Iterator<AnnotatedFieldAccessor> getMemberIterator();

    /** The member used first: the field, else the constructor parameter, else the method. */
    public abstract AnnotatedAccessor getPrimaryMember();

    /** The member the value is read through (null: none). */
    public abstract AnnotatedAccessor getAccessorOrDefault();

    /** The member the value is written through (null: none). */
    public abstract AnnotatedAccessor getMutator();

    public abstract boolean isField();

    public abstract boolean isMethod();

    public abstract MethodAccessor getMethodMember();

    public abstract ParameterInfo getCtorParameter();

    public abstract boolean hasCtorParameter();

    public abstract ParameterInfo getSetterParameter();

    public abstract boolean hasSetterParameter();
}
