/*
 * Builds two static tables at class load that map a class name to a value handler: one holds
 * ready-to-use instances, the other holds handler classes that still have to be instantiated. An
 * instance also picks a typing builder for bean types, wraps annotated value accessors and
 * converters around deserializers, and decides static typing from a class annotation or a global
 * option. Subclasses supply further lookups through deserializers().
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public abstract class BaseStdDeserializerFactory
        extends DeserializerFactoryBase
        implements Serializable {
    /**
     * Keys come from Class.getName(), so primitives appear as "int", "long" and so on, and
     * wrappers appear under full names such as "java.lang.Integer".
     */
    public static final HashMap<String, ValueSerializer<?>> SIMPLE_TYPE_DESERIALIZERS;
    /**
     * Keyed the same way, but each value is a class that a caller still has to instantiate rather
     * than a shared instance.
     */
    public static final HashMap<String, Class<? extends ValueSerializer<?>>> CLASS_DESERIALIZERS;

    static {
        // Left raw so the Class values from the sorting loop below can be put in; it is published
        // as CLASS_DESERIALIZERS only after it is filled.
        HashMap deserializerClasses = new HashMap();
        HashMap<String, ValueSerializer<?>> deserializerInstances = new HashMap<>();
        deserializerInstances.put(String.class.getName(), new StringValueDeserializer());
        // One shared instance serves StringBuffer, StringBuilder, Character and char here, and
        // URL, URI, Currency, Pattern and Locale below.
        StringLikeDeserializer stringySD = StringLikeDeserializer.INSTANCE;
        deserializerInstances.put(StringBuffer.class.getName(), stringySD);
        deserializerInstances.put(StringBuilder.class.getName(), stringySD);
        deserializerInstances.put(Character.class.getName(), stringySD);
        deserializerInstances.put(Character.TYPE.getName(), stringySD);
        // Integer, Long and Double get one instance for the wrapper and another for the primitive,
        // each built with its own class, while Byte, Short and Float share one instance across
        // both.
        IntegerValueDeserializer intDeser = new IntegerValueDeserializer(Integer.class);
        deserializerInstances.put(Integer.class.getName(), intDeser);
        deserializerInstances.put(Integer.TYPE.getName(), new IntegerValueDeserializer(Integer.TYPE));
        LongValueDeserializer longDeser = new LongValueDeserializer(Long.class);
        deserializerInstances.put(Long.class.getName(), longDeser);
        deserializerInstances.put(Long.TYPE.getName(), new LongValueDeserializer(Long.TYPE));
        IntegerSerializer byteDeser = IntegerSerializer.INSTANCE;
        deserializerInstances.put(Byte.class.getName(), byteDeser);
        deserializerInstances.put(Byte.TYPE.getName(), byteDeser);
        ShortValueDeserializer shortDeser = ShortValueDeserializer.INSTANCE;
        deserializerInstances.put(Short.class.getName(), shortDeser);
        deserializerInstances.put(Short.TYPE.getName(), shortDeser);
        DoubleValueDeserializer doubleDeser = new DoubleValueDeserializer(Double.class);
        deserializerInstances.put(Double.class.getName(), doubleDeser);
        deserializerInstances.put(Double.TYPE.getName(), new DoubleValueDeserializer(Double.TYPE));
        FloatValueDeserializer floatDeser = FloatValueDeserializer.INSTANCE;
        deserializerInstances.put(Float.class.getName(), floatDeser);
        deserializerInstances.put(Float.TYPE.getName(), floatDeser);
        // The primitive and wrapper boolean get separate instances, built with true and false
        // respectively.
        deserializerInstances.put(Boolean.TYPE.getName(), new BooleanValueDeserializer(true));
        deserializerInstances.put(Boolean.class.getName(), new BooleanValueDeserializer(false));
        BigNumberDeserializer bigIntDeser = new BigNumberDeserializer(BigInteger.class);
        deserializerInstances.put(BigInteger.class.getName(), bigIntDeser);
        deserializerInstances.put(BigDecimal.class.getName(), new BigNumberDeserializer(BigDecimal.class));
        deserializerInstances.put(Calendar.class.getName(), CalendarValueDeserializer.INSTANCE);
        deserializerInstances.put(Date.class.getName(), DateValueDeserializer.INSTANCE);
        // Each value here is either a ready instance or a class; the loop below sorts every entry
        // into one of the two tables by that kind.
        HashMap<Class<?>, Object> otherDeserializers = new HashMap<>();
        otherDeserializers.put(URL.class, stringySD);
        otherDeserializers.put(URI.class, stringySD);
        otherDeserializers.put(Currency.class, stringySD);
        otherDeserializers.put(UUID.class, new UuidValueDeserializer());
        otherDeserializers.put(Pattern.class, stringySD);
        otherDeserializers.put(Locale.class, stringySD);
        otherDeserializers.put(AtomicBoolean.class, AtomicBooleanAdapter.class);
        otherDeserializers.put(AtomicInteger.class, AtomicIntegerAdapter.class);
        otherDeserializers.put(AtomicLong.class, AtomicLongAdapter.class);
        otherDeserializers.put(File.class, FileValueDeserializer.class);
        otherDeserializers.put(Class.class, ClassNameSerializer.class);
        otherDeserializers.put(Void.class, NullSerializer.INSTANCE);
        otherDeserializers.put(Void.TYPE, NullSerializer.INSTANCE);
        try {
            // Timestamp reuses the Date instance, so it ends up in the instance table, while
            // java.sql.Date and Time are stored as classes.
            otherDeserializers.put(Timestamp.class, DateValueDeserializer.INSTANCE);
            otherDeserializers.put(java.sql.Date.class, SqlDateSerializer.class);
            otherDeserializers.put(Time.class, SqlTimeDeserializer.class);
        } catch (NoClassDefFoundError noClassDefFoundError) {
            // java.sql classes may be missing at runtime
        }
        // For example, UUID maps to an instance and lands in the instance table under
        // "java.util.UUID", while File maps to a class and lands in the class table; a value of
        // any other kind stops class initialization with an IllegalStateException.
        for (Map.Entry<Class<?>, Object> entry : otherDeserializers.entrySet()) {
            Object v = entry.getValue();
            if (v instanceof ValueSerializer) {
                deserializerInstances.put(((Class) entry.getKey()).getName(), (ValueSerializer) v);
                continue;
            }
            if (v instanceof Class) {
                Class clazz = (Class) v;
                deserializerClasses.put(((Class) entry.getKey()).getName(), clazz);
                continue;
            }
            throw new IllegalStateException(MathStringHelpers.newBuilderWithString("Internal error: unrecognized value of type ")
                    .append(entry.getClass().getName()).toString());
        }
        // Added after the loop, straight into the class table.
        deserializerClasses.put(JsonGeneratorImpl.class.getName(), TokenBufferSerializer.class);
        // Both fields are assigned only after every entry is in place.
        SIMPLE_TYPE_DESERIALIZERS = deserializerInstances;
        CLASS_DESERIALIZERS = deserializerClasses;
    }

    public final ItemSet mapperConfig;

    public BaseStdDeserializerFactory(ItemSet config) {
        // A null config is replaced by a fresh ItemSet, so mapperConfig is never null.
        this.mapperConfig = config == null ? new ItemSet() : config;
    }

    public abstract Iterable<DeserializerLookup> deserializers();

    @Override
    public TypeInfo createBeanDeserializer(MapperSettings ctxt, JavaType type) {
        AnnotatedClassInfo beanDesc = ((TypeAnnotatedClass) ctxt.introspectClass(type.rawClass)).classInfo;
        TyperBuilder builder = ctxt.getIntrospector().findSerializerForClass(ctxt, beanDesc, type);
        ArrayList valueEntries;
        if (builder == null) {
            builder = ctxt.base.defaultTyper;
            valueEntries = null;
        } else {
            SubtypeCollector collector = (SubtypeCollector) ctxt.subtypeResolver;
            AnnotationInspector inspector = ctxt.getIntrospector();
            HashMap collected = new HashMap();
            // Subtypes are gathered into a map and only its values are kept, so the list order
            // follows HashMap iteration and is unspecified.
            collector.collectSubtypes(beanDesc, new NamedSubtype(beanDesc.typeBindings, null), ctxt, inspector, collected);
            valueEntries = new ArrayList(collected.values());
        }
        // The default typer can itself be null, and then no type information is built.
        if (builder == null) {
            return null;
        }
        return builder.build(ctxt, type, valueEntries);
    }

    /**
     * Tree node types always get the fixed tree deserializer. Otherwise, when the property has a
     * value accessor, its method is made accessible if the config allows it and is wrapped
     * together with a converter deserializer that may be null. With no accessor the result is
     * null.
     */
    public final ValueSerializer<?> findDeserializerFromAnnotation(SerializerProvider ctxt, JavaType type, BeanDescription prop) {
        if (TreeNodeType.class.isAssignableFrom(type.rawClass)) {
            return TreeNodeDeserializer.INSTANCE;
        }
        AnnotatedTypeToken ann = prop.valueAccessor();
        if (ann != null) {
            Method m = ann.method;
            // Access is adjusted only when the config permits overriding access modifiers; the
            // option decides whether public members are forced as well.
            if (ctxt.config.canOverrideAccessModifiers()) {
                ClassUtils2.checkAndFixAccess(m, ctxt.isEnabled(MapperOption.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
            }
            // Can be null when the accessor carries no deserializer definition; the wrapper is
            // built either way.
            ValueSerializer<Object> deser = this.findConverterDeserializer(ctxt, ann);
            return new JsonValueSerializer(ann, deser);
        }
        return null;
    }

    /**
     * Returns null when the member has no deserializer definition. When a converter definition is
     * also present, the deserializer is wrapped together with the converter and the converter's
     * input type.
     */
    public ValueSerializer<Object> findConverterDeserializer(SerializerProvider ctxt, AnnotatedMember2 ann) {
        Object convDef = ctxt.getInspector().findInjectableId(ann);
        if (convDef == null) {
            return null;
        }
        ValueSerializer<Object> deser = ctxt.deserializerInstance(ann, convDef);
        Object filterDef = ctxt.getInspector().findFilterId(ann);
        // The converter is looked up only when a definition for it exists.
        ValueConverter<Object, Object> conv = filterDef == null ? null : ctxt.converterInstance(ann, filterDef);
        if (conv != null) {
            JavaType delegateType = conv.getInputType(ctxt.getTypeFactory());
            deser = new ConvertingDeserializer2(conv, delegateType, deser);
        }
        return deser;
    }

    /**
     * An annotated typing value other than DEFAULT_TYPING decides the result, which is true only
     * for STATIC; a missing or default value falls back to the global USE_STATIC_TYPING option.
     */
    public boolean useStaticTyping(MapperSettings config, BeanDescription annotated, TypeInfo type) {
        SerializeOptions.Typing typing = config.getIntrospector().findFormat(((TypeAnnotatedClass) annotated).classInfo);
        if (typing == null || typing == SerializeOptions.Typing.DEFAULT_TYPING) {
            return config.isEnabled(MapperOption.USE_STATIC_TYPING);
        }
        return typing == SerializeOptions.Typing.STATIC;
    }
}
