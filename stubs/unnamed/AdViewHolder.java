// Stand-in for the ads SDK's native-ad view (its asset views, clicks and touches): lets the code compile and run; no native ad loads.
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

public interface AdViewHolder {
    JSONObject getAdJson();

    void onTouch(View view, MotionEvent event);

    Map<String, WeakReference<View>> getAssetViews();

    void onClick(View view);
}
