// Stand-in for the ads SDK's ad-view lifecycle listener: lets the code compile and run; does nothing.
package unnamed;

import android.view.View;

public interface ViewLifecycleListener {
    void onStart();

    void onStop();

    void onAttach(View view);
}
