package unnamed;

import java.lang.reflect.InvocationTargetException;

/** Reflective task that writes the app set id into the metrics builder. */
public final class AppSetIdApplier extends ReflectiveCallTask {

  /** App set id, cached after the first reflective call. */
  public static volatile Long cachedAppSetId = null;

  /** Lock guarding the first reflective call. */
  public static final Object idLock = new Object();

  @Override
  public final void execute() throws IllegalAccessException, InvocationTargetException {

    // The result of the reflective call is cached and reused by later instances.
    if (cachedAppSetId == null) {
      // Double-checked locking; volatile lets later readers see the cached id without taking the
      // lock.
      synchronized (idLock) {
        if (cachedAppSetId == null) {
          // A static method is invoked; a null result leaves the cache empty, so the call repeats
          // next time.
          final Long appSetId = (Long) method.invoke(null);
          cachedAppSetId = appSetId;
        }
      }
    }

    // The builder is shared, so copy-on-write and the field writes happen under its lock.
    synchronized (resultType) {
      EnumSpec.MessageBuilder builder = resultType;
      final Long cachedId = cachedAppSetId;
      if (cachedId == null) {
        // No id yet; the reflective call is retried on a later execution.
        return;
      }
      long appSetIdValue = cachedId;
      // A built message is copied before it is changed.
      if (builder.isBuilt) {
        builder.copyOnWrite();
        builder.isBuilt = false;
      }
      ClientMetrics metrics = (ClientMetrics) builder.instance;
      metrics.presenceBits |= 0x100000;
      metrics.appSetId = appSetIdValue;
    }
  }

  public AppSetIdApplier(
      MetricContext applicationContext,
      String payloadClass,
      String methodKey,
      ClientMetrics.ClientMetricsBuilder payloadBuilder,
      int delay) {
    super(
        applicationContext,
        payloadClass,
        methodKey,
        payloadBuilder,
        delay,
        22);
  }
}
