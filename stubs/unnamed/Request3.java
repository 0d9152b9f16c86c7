// Stand-in for the ads SDK's request parcel that ParcelableRequest carries: lets the code compile and run; it holds and writes nothing, as no ad is requested.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Request3 implements Parcelable {
    public static final Creator<Request3> CREATOR = new Creator<Request3>() {
        @Override
        public Request3 createFromParcel(Parcel parcel) {
            return new Request3();
        }

        @Override
        public Request3[] newArray(int size) {
            return new Request3[size];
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
