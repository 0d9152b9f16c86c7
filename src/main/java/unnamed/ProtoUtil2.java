package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ProtoUtil2 {
    public static final Object SENTINEL;

    static {
        Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        // A plain Object, so only identity (==) tells it apart from other values.
        SENTINEL = new Object();
    }

    /**
     * Checks if two int arrays are equal. Treats a {@code null} reference as equal to a
     * zero-length array.
     *
     * @param array1 an int array; may be {@code null}
     * @param array2 an int array; may be {@code null}
     * @return {@code true} if the arrays are equal
     */
    public static boolean intArraysEqual(final int[] array1, final int[] array2) {
        // Null and empty are the same here. For example, (null, {}) gives true and ({}, {1}) gives
        // false. When array1 has elements, a null array2 gives false.
        if (array1 == null || array1.length == 0) {
            return (array2 == null || array2.length == 0);
        }
        return Arrays.equals(array1, array2);
    }

    /**
     * Checks if two long arrays are equal. Treats a {@code null} reference as equal to a
     * zero-length array.
     *
     * @param array1 a long array; may be {@code null}
     * @param array2 a long array; may be {@code null}
     * @return {@code true} if the arrays are equal
     */
    public static boolean longArraysEqual(final long[] array1, final long[] array2) {
        if (array1 == null || array1.length == 0) {
            return (array2 == null || array2.length == 0);
        }
        return Arrays.equals(array1, array2);
    }

    /**
     * Checks if two Object arrays are equal. Checks that the objects in the
     * array are themselves equal. Treats a {@code null} reference as equal to a
     * zero-length array.
     *
     * @param array1 an Object array; may be {@code null}
     * @param array2 an Object array; may be {@code null}
     * @return {@code true} if the arrays are equal; arrays containing only null elements are
     *     considered equal to an empty array.
     */
    public static boolean objectArraysEqual(final Object[] array1, final Object[] array2) {
        // Null elements are skipped on both sides. So {a, null, b} equals {a, b}, and {null}
        // equals null. The two arrays may differ in length.
        int index1 = 0;
        int length1 = (array1 == null) ? 0 : array1.length;
        int index2 = 0;
        int length2 = (array2 == null) ? 0 : array2.length;
        while (true) {
            // Find first non-null element in array1.
            while (index1 < length1 && array1[index1] == null) {
                index1++;
            }
            // Find first non-null element in array2.
            while (index2 < length2 && array2[index2] == null) {
                index2++;
            }
            boolean atEndOfArray1 = index1 >= length1;
            boolean atEndOfArray2 = index2 >= length2;
            if (atEndOfArray1 && atEndOfArray2) {
                return true;
            }
            if (atEndOfArray1 != atEndOfArray2) {
                return false;
            }
            // Both indices point at non-null elements here, so equals is never called on null.
            // Element equality is decided by array1's element.
            if (!array1[index1].equals(array2[index2])) {
                return false;
            }
            index1++;
            index2++;
        }
    }

    /**
     * Computes the hash code of an array of Objects, skipping {@code null} elements.
     * Null is equivalent to an empty array.
     * @param array an object array; may be {@code null}
     */
    public static int objectArrayHashCode(final Object[] array) {
        int result = 0;
        // Nulls are skipped so that arrays equal under objectArraysEqual hash the same. For
        // example, {a, null} and {a} both give a.hashCode(). Null or empty input gives 0.
        for (int i = 0, length = (array == null) ? 0 : array.length; i < length; i++) {
            if (array[i] != null) {
                result = 31 * result + array[i].hashCode();
            }
        }
        return result;
    }

    /**
     * Computes the hash code of an array of byte arrays, skipping {@code null} elements.
     * Null is equivalent to an empty array.
     * @param array a byte array-array; may be {@code null}
     */
    public static int bytesArrayHashCode(final byte[][] array) {
        int result = 0;
        for (int i = 0, length = (array == null) ? 0 : array.length; i < length; i++) {
            if (array[i] != null) {
                // Same scheme as objectArrayHashCode, using a content hash for each inner array.
                result = 31 * result + Arrays.hashCode(array[i]);
            }
        }
        return result;
    }

    /**
     * When src has no extension data, dst keeps its existing extensionData unchanged.
     */
    public static void copyExtension(ProtoExtension src, ProtoExtension dst) {
        ExtensionData data = src.extensionData;
        if (data != null) {
            dst.extensionData = data.clone();
        }
    }

    /**
     * Checks if two byte[][] are equal, comparing their non-{@code null} byte arrays in order;
     * {@code null} elements are skipped and a {@code null} byte[][] is treated as an empty one.
     *
     * @param array1 a byte[][]; may be {@code null}
     * @param array2 a byte[][]; may be {@code null}
     * @return {@code true} if the arrays are equal
     */
    public static boolean bytesArraysEqual(final byte[][] array1, final byte[][] array2) {
        int index1 = 0;
        int length1 = array1 == null ? 0 : array1.length;
        int index2 = 0;
        int length2 = array2 == null ? 0 : array2.length;
        while (true) {
            // Find first non-null element in array1.
              while (index1 < length1 && array1[index1] == null) {
                index1++;
              }
              // Find first non-null element in array2.
              while (index2 < length2 && array2[index2] == null) {
                index2++;
              }
              boolean atEndOfArray1 = index1 >= length1;
              boolean atEndOfArray2 = index2 >= length2;
              if (atEndOfArray1 && atEndOfArray2) {
                return true;
              }
              if (atEndOfArray1 != atEndOfArray2) {
                return false;
              }
              // Inner arrays are compared by content. An empty inner array is not null, so it is
              // not skipped: {{}} does not equal {}.
              if (!java.util.Arrays.equals(array1[index1], array2[index2])) {
                return false;
              }
              index1++;
              index2++;
        }
    }
}
