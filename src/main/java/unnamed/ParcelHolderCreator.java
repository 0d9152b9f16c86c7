/*
 * Parcelable.Creator that rebuilds ParcelHolder objects from a Parcel and allocates ParcelHolder
 * arrays of the requested length, with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHolderCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelHolder(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ParcelHolder[i];
    }
}
