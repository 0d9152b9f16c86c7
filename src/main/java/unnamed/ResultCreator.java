/*
 * Rebuilds a ResultData from a field-tagged parcel. It reads the end position, then loops over
 * headers until it reaches that position, filling three ints and two strings. Any field absent
 * from the parcel keeps its default of 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int l = Logger4.readHeader(parcel);

        int i = 0;
        int j = 0;
        int k = 0;
        String firstString = null;
        String secondString = null;
        while (parcel.dataPosition() < l)
        {
            int header = parcel.readInt();
            // The low 16 bits of each header give the field id; unknown ids are skipped so the
            // loop can move past them.
            switch(header & 0xffff)
            {
            default:
                Logger4.skipField(parcel, header);
                break;

            case 1:
                i = Logger4.readInt(parcel, header);
                break;

            case 2:
                j = Logger4.readInt(parcel, header);
                break;

            case 3:
                firstString = Logger4.readString(parcel, header);
                break;

            case 4:
                secondString = Logger4.readString(parcel, header);
                break;

            case 5:
                k = Logger4.readInt(parcel, header);
                break;
            }
        }
        // Runs once the loop has consumed everything up to the end position read from the header.
        Logger4.checkEnd(parcel, l);
        return new ResultData(i, j, k, firstString, secondString);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ResultData[i];
    }
}
