/*
 * Reads a ParcelableConfig by the safe-parcel pattern. The header gives the object's end, each
 * field header is sent on by id, unknown ids are skipped, and ensureAtEnd confirms that reading
 * stopped exactly at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a ParcelableConfig back from the fields its writeToParcel writes (ids 1-8). */
public final class ParcelableConfigCreator implements Parcelable.Creator<ParcelableConfig> {
    @Override
    public ParcelableConfig createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Fields missing from the parcel keep these defaults: 0, false or a null settings object.
        int version = 0, count = 0, level = 0, index = 0;
        boolean primary = false, active = false, locked = false;
        jv3 settings = null;
        while (in.dataPosition() < end) {
            // readHeader reads the field header and getFieldId takes its id; the same header then
            // goes to the reader for the value, which uses it to read the field.
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: version = SafeParcelReader.readInt(in, header); break;
                case 2: primary = SafeParcelReader.readBoolean(in, header); break;
                case 3: count = SafeParcelReader.readInt(in, header); break;
                case 4: active = SafeParcelReader.readBoolean(in, header); break;
                case 5: level = SafeParcelReader.readInt(in, header); break;
                case 6: settings = SafeParcelReader.createParcelable(in, header, jv3.CREATOR); break;
                case 7: locked = SafeParcelReader.readBoolean(in, header); break;
                case 8: index = SafeParcelReader.readInt(in, header); break;
                default: SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        // Arguments follow field ids 1 to 8 in order, so a new field must be added in both places.
        return new ParcelableConfig(version, primary, count, active, level, settings, locked, index);
    }

    @Override
    public ParcelableConfig[] newArray(int size) {
        return new ParcelableConfig[size];
    }
}
