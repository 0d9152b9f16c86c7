// Stand-in for the ads SDK's full-screen ad presenter: lets the code compile and run; it shows nothing.
package unnamed;

import android.app.Activity;

public class Presenter {
    /** No ad is loaded, so there is nothing to show. */
    public void show(boolean immersive, Activity activity) throws PresenterException {
        throw new PresenterException();
    }
}
