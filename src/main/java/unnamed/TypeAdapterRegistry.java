/*
 * Chooses how new instances of a type are created. It first tries a registered resolver for the
 * exact generic type, then one for the raw class, and then the class's no-argument constructor,
 * even a non-public one. Failing those, it picks a default Collection or Map supplier from the
 * interfaces the raw class implements. Any other type falls back to AllocatingSupplier. The
 * adapters map passed to the constructor is stored as given and is never copied.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

public final class TypeAdapterRegistry
{
  public final Map<Type, TypeResolver<?>> adapters;
  
  @Override
  public String toString()
  {
    return this.adapters.toString();
  }
  
  public <T> ObjectSupplier<T> create(TypeToken<T> descriptor)
  {
    Type type = descriptor.type;
    Class<? super T> rawType = descriptor.rawType;
    // An exact generic match wins, so a resolver registered for List<String> takes precedence over
    // one registered for List.
    TypeResolver typeResolver = this.adapters.get(type);
    if (typeResolver != null) {
      return new ObjectSupplier<T>()
      {
        @Override
        public T get()
        {
          return (T)typeResolver.resolve(type);
        }
      };
    }
    TypeResolver rawTypeResolver = this.adapters.get(rawType);
    if (rawTypeResolver != null) {
      return new ObjectSupplier<T>()
      {
        @Override
        public T get()
        {
          // A raw-class match still passes the full generic type to resolve.
          return (T)rawTypeResolver.resolve(type);
        }
      };
    }
    ObjectSupplier supplier = null;
    ConstructorSupplier constructorSupplier = null;
    try
    {
      // getDeclaredConstructor also finds non-public constructors, which setAccessible then makes
      // callable. Only NoSuchMethodException is caught here; any other exception propagates.
      Constructor<? super T> constructor = rawType.getDeclaredConstructor();
      if (!constructor.isAccessible()) {
        constructor.setAccessible(true);
      }
      constructorSupplier = new ConstructorSupplier(this, constructor);
    }
    catch (NoSuchMethodException e)
    {
      // no no-argument constructor; fall back to collection and map defaults
    }
    if (constructorSupplier != null) {
      return constructorSupplier;
    }
    pick:
    {
      // Subtypes are tested before their supertypes: SortedSet comes before Set, and Queue comes
      // before the list fallback. A raw SortedSet interface gets SortedSetSupplier, while a plain
      // Collection gets ListSupplier.
      if (Collection.class.isAssignableFrom(rawType))
      {
        if (SortedSet.class.isAssignableFrom(rawType)) {
          supplier = new SortedSetSupplier(this);
        } else if (EnumSet.class.isAssignableFrom(rawType)) {
          supplier = new EnumSetSupplier(this, type);
        } else if (Set.class.isAssignableFrom(rawType)) {
          supplier = new SetSupplier(this);
        } else if (Queue.class.isAssignableFrom(rawType)) {
          supplier = new ArrayDequeProvider(this);
        } else {
          supplier = new ListSupplier(this);
        }
      }
      else if (Map.class.isAssignableFrom(rawType))
      {
        // ConcurrentNavigableMap is tested before ConcurrentMap because it extends it.
        if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
          supplier = new ConcurrentNavigableMapSupplier(this);
        } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
          supplier = new ConcurrentMapFactory(this);
        } else if (SortedMap.class.isAssignableFrom(rawType)) {
          supplier = new TreeMapFactory(this);
        }
        else
        {
          // Maps whose key type is not String get LinkedHashMapFactory. String keys and raw Map types fall
          // through to DefaultObjectSupplier.
          if (type instanceof ParameterizedType)
          {
            Type keyType = ((ParameterizedType)type).getActualTypeArguments()[0];
            if (keyType == null) {
              throw null;
            }
            Type normalizedKeyType = TypeUtil.canonicalize(keyType);
            Class keyClass = TypeUtil.getRawType(normalizedKeyType);
            if (!String.class.isAssignableFrom(keyClass))
            {
              supplier = new LinkedHashMapFactory(this);
              // Breaking out of the block skips the DefaultObjectSupplier assignment below.
              break pick;
            }
          }
          supplier = new DefaultObjectSupplier(this);
        }
      }
    }
    // supplier stays null only when the raw type is neither a Collection nor a Map, and such types
    // go to AllocatingSupplier with both the raw and the generic type.
    if (supplier != null) {
      return supplier;
    }
    return new AllocatingSupplier(this, rawType, type);
  }
  
  public TypeAdapterRegistry(Map<Type, TypeResolver<?>> adapters)
  {
    this.adapters = adapters;
  }
}
