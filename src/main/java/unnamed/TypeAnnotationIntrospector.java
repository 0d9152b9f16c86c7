/*
 * Base set of annotation lookups for a serialization framework. Most hooks return null, false or
 * their input, so a subclass overrides only the ones it supports. The methods with logic combine
 * hooks: resolveInclusion merges findEnumValues with isSerializable, and the two refine methods
 * adjust a JavaType and then its key and content types from the find*Type hooks. Narrowing or
 * widening failures in those methods are wrapped in DefinitionException. With no overrides, both
 * refine methods return the type unchanged and resolveInclusion returns null.
 */
package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.List;

public abstract class TypeAnnotationIntrospector
  implements Serializable
{
  /**
   * Builds an Include.Value from two hooks: explicit values from findEnumValues and, for classes
   * only, the isSerializable answer. It returns null only when both are null. Otherwise it starts
   * from the values, or from EMPTY, and rebuilds the result with its explicit flag replaced by
   * that answer when the two differ, keeping every other part.
   */
  public Include.Value resolveInclusion(AnnotatedTypeToken annotated)
  {
    String[] values = findEnumValues(annotated, true);
    Boolean serializable;
    // Non-class tokens never consult isSerializable.
    if (annotated instanceof AnnotatedClass) {
      serializable = isSerializable((AnnotatedClass)annotated);
    } else {
      serializable = null;
    }
    Include.Value result;
    if (values == null)
    {
      if (serializable == null) {
        return null;
      }
      // Only isSerializable answered, so EMPTY serves as the base to adjust.
      result = Include.Value.EMPTY;
    }
    else
    {
      result = Include.Value.fromArray(values);
    }
    if (serializable != null)
    {
      // Example: TRUE with a non-explicit base rebuilds the value as explicit, and FALSE with an
      // explicit base rebuilds it as not explicit. Matching cases keep the object as it is.
      if (serializable.booleanValue())
      {
        if (!result.explicit) {
          result = Include.Value.construct(result.inclusion, true, result.locale, result.timezone, result.features);
        }
      }
      else if (result.explicit)
      {
        result = Include.Value.construct(result.inclusion, false, result.locale, result.timezone, result.features);
      }
    }
    return result;
  }
  
  public Visibility.Checker findSerializationTyping(AnnotatedTypeToken annotated)
  {
    return Visibility.Checker.DEFAULT;
  }
  
  public TypeConverter findConverter(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  /**
   * Applies up to three narrowings in order: the whole type to findDeserializationType, then the
   * key type for containers, then any content type. Each step reads the type produced by the
   * previous one. An answer equal to the current raw class is skipped for the main type only; key
   * and content are narrowed whenever their hook returns a class.
   */
  public JavaType refineDeserializationType(SerializerContext<?> context, AnnotatedTypeToken annotated, JavaType type)
  {
    try
    {
      // The type factory reached through the context does all the narrowing below.
      SerializationConfig config = context.config.typeFactory;
      Class<?> valueClass = findDeserializationType(annotated, type);
      if (valueClass != null && type.rawClass != valueClass) {
        try
        {
          // An IllegalArgumentException from narrowType is rethrown below as a
          // DefinitionException, with the original as its cause.
          type = config.narrowType(type, valueClass);
        }
        catch (IllegalArgumentException e)
        {
          throw new DefinitionException(null, String.format("Failed to narrow type %s with annotation (value %s), from '%s': %s", type, valueClass.getName(), annotated.getTypeName(), e.getMessage()), e);
        }
      }
      // Only container types have a key step; the key hook gets the current key type to choose
      // against.
      if (type.isContainerType())
      {
        JavaType keyType = type.getKeyType();
        Class<?> keyClass = findDeserializationKeyType(annotated, keyType);
        if (keyClass != null) {
          try
          {
            JavaType narrowedKeyType = config.narrowType(keyType, keyClass);
            // Reached only when the key hook returned a class, and the type must then be a
            // MapLikeType for this cast to succeed.
            type = ((MapLikeType)type).withKeyType(narrowedKeyType);
          }
          catch (IllegalArgumentException e)
          {
            throw new DefinitionException(null, String.format("Failed to narrow key type of %s with concrete-type annotation (value %s), from '%s': %s", type, keyClass.getName(), annotated.getTypeName(), e.getMessage()), e);
          }
        }
      }
      // Read after the key step, so content refinement sees the type with its new key.
      JavaType contentType = type.getContentType();
      if (contentType != null)
      {
        Class<?> contentClass = findDeserializationContentType(annotated, contentType);
        if (contentClass != null) {
          try
          {
            type = type.withContentType(config.narrowType(contentType, contentClass));
          }
          catch (IllegalArgumentException e)
          {
            throw new DefinitionException(null, String.format("Failed to narrow value type of %s with concrete-type annotation (value %s), from '%s': %s", type, contentClass.getName(), annotated.getTypeName(), e.getMessage()), e);
          }
        }
      }
      return type;
    }
    catch (Throwable thrown)
    {
      // Any throwable, including the DefinitionExceptions built above, leaves as the same object;
      // nothing is wrapped a second time.
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Works like the deserialization version, but each of the three steps chooses by class relation.
   * The same class only marks the type as statically typed, a supertype of the current class
   * widens, a subtype narrows, and an unrelated class throws DefinitionException. Example: for a
   * declared ArrayList, a List answer widens; for a declared List, an ArrayList answer narrows and
   * a String answer fails.
   */
  public JavaType refineSerializationType(SerializerContext<?> context, AnnotatedTypeToken annotated, JavaType type)
  {
    try
    {
      SerializationConfig config = context.config.typeFactory;
      Class<?> serClass = findSerializationType(annotated);
      if (serClass != null)
      {
        if (type.rawClass == serClass)
        {
          type = type.withStaticTyping();
        }
        else
        {
          Class<?> rawClass = type.rawClass;
          try
          {
            if (serClass.isAssignableFrom(rawClass))
            {
              type = config.widenType(type, serClass);
            }
            else
            {
              if (!rawClass.isAssignableFrom(serClass)) {
                throw new DefinitionException(null, String.format("Can not refine serialization type %s into %s; types not related", type, serClass.getName()));
              }
              type = config.narrowType(type, serClass);
            }
          }
          catch (IllegalArgumentException e)
          {
            throw new DefinitionException(null, String.format("Failed to widen type %s with annotation (value %s), from '%s': %s", type, serClass.getName(), annotated.getTypeName(), e.getMessage()), e);
          }
        }
      }
      if (type.isContainerType())
      {
        JavaType keyType = type.getKeyType();
        Class<?> keyClass = findSerializationKeyType(annotated, keyType);
        if (keyClass != null)
        {
          JavaType refinedKeyType;
          // The key step repeats the same four-way choice on the key type.
          if (keyType.rawClass == keyClass)
          {
            refinedKeyType = keyType.withStaticTyping();
          }
          else
          {
            Class<?> rawKeyClass = keyType.rawClass;
            try
            {
              if (keyClass.isAssignableFrom(rawKeyClass))
              {
                refinedKeyType = config.widenType(keyType, keyClass);
              }
              else
              {
                if (!rawKeyClass.isAssignableFrom(keyClass)) {
                  throw new DefinitionException(null, String.format("Can not refine serialization key type %s into %s; types not related", keyType, keyClass.getName()));
                }
                refinedKeyType = config.narrowType(keyType, keyClass);
              }
            }
            catch (IllegalArgumentException e)
            {
              throw new DefinitionException(null, String.format("Failed to widen key type of %s with concrete-type annotation (value %s), from '%s': %s", type, keyClass.getName(), annotated.getTypeName(), e.getMessage()), e);
            }
          }
          // The container is rebuilt around the refined key, under the same MapLikeType cast as in
          // the deserialization method.
          type = ((MapLikeType)type).withKeyType(refinedKeyType);
        }
      }
      // Taken after the key step, so the content hook sees the already refined container.
      JavaType contentType = type.getContentType();
      if (contentType != null)
      {
        Class<?> contentClass = findSerializationContentType(annotated, contentType);
        if (contentClass != null)
        {
          JavaType refinedContentType;
          if (contentType.rawClass == contentClass)
          {
            refinedContentType = contentType.withStaticTyping();
          }
          else
          {
            Class<?> rawContentClass = contentType.rawClass;
            try
            {
              if (contentClass.isAssignableFrom(rawContentClass))
              {
                refinedContentType = config.widenType(contentType, contentClass);
              }
              else
              {
                if (!rawContentClass.isAssignableFrom(contentClass)) {
                  throw new DefinitionException(null, String.format("Can not refine serialization content type %s into %s; types not related", contentType, contentClass.getName()));
                }
                refinedContentType = config.narrowType(contentType, contentClass);
              }
            }
            catch (IllegalArgumentException e)
            {
              throw new DefinitionException(null, String.format("Internal error: failed to refine value type of %s with concrete-type annotation (value %s), from '%s': %s", type, contentClass.getName(), annotated.getTypeName(), e.getMessage()), e);
            }
          }
          // The refined content replaces the old one in the container type, which is then
          // returned.
          type = type.withContentType(refinedContentType);
        }
      }
      return type;
    }
    catch (Throwable thrown)
    {
      // As in the deserialization method, failures pass out unchanged through sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * By default this keeps the given converter; a subclass can return a different one.
   */
  public TypeConverter refineConverter(AnnotatedTypeToken annotated, TypeConverter converter)
  {
    return converter;
  }
  
  public Class<?> findDeserializer(AnnotatedClass annotatedClass)
  {
    return null;
  }
  
  public BuilderConfig.BuilderNames findIncludeInfo(AnnotatedClass annotatedClass)
  {
    return null;
  }
  
  /**
   * The default null means no explicit values, which makes resolveInclusion either return null or
   * start from EMPTY.
   */
  @Deprecated
  public String[] findEnumValues(AnnotatedTypeToken annotated, boolean forSerialization)
  {
    return null;
  }
  
  public IdInfo findObjectIdInfo(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public ValueHandler<?> findSerializerForMember(SerializerContext<?> context, AnnotatedAccessor accessor, JavaType type)
  {
    return null;
  }
  
  public String findImplicitPropertyName(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public String findWrapperName(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public Integer findPropertyIndex(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public ValueHandler<?> findDeserializerForMember(SerializerContext<?> context, AnnotatedAccessor accessor, JavaType type)
  {
    return null;
  }
  
  public ReferenceInfo findReferenceType(AnnotatedAccessor accessor)
  {
    return null;
  }
  
  public ReferenceScope findPropertyNameForClass(AnnotatedClass annotatedClass)
  {
    return null;
  }
  
  public Object findInjectableValue(AnnotatedAccessor accessor)
  {
    return null;
  }
  
  /**
   * This and the other deprecated find*Type hooks feed the refine methods; returning null leaves
   * that part of the type alone.
   */
  @Deprecated
  public Class<?> findSerializationContentType(AnnotatedTypeToken annotated, JavaType type)
  {
    return null;
  }
  
  public Object findFilterId(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  @Deprecated
  public Class<?> findSerializationKeyType(AnnotatedTypeToken annotated, JavaType type)
  {
    return null;
  }
  
  public String[] findPropertyOrder(AnnotatedClass annotatedClass)
  {
    return null;
  }
  
  public Boolean findMarkerIgnored(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  @Deprecated
  public Class<?> findSerializationType(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public com.fasterxml.jackson.annotation.JsonFormat.Value findFormat(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public Object findInjectableId(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public List<NamedType> findCreatorProperties(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public String findCreatorName(AnnotatedClass annotatedClass)
  {
    return null;
  }
  
  /**
   * By default this adds nothing to the writers list.
   */
  public void collectSubtypes(SerializerContext<?> context, AnnotatedClass annotatedClass, List<BeanPropertyWriter> writers) {}
  
  public PropertyNamer findNamingStrategy(AnnotatedAccessor accessor)
  {
    return null;
  }
  
  public SchemaType<?> refineSchemaType(AnnotatedClass annotatedClass, SchemaType<?> schemaType)
  {
    return schemaType;
  }
  
  public ValueHandler<?> findSerializerForClass(SerializerContext<?> context, AnnotatedClass annotatedClass, JavaType type)
  {
    return null;
  }
  
  public Object findDeserializationConverter(AnnotatedClass annotatedClass)
  {
    return null;
  }
  
  public Object findKeySerializer(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public Class<?>[] findViews(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public Object findContentSerializer(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  /**
   * This and the other has* checks default to false, so no property gets these markers unless a
   * subclass says so.
   */
  public boolean hasCreatorBinding(BeanProperty property)
  {
    return false;
  }
  
  public com.fasterxml.jackson.annotation.JsonTypeInfo.Value findPropertyTypeInfo(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public boolean hasIgnoreMarkerOnCreator(BeanProperty property)
  {
    return false;
  }
  
  public boolean hasRequiredMarker(BeanProperty property)
  {
    return false;
  }
  
  /**
   * Default null: no enum constant is reported as the default.
   */
  public Enum<?> findDefaultEnumValue(Class<Enum<?>> enumClass)
  {
    return null;
  }
  
  public boolean hasIgnoreMarker(AnnotatedTypeToken annotated)
  {
    return false;
  }
  
  @Deprecated
  public Class<?> findDeserializationContentType(AnnotatedTypeToken annotated, JavaType type)
  {
    return null;
  }
  
  public Object findTypeId(AnnotatedAccessor accessor)
  {
    return null;
  }
  
  public boolean hasAnySetter(AnnotatedAccessor accessor)
  {
    return false;
  }
  
  public Object findPropertyDeserializer(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public Boolean findIsRequired(AnnotatedAccessor accessor)
  {
    return null;
  }
  
  @Deprecated
  public Class<?> findDeserializationKeyType(AnnotatedTypeToken annotated, JavaType type)
  {
    return null;
  }
  
  /**
   * Default false: no annotation counts as handled by this base class.
   */
  public boolean isHandledAnnotation(Annotation annotation)
  {
    return false;
  }
  
  @Deprecated
  public Class<?> findDeserializationType(AnnotatedTypeToken annotated, JavaType type)
  {
    return null;
  }
  
  public Boolean findIsGetterVisible(AnnotatedClass annotatedClass)
  {
    return null;
  }
  
  public Object findNullValue(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public Boolean findIsSetterVisible(AnnotatedAccessor accessor)
  {
    return null;
  }
  
  /**
   * The default name is the constant's declared name. fillEnumValueNames calls this for each gap,
   * so an override changes those names.
   */
  @Deprecated
  public String findEnumName(Enum<?> value)
  {
    return value.name();
  }
  
  /**
   * Fills only the null slots of names, using findEnumName for the matching constant, and returns
   * the same array it was given. Names already set are left untouched, and names must be at least
   * as long as enumValues. Example: constants A and B with names [null, "bee"] give ["A", "bee"].
   */
  public String[] fillEnumValueNames(Class<?> enumType, Enum<?>[] enumValues, String[] names)
  {
    int i = 0;
    int count = enumValues.length;
    while (i < count)
    {
      if (names[i] == null) {
        names[i] = findEnumName(enumValues[i]);
      }
      i += 1;
    }
    return names;
  }
  
  public Object findObjectIdResolver(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  /**
   * Default null even when both properties are given; a subclass must override this to combine
   * them.
   */
  public BeanProperty mergeProperties(SerializerContext<?> context, BeanProperty first, BeanProperty second)
  {
    return null;
  }
  
  public com.fasterxml.jackson.annotation.JsonInclude.Value findPropertyInclusion(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  /**
   * The default null keeps resolveInclusion from adjusting the explicit flag.
   */
  @Deprecated
  public Boolean isSerializable(AnnotatedClass annotatedClass)
  {
    return null;
  }
  
  public String findTypeName(AnnotatedAccessor accessor)
  {
    return null;
  }
  
  public Object findBuilder(AnnotatedAccessor accessor)
  {
    return null;
  }
  
  public Object findInjectableValueId(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public Object findDescription(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public ReferenceScope findSerializedName(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public ReferenceScope findDeserializedName(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  public Object findFilter(AnnotatedClass annotatedClass)
  {
    return null;
  }
  
  public Object findPropertyAlias(AnnotatedTypeToken annotated)
  {
    return null;
  }
  
  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
  
  /**
   * Pairs a reference kind with a name; both fields are fixed at construction.
   */
  public static class ReferenceInfo
  {
    public final ReferenceInfo.ReferenceType referenceType;
    public final String name;
    
    public ReferenceInfo(ReferenceInfo.ReferenceType referenceType, String name)
    {
      this.referenceType = referenceType;
      this.name = name;
    }
    
    public static enum ReferenceType
    {
      MANAGED_REFERENCE,  BACK_REFERENCE;
    }
  }
}
