// Stand-in for the ads SDK's ad-overlay binder interface (the overlay activity's lifecycle): lets the code compile and run; no ad overlay opens.
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

public interface AdOverlay extends IInterface {
    void onCreateBundle(Bundle savedState);

    void onBackPressed();

    void onStart();

    void onResume();

    void onPause();

    void onSaveState(Bundle outState);

    void onStop();

    void onDestroy();

    void onRestart();

    void onUserLeave();

    boolean shouldFinish();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setObjectWrapper(ObjectWrapper wrapper);

    void onFinish();
}
