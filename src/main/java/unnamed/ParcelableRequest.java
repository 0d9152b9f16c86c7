/*
 * Safe-parcelable wrapper pairing a Request3 with a version, written as field 1 and field 2 inside
 * a header that beginHeader opens and endHeader closes.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableRequest> CREATOR = new ParcelableRequestCreator();

    public final int version;
    public final Request3 request;

    public ParcelableRequest(Request3 request) {
        // The one-argument form fixes version 1; the two-argument form accepts any version.
        version = 1;
        this.request = request;
    }

    public ParcelableRequest(int version, Request3 request) {
        this.version = version;
        this.request = request;
    }

    @Override
    public final void writeToParcel(Parcel writer, int flags) {
        int header = Logger4.beginHeader(writer);

        Logger4.writeInt(writer, 1, version);
        Logger4.writeParcelable(writer, 2, request, flags, false);
        Logger4.endHeader(writer, header);
    }

}
