// Stand-in for the ads SDK's ad-view holder (its view, context and activity): lets the code compile and run; no ad view exists.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface ViewProvider {
    View getView();

    Context getContext();

    Activity getActivity();
}
