/*
 * Calls a reflected method once per process and caches its Long result in a static field, then
 * writes that value into the ClientMetrics message under the resultType lock.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class UptimeMetricTask extends ReflectiveCallTask {

  /**
   * Volatile, so threads that skip the lock still see the published value; all instances share it.
   */
  public static volatile Long cachedUptime;

  public static final Object uptimeLock = new Object();

  public UptimeMetricTask(
          MetricContext metricContext,
          String nameSuffix,
          String methodName,
          ClientMetrics.ClientMetricsBuilder metricTypeBase,
          int metricId) {
    super(metricContext, nameSuffix, methodName, metricTypeBase, metricId, 33);
  }

  @Override
  public final void execute()
          throws IllegalAccessException, InvocationTargetException {
    if (cachedUptime == null) {
      synchronized (uptimeLock) {
        if (cachedUptime == null) {
          // Invoked with a null receiver. A null result leaves the cache empty, so the next
          // execution tries again.
          cachedUptime = (Long) method.invoke(null);
        }
      }
    }

    // Locking resultType serialises this write with other writers to the same builder.
    synchronized (resultType) {
      EnumSpec.MessageBuilder builder = resultType;
      final Long cachedValue = cachedUptime;
      if (cachedValue == null) {
        // No value yet; the reflective call is retried on a later execution.
        return;
      }
      long uptime = cachedValue;
      // A built builder is copied with copyOnWrite and marked unbuilt before any field is written.
      if (builder.isBuilt) {
        builder.copyOnWrite();
        builder.isBuilt = false;
      }
      ClientMetrics metrics = (ClientMetrics) builder.instance;
      // Marks the uptime field as present.
      metrics.presenceBits |= 0x8000000;
      metrics.uptime = uptime;
    }
  }
}
