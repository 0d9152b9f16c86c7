/*
 * Holds a splice command's timestamp and offset, stored in a Parcel as two longs in that order,
 * plus a static decoder for a flagged time value read from a bit stream.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;

public final class MediaTimestamp
  extends SpliceCommand
{
  public static final Parcelable.Creator<MediaTimestamp> CREATOR = new Parcelable.Creator<MediaTimestamp>()
  {
    @Override
    public MediaTimestamp createFromParcel(Parcel paramAnonymousParcel)
    {
      // Reads must follow writeToParcel's order: timestamp first, then offset.
      return new MediaTimestamp(paramAnonymousParcel.readLong(), paramAnonymousParcel.readLong());
    }
    
    @Override
    public MediaTimestamp[] newArray(int paramAnonymousInt)
    {
      return new MediaTimestamp[paramAnonymousInt];
    }
  };
  public final long timestamp;
  public final long offset;
  
  public MediaTimestamp(long paramLong1, long paramLong2)
  {
    this.timestamp = paramLong1;
    this.offset = paramLong2;
  }
  
  // Reads a 33-bit time value offset by paramLong; yields the unset marker when the flag bit is clear.
  public static long readTimestamp(BitReader paramBitReader, long paramLong)
  {
    long l1 = paramBitReader.readUnsignedByte();
    // The top bit of the first byte is the presence flag.
    if ((l1 & 0x80L) != 0L) {
      // Bit 0 of the first byte becomes bit 32, joined with the next 32 bits; after the offset is
      // added, the 33-bit mask wraps the sum, so 0x1FFFFFFFF plus 1 gives 0.
      return 0x1FFFFFFFFL & (((l1 & 0x1L) << 32 | paramBitReader.readUnsignedInt()) + paramLong);
    }
    return C.TIME_UNSET;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeLong(this.timestamp);
    paramParcel.writeLong(this.offset);
  }
}
