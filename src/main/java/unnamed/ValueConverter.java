package unnamed;

/** Plain conversions of cell and control values. */
public final class ValueConverter {
    private ValueConverter() {
    }

    /** The text of the value; "" for null. */
    public static String toText(Object value) {
        return value == null ? "" : value.toString();
    }

    /** A number's whole part, a boolean as 1 or 0, a text's number; 0 for null or other values. */
    public static int toInt(Object value) {
        // The cast truncates toward zero and saturates: 2.9 gives 2, -2.9 gives -2, and 1e20 gives
        // Integer.MAX_VALUE.
        return (int) toDouble(value);
    }

    /** The whole date serial of a category value in the workbook's date system (date1904); other values as toInt. */
    public static int toDateKey(Object value, boolean date1904) {
        if (value instanceof DateTimeValue) {
            return (int) DateSerialConverter.toSerial((DateTimeValue) value, date1904);
        }
        return toInt(value);
    }

    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                // The text is trimmed first, so " 2.5 " reads as 2.5.
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
