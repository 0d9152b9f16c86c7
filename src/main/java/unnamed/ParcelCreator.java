/*
 * Rebuilds a ParcelableItem from a parcel: it reads a header giving the end position, skips each
 * field before it, checks the end, and returns a new item that takes none of the read values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = Logger4.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            Logger4.skipField(parcel, parcel.readInt());
        }
        Logger4.ensureAtEnd(parcel, end);
        return new ParcelableItem();
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableItem[i];
    }
}
