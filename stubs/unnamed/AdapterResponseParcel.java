// Stand-in for the ads SDK's mediation adapter response parcelable: lets the code compile and run; no ad response is ever received.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdapterResponseParcel implements Parcelable {
    public static final Creator<AdapterResponseParcel> CREATOR = new Creator<AdapterResponseParcel>() {
        @Override
        public AdapterResponseParcel createFromParcel(Parcel parcel) {
            return new AdapterResponseParcel();
        }

        @Override
        public AdapterResponseParcel[] newArray(int size) {
            return new AdapterResponseParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
