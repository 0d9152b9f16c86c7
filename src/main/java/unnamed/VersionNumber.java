/*
 * An immutable three-part version whose components must each lie in 0 to 255 and are packed into
 * one int that drives comparison, equality and hashing. toString gives major.minor.patch, and
 * DEFAULT is 1.3.50.
 */
package unnamed;

public final class VersionNumber implements Comparable<VersionNumber> {
   public static final VersionNumber DEFAULT = new VersionNumber(1, 3, 50);
   public final int major;
   public final int minor;
   public final int patch;
   public final int packedValue;

   @Override
   public int compareTo(VersionNumber other) {
      // Packed values lie between 0 and 16777215, so the subtraction cannot overflow. Example:
      // 1.3.50 packs to 66354 and 1.4.0 packs to 66560, so the result is negative.
      return packedValue - other.packedValue;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         VersionNumber candidate;
         if (other instanceof VersionNumber) {
            candidate = (VersionNumber)other;
         } else {
            candidate = null;
         }

         VersionNumber version = candidate;
         if (version != null) {
            // Comparing only the packed value is enough, because the range check makes each packed
            // value identify exactly one set of three components.
            return packedValue == version.packedValue;
         } else {
            return false;
         }
      }
   }

   @Override
   public int hashCode() {
      return packedValue;
   }

   @Override
   public String toString() {
      return "" + major + "." + minor + "." + patch;
   }

   public VersionNumber(int major, int minor, int patch) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
      boolean inRange;
      // Each component must fit in one byte so the packed fields stay apart; for example, a minor
      // of 256 would pack the same as major plus 1 with minor 0.
      if (0 <= major && major < 256 && 0 <= minor && minor < 256 && 0 <= patch && patch < 256) {
         inRange = true;
      } else {
         inRange = false;
      }

      if (!inRange) {
         throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
      } else {
         // one byte per component
         packedValue = (major << 16) + (minor << 8) + patch;
      }
   }
}
