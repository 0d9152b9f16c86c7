// Stand-in for the Google Mobile Ads mediation ad request interface: lets the code compile and run; requests nothing.
package unnamed;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface MediationAdRequest {
    int getMaxAdContentRating();

    boolean isTestDevice();

    Date getBirthDate();

    boolean isChildDirected();

    Set<String> getKeywords();

    Location getLocation();

    int getGender();
}
