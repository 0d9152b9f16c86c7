/*
 * An ID3 COMM frame that holds a language, a description and the comment text. It can be written
 * to and rebuilt from an Android Parcel and is compared by value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.util.Util;

/** Comment frame. */
public final class CommentFrame extends Id3Frame {

  /**
   * Lets Android rebuild frames from a Parcel through the Parcel constructor.
   */
  public static final Parcelable.Creator<CommentFrame> CREATOR =
      new Parcelable.Creator<CommentFrame>() {

        @Override
        public CommentFrame createFromParcel(Parcel in) {
          return new CommentFrame(in);
        }

        @Override
        public CommentFrame[] newArray(int size) {
          return new CommentFrame[size];
        }
      };

  public final String language;
  public final String description;
  public final String text;

  public CommentFrame(String language, String description, String text) {
    super("COMM");
    this.language = language;
    this.description = description;
    this.text = text;
  }

  /**
   * Reads the strings in the order writeToParcel writes them: language, description, text.
   */
  public CommentFrame(Parcel in) {
    super("COMM");
    this.language = in.readString();
    // castNonNull only asserts non-null for the nullness checker; its result is discarded.
    Util.castNonNull(language);
    this.description = in.readString();
    this.text = in.readString();
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    CommentFrame other = (CommentFrame) obj;
    // Equality looks only at the three strings; the frame id is COMM for every instance.
    return Util.areEqual(description, other.description)
        && Util.areEqual(language, other.language)
        && Util.areEqual(text, other.text);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in each field with factor 31, counting null as 0, over the same
    // fields equals checks.
    int result = 17;
    result = 31 * result + (language != null ? language.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (text != null ? text.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The comment text is left out of the string form.
    return id + ": language=" + language + ", description=" + description;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order must match the Parcel constructor.
    dest.writeString(language);
    dest.writeString(description);
    dest.writeString(text);
  }
}
