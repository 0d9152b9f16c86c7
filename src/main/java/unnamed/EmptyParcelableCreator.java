/*
 * Rebuilds an EmptyParcelable by skipping field after field until the parcel reaches the end
 * position Logger4 reports, so none of the parcel's content is kept.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = Logger4.readHeaderEnd(parcel);
        while (parcel.dataPosition() < end) {
            Logger4.skipField(parcel, parcel.readInt());
        }
        Logger4.checkEnd(parcel, end);
        return new EmptyParcelable();
    }

    @Override
    public final Object[] newArray(int i) {
        return new EmptyParcelable[i];
    }
}
