package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;

import java.util.Arrays;

/**
 * Equality and hashing use the id and the array contents, not the array reference.
 */
public final class ByteArrayAttribute extends Id3Frame
{
    public static final Parcelable.Creator<ByteArrayAttribute> CREATOR = new Parcelable.Creator<ByteArrayAttribute>()
    {
        @Override
        public ByteArrayAttribute createFromParcel(Parcel in)
        {
            return new ByteArrayAttribute(in);
        }

        @Override
        public ByteArrayAttribute[] newArray(int size)
        {
            return new ByteArrayAttribute[size];
        }
    };

    public final byte[] data;

    public ByteArrayAttribute(String id, byte[] data)
    {
        super(id);
        this.data = data;

    }

    @Override
    public boolean equals(@Nullable Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other != null && ByteArrayAttribute.class == other.getClass())
        {
            ByteArrayAttribute that = (ByteArrayAttribute)other;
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
    public ByteArrayAttribute(Parcel in)
    {
        super(FourCc.castNonNull(in.readString()));
        data = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeByteArray(data);
    }
}
