// Stand-in for the ads SDK's ad error (code, message, domain): lets the code compile and run; no ad loads, so none is reported.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdError implements Parcelable {
    public final int code;
    public final String message;
    public final String domain;

    public AdError(int code, String message, String domain, AdError cause, Object responseInfo) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(code);
        parcel.writeString(message);
        parcel.writeString(domain);
    }
}
