/*
 * Lets the Parcelable framework rebuild ParcelObject instances: createFromParcel hands the whole
 * parcel to ParcelObject's own constructor, which does the reading, and newArray supplies typed
 * arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelObjectCreator
        implements Parcelable.Creator {
    /**
     * Creates a {@link ParcelObject} from the given parcel.
     *
     * @param parcel parcel
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each call builds a new ParcelObject from the parcel.
        return new ParcelObject(parcel);
    }

    /**
     * Creates an array of {@link ParcelObject}.
     *
     * @param size size 
     */
    @Override
    public final Object[] newArray(int size) {
        // The array has the requested length and every element is null.
        return new ParcelObject[size];
    }
}
