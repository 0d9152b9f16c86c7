/*
 * Parcelable creator that builds each SavedState by handing the whole parcel to SavedState's
 * parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SavedState[0];
    }
}
