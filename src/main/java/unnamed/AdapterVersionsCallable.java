/*
 * Collects version strings for each configured adapter into one Bundle. call() splits the
 * adapter-name setting on semicolons. It then asks the registry held by adapterSource for each
 * adapter, passing an empty JSON config. For each adapter it nests a Bundle of SDK and adapter
 * versions under the adapter's name. Errors are caught per adapter and per version, so a failing
 * adapter only loses its own entry. The outer Bundle is returned inside an AdapterVersionsSignal.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class AdapterVersionsCallable implements Callable {
   public final AdapterVersionsSource adapterSource;

   public AdapterVersionsCallable(AdapterVersionsSource adapterSource) {
      this.adapterSource = adapterSource;
   }

   @Override
   public final Object call() {
      AdapterVersionsSource adapterSource = this.adapterSource;
      if(adapterSource == null) {
         throw null;
      } else {
         FlagTemplate<String> setting = SettingsKeys.adapterClassNames;
         // A setting of "A;B" gives two names, handled in order. String.split drops trailing empty
         // pieces, so "A;B;" also gives two.
         List list = Arrays.asList(AppComponent2.instance.settings.get(setting).split(";"));
         Bundle bundle = new Bundle();

         for(String adapterName : (List<String>)list) {
            try {
               AdapterWrapper adapter = adapterSource.adapterRegistry.getAdapter(adapterName, new JSONObject());
               Bundle versions = new Bundle();

               try {
                  // Each version that is present is stored as its toString(). A null version, or
                  // an AdapterException while reading it, just leaves that key out of the inner
                  // Bundle.
                  if(adapter.getSdkVersion() != null) {
                     versions.putString("sdk_version", adapter.getSdkVersion().toString());
                  }
               } catch (AdapterException e) {
                  // version unavailable; leave it out
               }

               try {
                  if(adapter.getAdapterVersion() != null) {
                     versions.putString("adapter_version", adapter.getAdapterVersion().toString());
                  }
               } catch (AdapterException e) {
                  // version unavailable; leave it out
               }

               // A name listed twice is fetched twice, and the later Bundle replaces the earlier
               // one under the same key.
               bundle.putBundle(adapterName, versions);
            } catch (AdapterException e) {
               // adapter could not be created; skip it
            }
         }

         return new AdapterVersionsSignal(bundle, null);
      }
   }
}
