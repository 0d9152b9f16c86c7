// Stand-in for the ads SDK's ad error parcel: lets the code compile and run; no ad loads, so no error is made or sent.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class AdErrorParcel implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
