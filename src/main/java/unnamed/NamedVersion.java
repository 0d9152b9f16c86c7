/*
 * Parcelable pair of a name and a version. The version comes from versionCode unless that is -1,
 * in which case the legacy int is used. equals, hashCode, toString and the parcel all use that
 * resolved version.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;

public class NamedVersion extends AbstractSafeParcelable
{
  @Deprecated
  public final int legacyVersion;
  public final String name;
  public final long versionCode;
  
  public NamedVersion(String name, int legacyVersion, long versionCode)
  {
    this.name = name;
    this.legacyVersion = legacyVersion;
    this.versionCode = versionCode;
  }
  
  public NamedVersion(String name, long versionCode)
  {
    this.name = name;
    this.versionCode = versionCode;
    // -1 here means getVersion always returns versionCode.
    this.legacyVersion = -1;
  }
  
  @Override
  public boolean equals(@Nullable Object other)
  {
    if ((other instanceof NamedVersion))
    {
      NamedVersion that = (NamedVersion)other;
      // Names match when both are null or equal; then only the resolved versions are compared, so
      // ("a", 5, -1L) equals a two-argument ("a", 5L).
      if (((this.name != null) && (this.name.equals(that.name))) || ((this.name == null) && (that.name == null)))
      {
        if (getVersion() == that.getVersion()) {
          return true;
        }
      }
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    return Arrays.hashCode(new Object[] { this.name, Long.valueOf(getVersion()) });
  }
  
  @Override
  public String toString()
  {
    ToStringHelper2 helper = Logger4.toStringHelper(this);
    helper.add("name", this.name);
    helper.add("version", getVersion());
    return helper.toString();
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    int header = ParcelUtils2.beginObjectHeader(parcel);
    ParcelUtils2.writeString(parcel, 1, this.name, false);
    ParcelUtils2.writeInt(parcel, 2, this.legacyVersion);
    // Field 3 holds the resolved version, not the raw versionCode.
    ParcelUtils2.writeLong(parcel, 3, getVersion());
    ParcelUtils2.finishObjectHeader(parcel, header);
  }
  
  public long getVersion()
  {
    // Example: versionCode -1 with legacyVersion 7 gives 7, while versionCode 9 gives 9 whatever
    // legacyVersion is.
    if (this.versionCode == -1L) {
      return this.legacyVersion;
    }
    return this.versionCode;
  }
  
  public static final Parcelable.Creator<NamedVersion> CREATOR = new NamedVersionCreator();
}
