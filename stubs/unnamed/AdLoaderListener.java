// Stand-in for the ads SDK's ad size parcel (width and height of the ad's view): lets the code compile and run; no ad is requested.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdLoaderListener implements Parcelable {
    public final int width;
    public final int height;
    /** The size's name, its sizes (for several) and whether it fits its content. */
    public String name = "";
    public AdLoaderListener[] listeners;
    public boolean fluid;
    public int widthDp;
    public int heightDp;
    public int widthPx;
    public int heightPx;

    public AdLoaderListener(int width, int height) {
        this.width = width;
        this.height = height;
        this.widthDp = width;
        this.heightDp = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(width);
        parcel.writeInt(height);
    }
}
