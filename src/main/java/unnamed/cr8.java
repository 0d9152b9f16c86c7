package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class cr8 extends ur3 {
    public static final Parcelable.Creator<cr8> CREATOR = new dr8();
    public final int b;
    public final ro3 c;
    public final qr3 d;

    public cr8() {
        this(1, new ro3(8, null), null);
    }


    public cr8(int b, ro3 c, qr3 d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = lw1.b2(parcel);
        lw1.L3(parcel, 1, b);
        lw1.O3(parcel, 2, c, flags, false);
        lw1.O3(parcel, 3, d, flags, false);
        lw1.l4(parcel, start);
    }
}
