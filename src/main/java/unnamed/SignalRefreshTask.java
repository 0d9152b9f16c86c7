/*
 * Gets a signal snapshot for the app package by invoking the reflected method, caches it per
 * package, and copies its fields into the shared ClientMetrics builder. The per-package cache
 * reference is locked while the task decides whether to refresh and while it stores a new
 * snapshot. The builder is locked separately for the writes. The chosen signal source decides the
 * flag passed to the method and the fallback used when the method returns nothing usable.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class SignalRefreshTask extends ReflectiveCallTask {
  public final Context appContext;
  public ProtoRecord requestConfig = null;
  /**
   * Shared by every instance; execute looks up its reference by the app's package name.
   */
  public static final SignalHolder<SignalSnapshot> signalCache = new SignalHolder<>();

  public SignalRefreshTask(
      MetricContext context, String className, String methodName, ClientMetrics.ClientMetricsBuilder type,
      int threadId, Context appContext, ProtoRecord requestConfig) {
    super(context, className, methodName, type, threadId, 27);
    this.appContext = appContext;
    this.requestConfig = requestConfig;
  }

  @Override
  public final void execute() throws IllegalAccessException, InvocationTargetException {
    boolean isAdShield = false;
    SignalSnapshot signalSnapshot = null;
    String signalSourceId = null;

    AtomicReference<SignalSnapshot> cache = signalCache.get(appContext.getPackageName());

    synchronized (cache) {
      SignalSnapshot cachedSignal = cache.get();
      // A refresh happens when nothing is cached, when the cached id is null or empty, or when it
      // equals "E" or the second fixed string. Any other cached snapshot is reused unchanged.
      boolean shouldRefresh =
          cachedSignal == null ||
              AndroidUtils.isNullOrEmpty(cachedSignal.signalId) ||
              cachedSignal.signalId.equals("E") ||
              cachedSignal.signalId.equals("0000000000000000000000000000000000000000000000000000000000000000");

      if (shouldRefresh) {
        SignalSource signalSource = SignalSource.ENUM_SIGNAL_SOURCE_GASS;

        // A non-empty source id supplied by the caller selects CALLER_PROVIDED; otherwise the
        // request's header settings choose between GASS and ADSHIELD.
        if (!AndroidUtils.isNullOrEmpty(getSignalSourceId(requestConfig))) {
          signalSource = SignalSource.ENUM_SIGNAL_SOURCE_CALLER_PROVIDED;
        } else {
          ProtoRecord request = requestConfig;
          // The header is read only when bit 1 of bitField0 is set. A missing header falls back to
          // its default instance, and an unknown source number falls back to ADSHIELD.
          if (AndroidUtils.isNullOrEmpty(getSignalSourceId(request)) &&
              request != null &&
              Boolean.valueOf((request.bitField0 & 1) != 0)) {
            HeaderRecord settings = request.zzes;
            if (settings == null) {
              settings = HeaderRecord.defaultInstance;
            }
            SignalSource headerSource = SignalSource.forNumber(settings.signalSourceNumber);
            if (headerSource == null) {
              headerSource = SignalSource.ENUM_SIGNAL_SOURCE_ADSHIELD;
            }
            if (headerSource == SignalSource.ENUM_SIGNAL_SOURCE_GASS) {
              isAdShield = true;
            }
          } else {
            isAdShield = false;
          }

          // GASS is kept only when the header names GASS and AppHolder.enabled is set; every other
          // path in this branch ends at ADSHIELD.
          signalSource = !Boolean.valueOf(isAdShield) || !AppHolder.enabled ? SignalSource.ENUM_SIGNAL_SOURCE_ADSHIELD : signalSource;
        }

        // The reflected static method gets the context and whether the source is ADSHIELD, and its
        // string result becomes the new snapshot.
        isAdShield = signalSource == SignalSource.ENUM_SIGNAL_SOURCE_ADSHIELD;
        signalSnapshot = new SignalSnapshot(
            (String) method.invoke(null, appContext, isAdShield)
        );

        // An empty or "E" result is patched from the chosen source. CALLER_PROVIDED reuses the
        // request's source id. GASS waits for the signals future, then takes the client metrics
        // source id when bit 0x00400000 is set. ADSHIELD keeps the result as is.
        if (AndroidUtils.isNullOrEmpty(signalSnapshot.signalId) ||
            signalSnapshot.signalId.equals("E")) {

          switch (signalSource) {
            case ENUM_SIGNAL_SOURCE_CALLER_PROVIDED:
              signalSnapshot.signalId = requestConfig
                  .getSettings().sourceId;
              break;
            case ENUM_SIGNAL_SOURCE_GASS:
              try {
                if (AppHolder.signalsFuture != null) {
                  AppHolder.signalsFuture.get();
                }
                ClientMetrics data = AppHolder.clientMetrics;
                if (data != null && (data.presenceBits & 0x00400000) != 0)
                  signalSourceId = data.sourceId;
              } catch (InterruptedException | ExecutionException ignored) {
              }
              // If the wait was interrupted or failed, or no id was present, signalSourceId stays
              // null and the returned id is kept.
              if (!AndroidUtils.isNullOrEmpty(signalSourceId))
                signalSnapshot.signalId = signalSourceId;
              break;
          }
        }
        // A snapshot whose id is still unusable is cached anyway, and the next task refreshes it
        // again because the same check fails.
        cache.set(signalSnapshot);
      }
      // Reading back from the cache yields the stored snapshot, whether this task refreshed it or
      // reused one already there.
      signalSnapshot = cache.get();
    }
    synchronized (this.resultType) {
      if (signalSnapshot != null) {
        // each write copies the message first if the builder was already built
        EnumSpec.MessageBuilder builder = this.resultType;
        // Clearing isBuilt after copying means the following setters in this block write to the
        // fresh copy without copying again.
        if (builder.isBuilt) {
          builder.copyOnWrite();
          builder.isBuilt = false;
        }
        ClientMetrics.setSignalId((ClientMetrics) builder.instance, signalSnapshot.signalId);
        builder = this.resultType;
        if (builder.isBuilt) {
          builder.copyOnWrite();
          builder.isBuilt = false;
        }
        ClientMetrics metrics = (ClientMetrics) builder.instance;
        metrics.presenceBits |= 0x20000000;
        metrics.timestamp = signalSnapshot.timestamp;
        builder = this.resultType;
        if (builder.isBuilt) {
          builder.copyOnWrite();
          builder.isBuilt = false;
        }
        ClientMetrics.setSignalType((ClientMetrics) builder.instance, signalSnapshot.signalType);
        builder = this.resultType;
        if (builder.isBuilt) {
          builder.copyOnWrite();
          builder.isBuilt = false;
        }
        ClientMetrics.setSignalHash((ClientMetrics) builder.instance, signalSnapshot.signalHash);
        builder = this.resultType;
        if (builder.isBuilt) {
          builder.copyOnWrite();
          builder.isBuilt = false;
        }
        ClientMetrics.setSignalVersion((ClientMetrics) builder.instance, signalSnapshot.signalVersion);
      }
    }
  }

  /**
   * Returns the settings source id only when bit value 2 of bitField0 is set and the id is
   * non-empty. A null record, a clear bit or an empty id gives null.
   */
  public static String getSignalSourceId(ProtoRecord record) {
    if (record != null && ((record.bitField0 & 2) != 0)) {
      if (!AndroidUtils.isNullOrEmpty(record.getSettings().sourceId)) {
        return record.getSettings().sourceId;
      }
    }
    return null;
  }

}
