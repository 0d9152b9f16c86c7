/*
 * Adds two fields to the shared metrics builder on each run: the marker "E", then a string got by
 * reflectively calling a static method once and caching it in a static field for all instances.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class DeviceInfoTask extends ReflectiveCallTask
{
    /**
     * Volatile so that the unlocked null check in execute sees a value only after it is fully
     * written.
     */
    public static volatile String cachedValue;
    public static final Object lock = new Object();

    public DeviceInfoTask(MetricContext metricContext, String className, String methodSuffix,
                          ClientMetrics.ClientMetricsBuilder parentBuilder, int factoryId) {
      super(metricContext, className, methodSuffix, parentBuilder, factoryId, 1);
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
      EnumSpec.MessageBuilder builder = this.resultType;
      // copy the message before modifying an already built builder
      if (builder.isBuilt) {
        builder.copyOnWrite();
        builder.isBuilt = false;
      }
      ClientMetrics.addField((ClientMetrics) builder.instance, "E");
      // Double-checked: the inner check stops a thread that waited on lock from invoking the
      // method a second time.
      if (cachedValue == null) {
        synchronized (lock) {
          if (cachedValue == null) {
            // fetch the value once and for all
            cachedValue = (String) method.invoke(null);
          }
        }
      }
      synchronized (this.resultType) {
        EnumSpec.MessageBuilder lockedBuilder = this.resultType;
        String value = cachedValue;
        if (lockedBuilder.isBuilt) {
          lockedBuilder.copyOnWrite();
          lockedBuilder.isBuilt = false;
        }
        ClientMetrics.addField((ClientMetrics) lockedBuilder.instance, value);
      }
    }
}
