/*
 * Holds an ID3 frame's raw payload as an Android Parcelable. The frame is written to a Parcel as
 * the id string then the byte array, and CREATOR rebuilds it through the Parcel constructor in the
 * same order. Two frames compare equal when their ids match and their bytes match element by
 * element.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

/**
 * Equality and hashing use the id and the array contents, not the array reference.
 */
public final class BinaryFrame extends Id3Frame
{
    /**
     * Android uses this to rebuild frames from a Parcel, and to allocate arrays of them.
     */
    public static final Parcelable.Creator<BinaryFrame> CREATOR = new Parcelable.Creator<BinaryFrame>()
    {
        @Override
        public BinaryFrame createFromParcel(Parcel in)
        {
            return new BinaryFrame(in);
        }

        @Override
        public BinaryFrame[] newArray(int size)
        {
            return new BinaryFrame[size];
        }
    };

    public final byte[] data;

    public BinaryFrame(String id, byte[] data)
    {
        super(id);
        // The array is stored as passed, so later changes by the caller show up in equals and
        // hashCode.
        this.data = data;

    }

    @Override
    public boolean equals(@Nullable Object other)
    {
        if (this == other)
        {
            return true;
        }
        // Requires the exact runtime class.
        if (other != null && BinaryFrame.class == other.getClass())
        {
            BinaryFrame that = (BinaryFrame)other;
            return id.equals(that.id) && Arrays.equals(this.data, that.data);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Equals 31 * (527 + id hash) + contents hash, so equal objects hash alike.
        return Arrays.hashCode(this.data) + (id.hashCode() + 527) * 31;
    }

    /**
     * Reads the id and then the bytes, in the order writeToParcel writes them.
     */
    public BinaryFrame(Parcel in)
    {
        super(Util.castNonNull(in.readString()));
        data = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeByteArray(data);
    }
}
