/*
 * Turns JSON input into an EnumSet by handing each element to a separate enum deserializer.
 * createContextual must run first when no element deserializer was given, since it looks one up or
 * contextualizes the existing one and settles the single-value setting, returning this when
 * neither changed and a copy otherwise. deserialize then reads an array element by element,
 * optionally accepts one bare value as a one-element set, and passes any other token to the
 * context's unexpected-token handler.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;
import java.util.EnumSet;

public class EnumSetDeserializer
  extends AbstractDeserializer
  implements ContextualDeserializer
{
  public final JavaType _enumType;
  public final Class<Enum> _enumClass;
  public ReferenceContext<Enum<?>> _enumDeserializer;
  /**
   * Tri-state: TRUE or FALSE from the property's format settings override, while null falls back
   * to the context-wide ACCEPT_SINGLE_VALUE_AS_ARRAY feature.
   */
  public final Boolean _unwrapSingle;
  
  public EnumSetDeserializer(JavaType paramJavaType, ReferenceContext<?> paramJsonDeserializer)
  {
    super(EnumSet.class);
    _enumType = paramJavaType;
    Class localClass = paramJavaType.rawClass;
    _enumClass = localClass;
    // Only an enum class is accepted, since EnumSet.noneOf needs an enum type.
    if (localClass.isEnum())
    {
      _enumDeserializer = (ReferenceContext<Enum<?>>)paramJsonDeserializer;
      _unwrapSingle = null;
      return;
    }
    throw new IllegalArgumentException("Type " + paramJavaType + " not Java Enum type");
  }
  
  @Override
  public ReferenceContext<?> createContextual(DeserializationContext paramDeserializationContext, BeanProperty paramBeanProperty)
  {
    Boolean localBoolean = findFormatFeature(paramDeserializationContext, paramBeanProperty, EnumSet.class, FormatSpec.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
    ReferenceContext localReferenceContext1 = _enumDeserializer;
    ReferenceContext localReferenceContext2;
    if (localReferenceContext1 == null) {
      localReferenceContext2 = paramDeserializationContext.findValueDeserializer(_enumType, paramBeanProperty);
    } else {
      localReferenceContext2 = paramDeserializationContext.contextualizeDeserializer(localReferenceContext1, paramBeanProperty, _enumType);
    }
    // Reference comparison: an unchanged pair of settings reuses this instance instead of
    // allocating a copy.
    if ((_unwrapSingle == localBoolean) && (_enumDeserializer == localReferenceContext2)) {
      return this;
    }
    return new EnumSetDeserializer(this, localReferenceContext2, localBoolean);
  }
  
  @Override
  public Object deserialize(InputInstance paramInputInstance, DeserializationContext paramDeserializationContext)
  {
    try
    {
      if (paramInputInstance.isArrayStart())
      {
        EnumSet localEnumSet = EnumSet.noneOf(_enumClass);
        for (;;)
        {
          try
          {
            Object localObject = paramInputInstance.nextToken();
            if (localObject == JsonToken.END_ARRAY) {
              break;
            }
            // A null element is not skipped: the handler's result replaces the whole set, dropping
            // the elements read so far.
            if (localObject == JsonToken.VALUE_NULL) {
              return (EnumSet)paramDeserializationContext.handleUnexpectedToken(_enumClass, paramInputInstance);
            }
            localObject = (Enum)_enumDeserializer.deserialize(paramInputInstance, paramDeserializationContext);
            // A null result from the element deserializer adds nothing, and repeated values
            // collapse because the result is a set.
            if (localObject != null) {
              localEnumSet.add(localObject);
            }
          }
          catch (Exception localException)
          {
            // Failures carry the set and its current size as the path index; because repeated
            // values don't grow the set, that size can be lower than the array position.
            throw MappingFailure.wrapWithPath(localException, localEnumSet, localEnumSet.size());
          }
        }
        return localEnumSet;
      }
      Boolean localBoolean = _unwrapSingle;
      // Example: _unwrapSingle null with the feature enabled lets a lone enum value become a
      // one-element set, while Boolean.FALSE disables this even when the feature is on.
      boolean unwrap = (localBoolean == Boolean.TRUE) || ((localBoolean == null) && (paramDeserializationContext.isEnabled(DeserializerFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY)));
      Object localObject1;
      if (unwrap)
      {
        localObject1 = EnumSet.noneOf(_enumClass);
        if (paramInputInstance.hasToken(JsonToken.VALUE_NULL)) {
          return (EnumSet)paramDeserializationContext.handleUnexpectedToken(_enumClass, paramInputInstance);
        }
        try
        {
          Enum localEnum = (Enum)_enumDeserializer.deserialize(paramInputInstance, paramDeserializationContext);
          if (localEnum != null) {
            ((EnumSet)localObject1).add(localEnum);
          }
          return localObject1;
        }
        catch (Exception localException)
        {
          throw MappingFailure.wrapWithPath(localException, localObject1, ((EnumSet)localObject1).size());
        }
      }
      localObject1 = (EnumSet)paramDeserializationContext.handleUnexpectedToken(EnumSet.class, paramInputInstance);
      return localObject1;
    }
    catch (Throwable localThrowable)
    {
      // Any throwable, checked or not, leaves unchanged and undeclared through sneakyThrow's
      // generic cast.
      throw sneakyThrow(localThrowable);
    }
  }
  
  @Override
  public boolean isCachable()
  {
    return _enumType.valueHandler == null;
  }
  
  @Override
  public Object deserializeWithType(InputInstance paramInputInstance, DeserializationContext paramDeserializationContext, TypeDeserializer paramTypeDeserializer)
  {
    return paramTypeDeserializer.deserializeTyped(paramInputInstance, paramDeserializationContext);
  }
  
  public EnumSetDeserializer(EnumSetDeserializer paramEnumSetDeserializer, ReferenceContext<?> paramJsonDeserializer, Boolean paramBoolean)
  {
    super(EnumSet.class);
    _enumType = paramEnumSetDeserializer._enumType;
    _enumClass = paramEnumSetDeserializer._enumClass;
    _enumDeserializer = (ReferenceContext<Enum<?>>)paramJsonDeserializer;
    _unwrapSingle = paramBoolean;
  }
  
  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    // The cast to T is erased at runtime, so the original throwable is thrown as is and the
    // declared RuntimeException return is never reached.
    throw (T)paramThrowable;
  }
}
