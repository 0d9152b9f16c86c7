/*
 * Serializer for AtomicLong that writes the value returned by get() at write time through the
 * generator's r method.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class AtomicLongAdapter extends BaseSerializer {
   public AtomicLongAdapter() {
      super(AtomicLong.class, false);
   }

   @Override
   public void write(Object value, JsonGeneratorBase jsonGenerator, SerializerProviderBase serializerProvider) {
      jsonGenerator.r(((AtomicLong)value).get());
   }
}
