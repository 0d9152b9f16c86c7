// Stand-in for the Google Mobile Ads video options parcel: lets the code compile and run; carries no options.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class jv3 implements Parcelable {
    public static final Parcelable.Creator<jv3> CREATOR = new Parcelable.Creator<jv3>() {
        @Override
        public jv3 createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            in.setDataPosition(end);
            return new jv3((mh3.VideoOptions) null);
        }

        @Override
        public jv3[] newArray(int size) {
            return new jv3[size];
        }
    };

    public jv3(mh3.VideoOptions options) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
