/*
 * Switch table that maps each EnumSpec.Kind ordinal to a case number from 1 to 7, sized by the
 * number of kinds; entries that are not set stay 0.
 */
package unnamed;

public final class EnumOrdinalMap5 {
   public static final int[] ordinalMap = new int[EnumSpec.Kind.all().length];

   static {
      try {
         // For example, ordinal 3 maps to case 1 and ordinal 0 to case 6; every assignment is
         // wrapped in its own try, so one catch does not skip the rest.
         ordinalMap[3] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinalMap[4] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinalMap[2] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinalMap[5] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinalMap[6] = 5;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinalMap[0] = 6;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinalMap[1] = 7;
      } catch (NoSuchFieldError ignored) {
      }

   }
}
