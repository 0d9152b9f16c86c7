/*
 * Builds, when the class loads, a read-only map from each primitive Class object, including void,
 * to its wrapper class, for example int.class to Integer.class. The map is filled once in the
 * static block and published as primitiveToWrapper. Any attempt to write through it throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PrimitiveWrappers {
   public static final Map<Class<?>, Class<?>> primitiveToWrapper;

   static {
      // Nine entries stay below the resize threshold of 12 that capacity 16 has at the default
      // load factor of 0.75.
      HashMap<Class<?>, Class<?>> m = new HashMap(16);
      HashMap<Class<?>, Class<?>> r = new HashMap(16);
      m.put(Boolean.TYPE, Boolean.class);
      r.put(Boolean.class, Boolean.TYPE);
      m.put(Byte.TYPE, Byte.class);
      r.put(Byte.class, Byte.TYPE);
      m.put(Character.TYPE, Character.class);
      r.put(Character.class, Character.TYPE);
      m.put(Double.TYPE, Double.class);
      r.put(Double.class, Double.TYPE);
      m.put(Float.TYPE, Float.class);
      r.put(Float.class, Float.TYPE);
      m.put(Integer.TYPE, Integer.class);
      r.put(Integer.class, Integer.TYPE);
      m.put(Long.TYPE, Long.class);
      r.put(Long.class, Long.TYPE);
      m.put(Short.TYPE, Short.class);
      r.put(Short.class, Short.TYPE);
      m.put(Void.TYPE, Void.class);
      r.put(Void.class, Void.TYPE);
      primitiveToWrapper = Collections.unmodifiableMap(m);
      Collections.unmodifiableMap(r);
   }
}
