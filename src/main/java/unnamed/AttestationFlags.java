/*
 * Holds two boolean flags, both off by default, that gate attestation for clicks and for
 * impressions.
 */
package unnamed;

public final class AttestationFlags {
   public static Flag<Boolean> clickEnabled;
   public static Flag<Boolean> impressionEnabled;

   static {
      clickEnabled = Flag.ofBoolean("gads:gma_attestation:click:enable", false);
      impressionEnabled = Flag.ofBoolean("gads:gma_attestation:impression:enable", false);
   }
}
