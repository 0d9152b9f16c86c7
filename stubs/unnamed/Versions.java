// Stand-in for Play services' client version: lets the code compile and run; connects to nothing.
package unnamed;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class Versions {
    public static final int CURRENT = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
}
