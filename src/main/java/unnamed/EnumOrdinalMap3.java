/*
 * Builds a lookup table from EnumSpec.Kind ordinals to case numbers 1 through 7, so code can
 * switch on Kind values by index.
 */
package unnamed;

public final class EnumOrdinalMap3 {
  public static final int[] ordinalMap;

  static {
    // The table length follows the number of Kind constants, so any ordinal above 6 keeps the
    // default 0.
    ordinalMap = new int[EnumSpec.Kind.values().length];

    try {
      ordinalMap[3] = 1;
    } catch (NoSuchFieldError e) {
    }

    try {
      ordinalMap[4] = 2;
    } catch (NoSuchFieldError e) {
    }

    try {
      ordinalMap[2] = 3;
    } catch (NoSuchFieldError e) {
    }

    try {
      ordinalMap[5] = 4;
    } catch (NoSuchFieldError e) {
    }

    try {
      ordinalMap[6] = 5;
    } catch (NoSuchFieldError e) {
    }

    try {
      ordinalMap[0] = 6;
    } catch (NoSuchFieldError e) {
    }

    try {
      ordinalMap[1] = 7;
    } catch (NoSuchFieldError e) {
    }

  }
}
