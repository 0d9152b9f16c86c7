/*
 * Parcelable pairing a title with a string list; writeToParcel writes the title then the list and
 * CREATOR reads them back in that same order, which must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A folder entry: its title and the paths of the files listed under it. */
public class StringListParcelable
  implements Parcelable
{
  public ArrayList<String> tags;
  public String title;

  public static final Creator<StringListParcelable> CREATOR = new Creator<StringListParcelable>() {
    @Override
    public StringListParcelable createFromParcel(Parcel in) {
      StringListParcelable folder = new StringListParcelable();
      folder.title = in.readString();
      // createStringArrayList builds a new list, and a null list written by writeStringList reads
      // back as null.
      folder.tags = in.createStringArrayList();
      return folder;
    }

    @Override
    public StringListParcelable[] newArray(int size) {
      return new StringListParcelable[size];
    }
  };

  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt) {
    paramParcel.writeString(title);
    paramParcel.writeStringList(tags);
  }
}
