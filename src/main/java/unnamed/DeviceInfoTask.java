package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class DeviceInfoTask extends ReflectiveCallTask
{
    public static volatile String cachedValue;
    public static final Object lock = new Object();

    public DeviceInfoTask(MetricContext metricContext, String className, String methodSuffix,
                          ClientMetricsBuilder.MetricsBuilder parentBuilder, int factoryId) {
      super(metricContext, className, methodSuffix, parentBuilder, factoryId, 1);
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
      GeneratedMessageLite.Builder builder = this.parentBuilder;
      // copy the message before modifying an already built builder
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ClientMetricsBuilder.addField((ClientMetricsBuilder) builder.instance, "E");
      // cachedValue is volatile, so this unlocked check sees a fully published value; the locked
      // recheck makes the reflective call run at most once across all instances, unless it returns
      // null.
      if (cachedValue == null) {
        synchronized (lock) {
          if (cachedValue == null) {
            // fetch the value once and for all
            cachedValue = (String) method.invoke(null);
          }
        }
      }
      synchronized (this.parentBuilder) {
        GeneratedMessageLite.Builder lockedBuilder = this.parentBuilder;
        String value = cachedValue;
        // isBuilt is checked again under the builder's monitor, and copy-on-write must run before
        // addField while it is set.
        if (lockedBuilder.isBuilt) {
          lockedBuilder.copyOnWriteInternal();
          lockedBuilder.isBuilt = false;
        }
        ClientMetricsBuilder.addField((ClientMetricsBuilder) lockedBuilder.instance, value);
      }
    }
}
