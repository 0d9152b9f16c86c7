/*
 * Builds a table with one slot per EnumSpec.Kind value, mapping positions to the numbers 1 to 7;
 * unset slots read 0.
 */
package unnamed;

public final class EnumIndexMap3 {
    public static final int[] indexMap = new int[EnumSpec.Kind.all().length];

    static {
        try {
            // Position 3 maps to 1, 4 to 2, 2 to 3, and so on; the table needs at least seven
            // entries.
            indexMap[3] = 1;
        } catch (NoSuchFieldError unused) {
        }

        try {
            indexMap[4] = 2;
        } catch (NoSuchFieldError unused2) {
        }

        try {
            indexMap[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }

        try {
            indexMap[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }

        try {
            indexMap[6] = 5;
        } catch (NoSuchFieldError unused5) {
        }

        try {
            indexMap[0] = 6;
        } catch (NoSuchFieldError unused6) {
        }

        try {
            indexMap[1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
