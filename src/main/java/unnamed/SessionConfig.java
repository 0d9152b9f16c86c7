/*
 * Carries a picked item through a Parcel: writeToParcel writes the Uri and then the MIME type, and
 * CREATOR reads them back in that same order.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A picked media item: its content Uri and MIME type, passed to the preview as "args_item". */
public class SessionConfig implements Parcelable {
    public static final Creator<SessionConfig> CREATOR = new Creator<SessionConfig>() {
        @Override
        public SessionConfig createFromParcel(Parcel source) {
            // The order of reads must match writeToParcel, and the Uri class loader is needed to
            // rebuild the Uri.
            return new SessionConfig(source.readParcelable(Uri.class.getClassLoader()), source.readString());
        }

        @Override
        public SessionConfig[] newArray(int size) {
            return new SessionConfig[size];
        }
    };

    public final Uri contentUri;
    public final String mimeType;

    public SessionConfig(Uri contentUri, String mimeType) {
        this.contentUri = contentUri;
        this.mimeType = mimeType;
    }

    public boolean isVideo() {
        // A null MIME type counts as not video. The match is case-sensitive, so "VIDEO/mp4" is not
        // video.
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** An animated GIF is shown at full resolution so that it keeps animating. */
    public boolean useFullResolution() {
        // Calling equals on the constant handles a null mimeType by returning false.
        return "image/gif".equals(mimeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(contentUri, flags);
        dest.writeString(mimeType);
    }
}
