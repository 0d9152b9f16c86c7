/*
 * Serializes AtomicInteger values by passing their current int value to the generator's n method.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicIntegerAdapter extends BaseSerializer {

  public AtomicIntegerAdapter() {
    super(AtomicInteger.class, false);
  }

  @Override
  public void write(Object value, JsonGeneratorBase jgen, SerializerProviderBase provider) {
    jgen.n(((AtomicInteger) value).get());
  }
}
