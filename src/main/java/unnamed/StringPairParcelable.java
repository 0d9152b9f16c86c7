package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * An immutable tuple containing a pair of {@link String}s.
 */
@ParametersAreNonnullByDefault
public final class StringPairParcelable extends AbstractSafeParcelable
{
    /**
     * Android needs a public static CREATOR field on every Parcelable to rebuild instances.
     */
    public static final Parcelable.Creator<StringPairParcelable> CREATOR = new StringPairCreator();

    /**
     * The first value for this tuple.
     */
    public final String firstValue;

    /**
     * The second value for this tuple.
     */
    public final String secondValue;

    public StringPairParcelable(String first, String second)
    {
        this.firstValue = first;
        this.secondValue = second;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // Each string is tagged with its own id, 1 and 2, between beginHeader and endHeader, and
        // these ids must stay fixed.
        int header = Logger4.beginHeader(dest);
        Logger4.writeString(dest, 1, this.firstValue, false);
        Logger4.writeString(dest, 2, this.secondValue, false);
        Logger4.endHeader(dest, header);
    }
}
