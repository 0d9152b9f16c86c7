// Stand-in for the ads SDK's overlay open call: lets the code compile and run; no ad is loaded, so no overlay opens.
package unnamed;

import android.content.Context;

public interface OverlayAction {
    void launch(boolean focused, Context context);
}
