/*
 * Writes an Iterable as a JSON array, or as its bare element when single-element unwrapping
 * applies. Each element's serializer comes from a per-class lookup unless an element serializer
 * was fixed at construction. The with-methods build copies that carry a resolved property, type
 * serializer, element serializer or unwrap flag. serialize and serializeContents both delegate the
 * element loop to serializeIterable.
 */
package unnamed;

import java.util.Iterator;

/**
 * Default serializer implementation for {@link Iterable}s.
 */
@RuntimeTypeAnnotation
public class IterableSerializer extends ContainerSerializer {

  public IterableSerializer(JavaType elemType, boolean staticTyping, TypeInfo vts) {
    super(Iterable.class, elemType, staticTyping, vts, null);
  }

  /**
   * Copy constructor used when resolving for a property
   */
  public IterableSerializer(IterableSerializer src, BeanProperty property,
      TypeInfo vts, ValueSerializer<?> valueSerializer,
      Boolean unwrapSingle) {
    super(src, property, vts, valueSerializer, unwrapSingle);
  }

  @Override
  public ContainerSerializer withResolved(BeanProperty property, TypeInfo vts,
      ValueSerializer<?> elementSerializer, Boolean unwrapSingle)
  {
    return new IterableSerializer(this, property, vts, elementSerializer,                unwrapSingle);
  }

  @Override
  public ContextualSerializerBase<?> withConfig(TypeInfo vts) {
    return new IterableSerializer(this, property, vts, elementSerializer, unwrapSingle);
  }

  /*
  /**********************************************************
  /* Accessors
  /**********************************************************
   */

  @Override
  public boolean isEmpty(SerializerProvider prov, Object value) {
    Iterable<?> valueIter = (Iterable<?>)value;
    // A null Iterable counts as empty, as does one whose fresh iterator has no first element.
    return ((valueIter == null) || !valueIter.iterator().hasNext());
  }
    
  /*
  /**********************************************************
  /* Serialization
  /**********************************************************
   */

  @Override
  public void serialize(Object value, JsonGenerator g, SerializerProvider provider)
  {
    final Iterable<?> valueIter = (Iterable<?>)value;
    // Ok: do we need to know about cases where only one entry?
    if (((unwrapSingle == null) && provider.isEnabled(ro2.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED))
        || (unwrapSingle == Boolean.TRUE)) {
      // Only a one-element Iterable is unwrapped; the probe walks its own iterator, so the
      // Iterable must support being iterated again by serializeIterable.
      boolean isSingle = false;
      if (valueIter != null) {
        Iterator<?> it = valueIter.iterator();
        if (it.hasNext()) {
          it.next();
          isSingle = !it.hasNext(); // exactly one item
        }
      }
      if (isSingle) {
        // Writes the lone element with no surrounding array markers.
        serializeIterable(valueIter, g, provider);
        return;
      }
    }
    // otherwise, no; fall back to "standard" array serialization
    g.writeStartArray();
    serializeIterable(valueIter, g, provider);
    g.writeEndArray();
  }

  @Override
  public void serializeContents(Object value, JsonGenerator jgen, SerializerProvider provider)
  {
    // Writes the elements only; the caller supplies any array start and end.
    serializeIterable((Iterable<?>)value, jgen, provider);
  }
    
  public void serializeIterable(Iterable<?> value, JsonGenerator g, SerializerProvider provider)
  {
    Iterator<?> it = value.iterator();
    if (it.hasNext()) {
      TypeInfo vts = valueTypeSerializer;
      // Serializer looked up for the previous element's class, reused while the class stays the same
      Class<?> prevClass = null;
      ValueSerializer<Object> prevSerializer = null;
      do {
        Object elem = it.next();
        // Null elements are written through the provider and leave the cached class and serializer
        // untouched.
        if (elem == null) {
          provider.serializeNull(g);
        } else {
          ValueSerializer<Object> ser = this.elementSerializer;
          if (ser == null) {
            Class<?> cc = elem.getClass();
            // Looks up a serializer only when the class differs from the previous element's;
            // Integer, Integer, String needs two lookups, but alternating classes need one per
            // element.
            if (cc != prevClass) {
              prevSerializer = provider.findSerializerForClass(cc, property);
              prevClass = cc;
            }
            ser = prevSerializer;
          }
          // When a type serializer is present, each element is written with type information.
          if (vts == null) {
            ser.serialize(elem, g, provider);
          } else {
            ser.serializeWithType(elem, g, provider, vts);
          }
        }
      } while (it.hasNext());
    }
  }
}
