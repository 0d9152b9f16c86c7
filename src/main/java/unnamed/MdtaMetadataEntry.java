/*
 * Metadata entry holding a string key, raw value bytes, a data type and flags, made parcelable
 * through CREATOR. writeToParcel writes the key, the value length, the value bytes, the type and
 * the flags, and the private parcel constructor reads them back in that same order. equals and
 * hashCode both cover all four fields, comparing the value by array contents.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Arrays;

public final class MdtaMetadataEntry implements Metadata.Entry { 

  public static final Parcelable.Creator<MdtaMetadataEntry> CREATOR = new Parcelable.Creator() {

    @Override
    public Object createFromParcel(Parcel parcel) {
      return new MdtaMetadataEntry(parcel);
    }

    @Override
    public Object[] newArray(int size) {
      return new MdtaMetadataEntry[size];
    }
  };

  public final String key;

  /**
   * Value as byte array.
   */
  public final byte[] value;

  public final int dataType;

  public final int dataFlags;

  private MdtaMetadataEntry(Parcel parcel) {
    String readKey = parcel.readString();
    // A parcel with a null key fails here instead of producing an entry.
    Assertions.checkNotNull(readKey);
    key = readKey;
    // Sized from the length written ahead of the bytes, so readByteArray receives an array of the
    // matching length.
    value = new byte[parcel.readInt()];
    parcel.readByteArray(value);
    dataType = parcel.readInt();
    dataFlags = parcel.readInt();
  }

  public MdtaMetadataEntry(String key, byte[] value, int dataType, int dataFlags) {
    this.key = key;
    this.value = value;
    this.dataType = dataType;
    this.dataFlags = dataFlags;
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(@Nullable Object o) {
    boolean result = true;
    if(this == o) {
      return true;
    } else {
      if(o != null) {
        Class otherClass = o.getClass();
        if(MdtaMetadataEntry.class == otherClass) {
          MdtaMetadataEntry other = (MdtaMetadataEntry)o;
          return !key.equals(other.key) || !Arrays.equals(value, other.value) || dataType != other.dataType || dataFlags != other.dataFlags?false:result;
        }
      }

      return false;
    }
  }

  public int hashCode() {
      // Seeds with 17 (17 * 31 = 527) and multiplies by 31 per field, in the order key, value,
      // type, flags.
      return (((Arrays.hashCode(this.value) + ((this.key.hashCode() + 527) * 31)) * 31) +
          this.dataType) * 31 + this.dataFlags;
  }

  /**
   * Only the key appears in the string.
   */
  public String toString() {
    return MathStringHelpers.newBuilderWithString("mdta: key=").append(key).toString();
  }

  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(key);
    parcel.writeInt(value.length);
    parcel.writeByteArray(value);
    parcel.writeInt(dataType);
    parcel.writeInt(dataFlags);
  }
}
