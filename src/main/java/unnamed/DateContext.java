/*
 * Holds one fixed set of serialization settings: resolver factory, annotation introspector, schema
 * type, property namer, serialization config, value mapper, date format, locale, time zone and a
 * Jackson Base64Variant. All fields are final and set once in the constructor. valueCodec is not a
 * constructor parameter and is always null here. The UTC constant gives a shared UTC TimeZone.
 */
package unnamed;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateContext
    implements Serializable  {
  /**
   * "UTC" is a standard zone ID, so getTimeZone resolves it to zero offset.
   */
  public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

  public final ResolverFactory baseConfig;
  public final TypeAnnotationIntrospector introspector;

  public final SchemaType<?> subtypeResolver;
  public final PropertyNamer propertyNamer;
  public final SerializationConfig typeFactory;
  public final ValueMapper2<?> valueMapper;
  public final DateFormat dateFormat;

  public final ValueCodec valueCodec;
  public final Locale locale;
  public final TimeZone timeZone;

  public final com.fasterxml.jackson.core.Base64Variant accessor;

  public DateContext(ResolverFactory baseConfig,
                     TypeAnnotationIntrospector introspector,
                     SchemaType<?> subtypeResolver,
                     PropertyNamer propertyNamer,
                     SerializationConfig typeFactory,
                     ValueMapper2<?> valueMapper,
                     DateFormat dateFormat,
                     Locale locale,
                     TimeZone timeZone,
                     com.fasterxml.jackson.core.Base64Variant accessor) {
    this.baseConfig = baseConfig;
    this.introspector = introspector;

    this.subtypeResolver = subtypeResolver;
    this.propertyNamer = propertyNamer;
    this.typeFactory = typeFactory;

    this.valueMapper = valueMapper;
    this.dateFormat = dateFormat;
    // No codec is accepted, so this field stays null for every instance.
    this.valueCodec = null;
    this.locale = locale;
    this.timeZone = timeZone;

    this.accessor = accessor;
  }
}
