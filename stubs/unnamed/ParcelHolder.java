// Stand-in for a Play-services parcelable read by ParcelHolderCreator: lets the code compile and run; holds nothing.
package unnamed;

import android.os.Parcel;

public final class ParcelHolder {
    public ParcelHolder(Parcel parcel) {
    }
}
