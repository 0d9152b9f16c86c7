/*
 * Holds eight immutable configuration values, taken from an mh3 or given directly, and writes them
 * to a Parcel in the SafeParcelable layout with field ids 1 to 8 in writeToParcel order.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class ParcelableConfig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new ParcelableConfigCreator();

    public final int level;
    public final boolean locked;
    public final int index;

    public final int version;

    @Nullable
    public final jv3 settings;

    public final int count;

    public final boolean active;

    public final boolean primary;

    public ParcelableConfig(mh3 source) {
        // The version is always 4 here, and source.f is wrapped in a new jv3 only when it is
        // non-null, so settings stays null otherwise. The arguments map a to primary, b to count,
        // d to active, e to level, g to locked and c to index, so the field order differs from the
        // source's.
        this(4, source.a, source.b, source.d, source.e, source.f != null ? new jv3(source.f) :
                null, source.g, source.c);
    }

    public ParcelableConfig(int version, boolean primary, int count, boolean active, int level, jv3 settings, boolean locked, int index) {
        super();
        this.version = version;
        this.primary = primary;
        this.count = count;
        this.active = active;
        this.level = level;
        this.settings = settings;
        this.locked = locked;
        this.index = index;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header lets finishObjectHeader fill in the object's total size, so every field write
        // must sit between these two calls.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeBoolean(parcel, 2, this.primary);
        SafeParcelWriter.writeInt(parcel, 3, this.count);
        SafeParcelWriter.writeBoolean(parcel, 4, this.active);
        SafeParcelWriter.writeInt(parcel, 5, this.level);
        // With the last argument false, a null settings writes nothing for field 6 instead of a
        // null marker.
        SafeParcelWriter.writeParcelable(parcel, 6, this.settings, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 7, this.locked);
        SafeParcelWriter.writeInt(parcel, 8, this.index);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
