/*
 * Rebuilds an IntPair from a parcel by reading tagged fields up to the end offset that
 * validateHeader returns, then checking that the read stopped exactly there.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntPairCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel paramParcel) {
        int n = 0;
        int i = ParcelUtils2.validateHeader(paramParcel);
        int k = 0;
        while (paramParcel.dataPosition() < i) {
            int j = paramParcel.readInt();
            // The field id sits in the low 16 bits of each tag: id 1 fills n, id 2 fills k, and
            // other ids are skipped. A field that is absent leaves its value at 0.
            switch (65535 & j) {
                default: {
                    ParcelUtils2.skipUnknownField(paramParcel, j);
                    break;
                }
                case 1: {
                    n = ParcelUtils2.readInt(paramParcel, j);
                    break;
                }
                case 2: {
                    k = ParcelUtils2.readInt(paramParcel, j);
                }
            }
        }
        ParcelUtils2.ensureAtEnd(paramParcel, i);
        return new IntPair(n, k);
    }

    @Override
    public final Object[] newArray(int n) {
        return new IntPair[n];
    }
}
