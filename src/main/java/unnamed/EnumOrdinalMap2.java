/*
 * Holds a table that turns EnumSpec.Kind ordinals into case numbers 1 to 7. The array has one slot
 * per constant, and ordinals not assigned below stay 0. Each assignment is wrapped separately, so
 * a NoSuchFieldError in one does not stop the others.
 */
package unnamed;

/**
 * Maps EnumSpec.Kind ordinals to 1-based case numbers.
 */
public final class EnumOrdinalMap2 {

  // Map from ordinals to ints
  public static final int[] ordinalMap = new int[EnumSpec.Kind.values().length];

  static {
    try {
      // Ordinal 3 maps to case 1, 4 to 2, 2 to 3, 5 to 4, 6 to 5, 0 to 6 and 1 to 7.
      ordinalMap[3] = 1;
    }
    catch (NoSuchFieldError e) {
    }
    try {
      ordinalMap[4] = 2;
    }
    catch (NoSuchFieldError e) {
    }
    try {
      ordinalMap[2] = 3;
    }
    catch (NoSuchFieldError e) {
    }
    try {
      ordinalMap[5] = 4;
    }
    catch (NoSuchFieldError e) {
    }
    try {
      ordinalMap[6] = 5;
    }
    catch (NoSuchFieldError e) {
    }
    try {
      ordinalMap[0] = 6;
    }
    catch (NoSuchFieldError e) {
    }
    try {
      ordinalMap[1] = 7;
    }
    catch (NoSuchFieldError e) {
    }
  }
}
