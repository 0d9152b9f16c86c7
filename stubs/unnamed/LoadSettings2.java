// Stand-in for the ads SDK's load settings built from the app context and the ad request's extras: lets the code compile and run; loads nothing.
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class LoadSettings2 {
    public LoadSettings2(Context context, Bundle extras) {
    }
}
