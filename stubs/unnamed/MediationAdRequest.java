// Stand-in for the Google Mobile Ads mediation ad request interface: lets the code compile and run; requests nothing.
package unnamed;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface MediationAdRequest {
    int a();

    boolean b();

    Date c();

    boolean d();

    Set<String> e();

    Location f();

    int g();
}
