// Stand-in for the ads SDK's paid-event value (a parcelable): lets the code compile and run; no ad is paid for, so none is sent.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdValueData implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
