/*
 * Restores a view's state from a Parcel through View.BaseSavedState, with no fields of its own.
 */
package unnamed;

import android.os.Parcel;
import android.view.View;

public class SavedState extends View.BaseSavedState {
    public SavedState(Parcel source) {
        super(source);
    }
}
