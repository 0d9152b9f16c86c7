/*
 * Describes one serializable property backed by a single accessor, with its name, introspector,
 * default-value metadata and inclusion rule fixed at construction. The factories take the
 * introspector from the config and resolve the inclusion setting. The getters then classify the
 * one member by type: a field, a method, or a parameter whose index 1 marks a constructor
 * parameter and index 0 a setter parameter. Lookups that prefer one kind fall back to the method
 * member, and they return null when the member is of another kind.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Collections;
import java.util.Iterator;

public class PropertyInfo extends PropertyBase {
    public final TypeAnnotationIntrospector introspector;

    public final AnnotatedAccessor member;

    public final OptionalValue defaults;

    public final JsonInclude.Value inclusion;

    public final ReferenceScope name;

    public PropertyInfo(AnnotatedAccessor accessor,
                           ReferenceScope name,
                           TypeAnnotationIntrospector introspector, OptionalValue defaults,
                           JsonInclude.Value inclusion) {
        this.introspector = introspector;
        this.member = accessor;

        this.name = name;
        // Reading name here means a null name fails with NullPointerException during construction.
        String simpleName = name.simpleName;
        // A null defaults argument becomes FALSE_VALUE, so getMetadata never returns null.
        this.defaults = (defaults == null) ? OptionalValue.FALSE_VALUE : defaults;
        this.inclusion = inclusion;
    }

    public static PropertyInfo create(SerializerContext<?> config,
                                      AnnotatedAccessor accessor, ReferenceScope name) {
        // create always uses the default inclusion and passes null defaults, which the constructor
        // turns into FALSE_VALUE; a null config gives a null introspector.
        final JsonInclude.Value inclusion = PropertyBase.DEFAULT_INCLUSION;
        return new PropertyInfo(accessor, name,
                (config == null) ? null : config.getIntrospector(),
                null,
                inclusion);
    }

    public static PropertyInfo createWithInclusion(SerializerContext<?> config,
                                                   AnnotatedAccessor accessor, ReferenceScope name,
                                                   OptionalValue defaults, JsonInclude.Include inclusion) {

        // Null or USE_DEFAULTS inclusion falls back to DEFAULT_INCLUSION; any other value, such as
        // NON_NULL, becomes a Value with that rule and no content rule.
        return new PropertyInfo(accessor, name,
                (config == null) ? null : config.getIntrospector(),
                defaults,
                (inclusion != null && inclusion != JsonInclude.Include.USE_DEFAULTS) ?
                        JsonInclude.Value.construct(inclusion, null) : PropertyBase.DEFAULT_INCLUSION
        );
    }

    @Override
    public String getName() {
        return name.simpleName;
    }

    @Override
    public ReferenceScope getWrapper() {
        // fails when there is neither an introspector nor a member
        if ((introspector != null || member == null) && introspector == null) {
            throw new NullPointerException();
        }
        // In every other case no wrapper name is reported.
        return null;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public Iterator<AnnotatedFieldAccessor> getMemberIterator() {
        final AnnotatedAccessor acc = this.member;
        AnnotatedFieldAccessor p = (acc instanceof AnnotatedFieldAccessor) ? (AnnotatedFieldAccessor) acc : null;

        // Yields one element only when the member is a field, otherwise nothing.
        return ( p == null ) ? (Iterator<AnnotatedFieldAccessor>) IteratorUtil.EMPTY_ITERATOR : (Collections.singleton(p)).iterator();

    }

    @Override
    public AnnotatedAccessor getPrimaryMember() {
        AnnotatedAccessor acc = this.member;
        AnnotatedAccessor field = (acc instanceof AnnotatedFieldAccessor) ? (AnnotatedFieldAccessor) acc : null;
        // The order is field, then constructor parameter, then method; a setter parameter (index
        // 0) is never returned here and gives null.
        if (field == null) {
            field = getCtorParameter();
            if (field == null) {
                field = getMethodMember();
            }
        }
        return field;

    }

    @Override
    public AnnotatedAccessor getAccessorOrDefault() {
        // A field member yields null here, since only constructor parameters and methods qualify.
        AnnotatedAccessor acc = this.getCtorParameter();
        if (acc == null) {
            acc = this.getMethodMember();
        }
        return acc;
    }

    @Override
    public AnnotatedAccessor getMutator() {
        // Setter parameter first, then method; a field or a constructor parameter gives null.
        AnnotatedAccessor acc = this.getSetterParameter();
        if (acc == null) {
            acc = this.getMethodMember();
        }
        return acc;
    }

    @Override
    public ReferenceScope getFullName() { return this.name; }

    @Override
    public boolean isHidden() { return false; }

    @Override
    public AnnotatedAccessor getMember() {
        return this.member;
    }

    @Override
    public ParameterInfo getCtorParameter() {
        // Only index 1 counts as a constructor parameter; for example, index 0 is the setter
        // parameter and index 2 matches neither.
        if (this.member instanceof ParameterInfo
                && ((ParameterInfo) this.member).getIndex() == 1) {
            return (ParameterInfo) this.member;
        }
        return null;
    }

    @Override
    public boolean isField() { return this.member instanceof AnnotatedFieldAccessor; }

    @Override
    public MethodAccessor getMethodMember() {
        return (this.member instanceof MethodAccessor) ? (MethodAccessor) member : null;
    }

    @Override
    public boolean isMethod() { return this.member instanceof MethodAccessor; }

    @Override
    public ParameterInfo getSetterParameter() {
        if (this.member instanceof ParameterInfo
                && ((ParameterInfo) this.member).getIndex() == 0) {
            return (ParameterInfo) this.member;
        }
        return null;
    }

    @Override
    public boolean hasSetterParameter() { return this.getSetterParameter() != null; }

    @Override
    public boolean hasName(ReferenceScope name) {
        return this.name.equals(name);
    }

    @Override
    public boolean hasCtorParameter() {
        return getCtorParameter() != null;
    }

    @Override
    public JsonInclude.Value getInclusion() { return this.inclusion; }

    @Override
    public OptionalValue getMetadata() { return this.defaults; }
}
