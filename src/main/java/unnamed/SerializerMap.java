package unnamed;

import java.util.Arrays;

/**
 * Immutable lookup map from raw classes to value serializers.
 * Adding a serializer returns a new map; small sizes use
 * dedicated implementations.
 */
public abstract class SerializerMap
{
  /**
   * Copied unchanged into every map derived from this one. It decides whether a full MultiMap
   * restarts with a single entry or stops growing.
   */
  public final boolean _cacheable;
  
  /*
  /**********************************************************
  /* Construction
  /**********************************************************
   */

  /**
   * Constructor for base class
   *
   * @param cac Whether the map is cacheable
   */
  public SerializerMap(boolean cac) {
    _cacheable = cac;
  }

  /**
   * Copy-constructor; keeps the cacheable flag of {@code src}.
   */
  public SerializerMap(SerializerMap src)
  {
    _cacheable = src._cacheable;
  }

  /*
  /**********************************************************
  /* Public API, accessors
  /**********************************************************
   */
  
  /**
   * Accessor for finding serializer for specified type.
   * 
   * @param type Type of value to get serializer for
   * @return Serializer for specified type, if found; null if not.
   */
  public abstract ValueSerializer<Object> find(Class<?> type);

  /*
  /**********************************************************
  /* Helper methods for other core classes
  /**********************************************************
   */

  public final LookupResult createLookup(JavaType key, SerializerProvider p, BeanProperty prop)
  {
    // The receiver is never modified. Callers must keep LookupResult.map, or the new entry is
    // lost.
    ValueSerializer<Object> ser = p.findSerializerForType(key, prop);
    // Keyed by raw class only, so types that differ only in generic parameters share one entry.
    return new LookupResult(ser, withSerializer(key.rawClass, ser));
  }

  /**
   * Same as createLookup, but the lookup starts from the raw class instead of a JavaType.
   */
  public final LookupResult createLookupForClass(Class<?> rawType, SerializerProvider p, BeanProperty prop)
  {
    ValueSerializer<Object> ser = p.findSerializerForClass(rawType, prop);
    return new LookupResult(ser, withSerializer(rawType, ser));
  }

  /**
   * Same as createLookupForClass, with the serializer configured for prop (the property's primary serializer).
   */
  public final LookupResult findAndAddPrimarySerializer(Class<?> rawType, SerializerProvider p, BeanProperty prop)
  {
    ValueSerializer<Object> ser = p.findPrimaryPropertySerializer(tz2.g.n(rawType), prop);
    return new LookupResult(ser, withSerializer(rawType, ser));
  }

  /**
   * Same as createLookup, with the serializer configured for prop.
   */
  public final LookupResult findAndAddSecondarySerializer(JavaType key, SerializerProvider p, BeanProperty prop)
  {
    ValueSerializer<Object> ser = p.handleSecondaryContextualization(p.findSerializerForType(key, prop), prop);
    return new LookupResult(ser, withSerializer(key.rawClass, ser));
  }

  /**
   * Must leave this map unchanged and return the map to use next. Duplicates are not checked; find
   * returns the earlier entry for a class.
   */
  public abstract SerializerMap withSerializer(Class<?> rawType, ValueSerializer<Object> ser);

  /*
  /**********************************************************
  /* Internal types
  /**********************************************************
   */

  public final static class LookupResult
  {
    /**
     * The serializer just found, paired with the map that now contains it. Unless it is a full
     * non-cacheable MultiMap, which keeps only its existing entries.
     */
    public final ValueSerializer<Object> serializer;
    public final SerializerMap map;

    public LookupResult(ValueSerializer<Object> ser, SerializerMap m) {
      serializer = ser;
      map = m;
    }
  }

  public static final class TypeSerializerPair {
    public final Class<?> type;
    public final ValueSerializer<Object> serializer;

    public TypeSerializerPair(Class<?> t, ValueSerializer<Object> ser) {
      type = t;
      serializer = ser;
    }
  }

  /*
  /**********************************************************
  /* Actual concrete implementations
  /**********************************************************
   */

  /**
   * Initial empty implementation, used as the default
   */
  public final static class EmptyMap extends SerializerMap
  {
    /**
     * Shared instance is non-cacheable, so maps grown from it stop accepting entries once 8 are
     * held.
     */
    public final static EmptyMap EMPTY = new EmptyMap(false);

    public EmptyMap(boolean cac) {
      super(cac);
    }

    @Override
    public ValueSerializer<Object> find(Class<?> type) {
      return null;
    }

    @Override
    public SerializerMap withSerializer(Class<?> rawType, ValueSerializer<Object> ser) {
      // Growth order: EmptyMap, SingleMap, DualMap, then MultiMap from 3 up to 8 entries.
      return new SingleMap(this, rawType, ser);
    }
  }

  /**
   * Implementation backed by an array of pairs, holding up to 8 entries.
   */
  public final static class MultiMap extends SerializerMap
  {
    /**
     * Underlying mappings of this map; contents are considered immutable.
     */
    public final TypeSerializerPair[] pairs;

    public MultiMap(SerializerMap base, TypeSerializerPair[] mappings)
    {
      super(base);
      pairs = mappings;
    }

    @Override
    public ValueSerializer<Object> find(Class<?> type)
    {
      for (int i = 0, len = pairs.length; i < len; ++i) {
        // Identity comparison of Class objects: a subclass never matches its superclass entry.
        if (pairs[i].type == type) {
          return pairs[i].serializer;
        }
      }
      return null;
    }

    @Override
    public SerializerMap withSerializer(Class<?> rawType, ValueSerializer<Object> ser)
    {
      final int len = pairs.length;
      // When full: start over with a single entry if cacheable, otherwise keep this map
      if (len == 8) {
        if (_cacheable) {
          // The 8 existing entries are dropped; the new map holds only the new entry.
          return new SingleMap(this, rawType, ser);
        }
        // The new entry is not stored. Callers still get the serializer through
        // LookupResult.serializer.
        return this;
      }
      // Copying leaves the old array untouched for other holders of this map. For example, 5 pairs
      // become a new array of 6.
      TypeSerializerPair[] newPairs = Arrays.copyOf(pairs, len + 1);
      newPairs[len] = new TypeSerializerPair(rawType, ser);
      return new MultiMap(this, newPairs);
    }
  }

  /**
   * Implementation with a single entry; expands to {@link DualMap}
   */
  public final static class SingleMap extends SerializerMap
  {
    public final Class<?> type;
    public final ValueSerializer<Object> serializer;

    public SingleMap(SerializerMap base, Class<?> t, ValueSerializer<Object> ser) {
      super(base);
      type = t;
      serializer = ser;
    }

    @Override
    public ValueSerializer<Object> find(Class<?> type)
    {
      return (type == this.type) ? serializer : null;
    }

    @Override
    public SerializerMap withSerializer(Class<?> rawType, ValueSerializer<Object> ser)
    {
      // The existing entry stays first, so it wins on a duplicate class.
      return new DualMap(this, type, serializer, rawType, ser);
    }
  }

  public final static class DualMap extends SerializerMap
  {
    public final Class<?> type1;
    public final ValueSerializer<Object> serializer1;
    public final Class<?> type2;
    public final ValueSerializer<Object> serializer2;

    public DualMap(SerializerMap base, Class<?> t1, ValueSerializer<Object> ser1,
        Class<?> t2, ValueSerializer<Object> ser2)
    {
      super(base);
      type1 = t1;
      serializer1 = ser1;
      type2 = t2;
      serializer2 = ser2;
    }

    @Override
    public ValueSerializer<Object> find(final Class<?> type)
    {
      if (type == type1) return serializer1;
      if (type == type2) return serializer2;
      return null;
    }

    @Override
    public SerializerMap withSerializer(Class<?> rawType, ValueSerializer<Object> ser)
    {
      // Insertion order is kept; the new entry goes last.
      TypeSerializerPair[] pairs = new TypeSerializerPair[] {
          new TypeSerializerPair(type1, serializer1),
          new TypeSerializerPair(type2, serializer2),
          new TypeSerializerPair(rawType, ser)
      };
      return new MultiMap(this, pairs);
    }
  }
}
