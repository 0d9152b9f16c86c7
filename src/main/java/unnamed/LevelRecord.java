/*
 * Holds three ints and two int arrays as an ExoPlayer Id3Frame that can travel through an Android
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order: level, count,
 * mode, values, indices. equals and hashCode cover the same five fields, so equal records hash
 * alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;

import java.util.Arrays;

public final class LevelRecord extends Id3Frame {
  public final int level;
  public final int count;
  public final int mode;
  public final int[] indices;
  public final int[] values;

  /**
   * The arrays are stored by reference, not copied; values comes before indices in the parameter
   * list.
   */
  public LevelRecord(int level, int count, int mode, int[] values, int[] indices) {
    super("");
    this.level = level;
    this.count = count;
    this.mode = mode;
    this.values = values;
    this.indices = indices;
  }

  public LevelRecord(Parcel in) {
    super("");
    level = in.readInt();
    count = in.readInt();
    mode = in.readInt();
    // Reads in the order writeToParcel wrote; a null array written with writeIntArray comes back
    // as null here.
    values = in.createIntArray();
    indices = in.createIntArray();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }

    // Exact class match rather than instanceof, so only another LevelRecord can compare equal.
    if (obj == null || obj.getClass() != LevelRecord.class) {
      return false;
    }
    LevelRecord other = (LevelRecord)obj;

    return this.count == other.count &&
           this.mode == other.mode &&
           this.level == other.level &&
           Arrays.equals(values, other.values) &&
           Arrays.equals(indices, other.indices);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + level;
    result = 31 * result + count;
    result = 31 * result + mode;
    result = 31 * result + Arrays.hashCode(values);
    result = 31 * result + Arrays.hashCode(indices);
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(level);
    dest.writeInt(count);
    dest.writeInt(mode);
    dest.writeIntArray(values);
    dest.writeIntArray(indices);
  }

  public static final Parcelable.Creator<LevelRecord> CREATOR =
      new Parcelable.Creator<LevelRecord>() {
        @Override
        public LevelRecord createFromParcel(Parcel in) {
          return new LevelRecord(in);
        }

        @Override
        public LevelRecord[] newArray(int size) {
          return new LevelRecord[size];
        }
      };
}
