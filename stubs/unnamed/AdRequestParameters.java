// Stand-in for the ads SDK's ad-request parameters: lets the code compile and run; it carries no request.
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Executor;

public class AdRequestParameters {
    public String tag;
    /** The ad request's id: none, as no ad is requested. */
    public String id;
    public String locale;
    public AdLoaderListener adSize = new AdLoaderListener(0, 0);
    public Bundle settings = new Bundle();
    /** The ad request these parameters were made for. */
    public AdEvent params = new AdEvent();
    public AdEvent event = params;
    /** The orientation the ad asks for: none. */
    public OrientationHint orientationHint;
    /** Where the ad's view is made: none, as no ad is requested. */
    public Executor executor;
}
