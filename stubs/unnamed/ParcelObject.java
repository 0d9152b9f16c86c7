// Stand-in for a Play-services parcelable read by ParcelObjectCreator: lets the code compile and run; holds nothing.
package unnamed;

import android.os.Parcel;

public final class ParcelObject {
    public ParcelObject(Parcel parcel) {
    }
}
