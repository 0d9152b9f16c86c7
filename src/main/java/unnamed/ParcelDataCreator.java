/*
 * Rebuilds a ParcelData from a safe-parcel stream. It reads the object header to learn where the
 * object ends, then loops over field headers and sends each one by id to the matching ParcelUtils2
 * reader. Last, it checks that reading ended exactly at that end and calls the constructor.
 * newArray gives the typed array the Parcelable framework asks for.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link ParcelData} instances from a parcel.
 */
public final class ParcelDataCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel source) {
    // Fields absent from the parcel keep these defaults: null, 0 or false.
    String name = null;
    int age = 0;
    byte[] data = null;
    String[] tags = null;
    String[] desc = null;
    boolean bool = false;
    long count = 0;
    boolean flag = false;

    // pos marks where this object's data ends; fields are read until the parcel position reaches
    // it.
    int pos = ParcelUtils2.validateHeader(source);
    while (source.dataPosition() < pos) {
      // The raw header is kept and passed whole to the reader that takes the field's value.
      int fieldHeader = source.readInt();
      // The low 16 bits hold the field id.
      switch (0xffff & fieldHeader) {
        // A repeated field id is read again and overwrites the earlier value, so the last
        // occurrence wins.
        case 1:
          flag = ParcelUtils2.readBoolean(source, fieldHeader);
          break;
        case 2:
          name = ParcelUtils2.readString(source, fieldHeader);
          break;
        case 3:
          age = ParcelUtils2.readInt(source, fieldHeader);
          break;
        case 4:
          data = ParcelUtils2.readByteArray(source, fieldHeader);
          break;
        case 5:
          tags = ParcelUtils2.readStringArray(source, fieldHeader);
          break;
        case 6:
          desc = ParcelUtils2.readStringArray(source, fieldHeader);
          break;
        case 7:
          bool = ParcelUtils2.readBoolean(source, fieldHeader);
          break;
        case 8:
          count = ParcelUtils2.readLongValue(source, fieldHeader);
          break;
        default:
          // Unknown field ids are skipped, so parcels that carry extra fields still read.
          ParcelUtils2.skipUnknownField(source, fieldHeader);
          break;
      }
    }

    // Throws when the position is not exactly pos after the loop, for instance when the last field
    // ran past the object's end.
    ParcelUtils2.ensureAtEnd(source, pos);
    // Field 1 becomes the first constructor argument, ahead of fields 2 to 8.
    return new ParcelData(flag, name, age, data, tags, desc, bool, count);
  }

  @Override
  public final Object[] newArray(int count) {
    return new ParcelData[count];
  }
}
