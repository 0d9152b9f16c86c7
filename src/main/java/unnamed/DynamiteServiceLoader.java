/*
 * Loads the measurement service from a Dynamite module and initializes it on the host. When
 * isCallerTrusted accepts the package and caller names, those names and the host's module name are
 * passed on; otherwise all three are null. Any exception, including a failed module load, goes to
 * reportException, and host.service is assigned either way.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteServiceLoader extends MeasurementProxy.Task {
   public final MeasurementProxy host;
   public final String packageName;
   public final String callerName;
   public final Context context;
   public final Bundle extras;

   public DynamiteServiceLoader(MeasurementProxy host, String packageName, String callerName, Context context, Bundle extras) {
      host.super(true);
      this.host = host;
      this.packageName = packageName;
      this.callerName = callerName;
      this.context = context;
      this.extras = extras;
   }

   @Override
   public final void execute() {
      try {
         boolean trusted = MeasurementProxy.isCallerTrusted(this.packageName, this.callerName);
         MeasurementService service = null;
         String caller;
         String pkg;
         String moduleName;
         if (trusted) {
            caller = this.callerName;
            pkg = this.packageName;
            moduleName = this.host.moduleName;
         } else {
            moduleName = null;
            pkg = null;
            caller = null;
         }

         MeasurementProxy.prepareContext(this.context);
         // Local loading is preferred when forceLocal is set or when the names were kept, which
         // happens only when the caller check passed.
         boolean preferLocal = MeasurementProxy.forceLocal || pkg != null;
         try {
            service = MeasurementServiceStub.asInterface(DynamiteModule.load(this.context,
                  preferLocal ? DynamiteModule.PREFER_HIGHEST_OR_LOCAL_VERSION : DynamiteModule.PREFER_REMOTE,
                  "com.google.android.gms.measurement.dynamite")
                  .instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
         } catch (DynamiteModule.LoadingException e) {
            this.host.reportException(e, true, false);
         }

         // Assigned even when loading failed; host.service is then null and initialization is
         // skipped.
         this.host.service = service;
         if (this.host.service != null) {
            int localVersion = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int remoteVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int version;
            boolean useLocal;
            // Example: local 5 and remote 7 with preferLocal give version 7 and useLocal false.
            // Without preferLocal, local 5 gives version 5 and useLocal true, while local 0 falls
            // back to remote 7 with useLocal false.
            if (preferLocal) {
               version = Math.max(localVersion, remoteVersion);
               useLocal = remoteVersion < localVersion;
            } else {
               useLocal = localVersion > 0;
               if (localVersion > 0) {
                  version = localVersion;
               } else {
                  version = remoteVersion;
               }
            }

            ServiceParams params = new ServiceParams(33025L, version, useLocal, moduleName, pkg, caller, this.extras);
            MeasurementService loaded = this.host.service;
            // The context is wrapped before it is passed to the service, together with the params
            // built above.
            loaded.initialize(new LocalObjectWrapper<>(this.context), params, this.timestamp);
         }

      } catch (Exception e) {
         this.host.reportException(e, true, false);
      }
   }
}
