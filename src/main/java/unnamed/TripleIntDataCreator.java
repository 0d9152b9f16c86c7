/*
 * Rebuilds a TripleIntData from a Parcel by reading headed fields up to the end position returned
 * by Logger4.validateObjectHeader. It then checks that reading stopped exactly there.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TripleIntDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int x = 0;
    int y = 0;
    int z = 0;
    int end = Logger4.validateObjectHeader(parcel);

    // Field ids 1, 2 and 3 fill x, y and z; absent fields stay 0, and unknown ids are skipped so
    // later fields still parse.
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (65535 & header) {
        case 1:
          x = Logger4.readInt(parcel, header);
          break;
        case 2:
          y = Logger4.readInt(parcel, header);
          break;
        case 3:
          z = Logger4.readInt(parcel, header);
          break;
        default:
          Logger4.skipUnknownField(parcel, header);
      }
    }

    Logger4.ensureAtEnd(parcel, end);
    return new TripleIntData(x, y, z);
  }

  @Override
  public final Object[] newArray(int size) {
    return new TripleIntData[size];
  }
}
