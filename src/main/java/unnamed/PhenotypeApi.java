/*
 * Holds the client key and client factory for the phenotype API, and builds content URIs under the
 * phenotype authority. A static block checks at class load that both are non-null.
 */
package unnamed;

import android.net.Uri;

public final class PhenotypeApi {
   public static final ApiSpec.Key<PhenotypeServiceClient> clientKey = new ApiSpec.Key<>();
   public static final ApiSpec.ClientFactory<PhenotypeServiceClient, Object> clientBuilder = new PhenotypeClientFactory();

   static {
      Logger4.requireNonNull(clientBuilder, "Cannot construct an Api with a null ClientBuilder");
      Logger4.requireNonNull(clientKey, "Cannot construct an Api with a null ClientKey");
   }

   public static Uri buildPhenotypeUri(String path) {
      // The whole path is encoded, including slashes, so "a/b c" becomes "a%2Fb%20c".
      String encoded = String.valueOf(Uri.encode(path));
      // An empty path yields the bare authority root URI.
      if (encoded.length() != 0) {
         encoded = "content://com.google.android.gms.phenotype/".concat(encoded);
      } else {
         encoded = new String("content://com.google.android.gms.phenotype/");
      }
      return Uri.parse(encoded);
   }
}
