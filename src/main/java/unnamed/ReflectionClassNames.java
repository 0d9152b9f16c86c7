/*
 * Builds, once at class load, the set of names of four JDK classes plus every class that
 * ClassRegistry.getClasses() returns; the HashSet drops duplicate names.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReflectionClassNames {
  public static final HashSet<String> classNames;

  static {
    classNames = new HashSet<>();
    Class[] classes = {UUID.class, AtomicBoolean.class, StackTraceElement.class, ByteBuffer.class};
    for (int i = 0; i < 4; i++) {
      classNames.add(classes[i].getName());
    }
    for (Class<?> cls : ClassRegistry.getClasses()) {
      classNames.add(cls.getName());
    }
  }
}
