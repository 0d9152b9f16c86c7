/*
 * Parcelable that pairs a string tag with a Bundle. writeToParcel writes them as safe-parcel
 * fields 1 and 2, and CREATOR rebuilds instances.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class NamedBundle extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NamedBundle> CREATOR = new NamedBundleCreator();
    public final String tag;
    public final Bundle extras;

    public NamedBundle(String str, Bundle bundle) {
        this.tag = str;
        this.extras = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns the header's start position, which finishHeader needs after both
        // fields are written, so the field writes must stay between the two calls.
        int start = Logger4.beginHeader(parcel);
        Logger4.writeString(parcel, 1, this.tag, false);
        Logger4.writeBundle(parcel, 2, this.extras, false);
        Logger4.finishHeader(parcel, start);
    }
}
