/*
 * Small helpers for messages, linear steps, and swapping number-format separators between the
 * invariant form and a locale's form.
 */
package unnamed;

import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class Utils {

    /** (to - from) * fraction + base: a linear step from base towards to. */
    public static float interpolate(float to, float from, float fraction, float base) {
        // interpolate(10, 0, 0.5f, 2) gives 7: base is added in place of from, so the result
        // starts at from only when base equals from.
        return (to - from) * fraction + base;
    }

    /** Appends the value's type name and the suffix to a message. */
    public static String appendType(Object value, StringBuilder message, String suffix) {
        // The builder itself is changed too, and its whole contents are returned.
        return message.append(value == null ? "null" : value.getClass().getName()).append(suffix).toString();
    }

    public static String toText(Object value) {
        return String.valueOf(value);
    }

    public static String toText(StringBuilder builder) {
        return builder.toString();
    }

    public static <T> void addTo(List<T> list, T item) {
        list.add(item);
    }

    /**
     * Swaps the invariant separators ('.' decimal, ',' group) of a format with the locale's ones,
     * or back when toLocal is false. Quoted text is kept.
     */
    public static String localize(String format, Locale locale, boolean toLocal) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        char dec = toLocal ? '.' : symbols.getDecimalSeparator();
        char group = toLocal ? ',' : symbols.getGroupingSeparator();
        char newDec = toLocal ? symbols.getDecimalSeparator() : '.';
        char newGroup = toLocal ? symbols.getGroupingSeparator() : ',';
        StringBuilder sb = new StringBuilder(format.length());
        boolean quoted = false;
        // With a German locale and toLocal, "#,##0.00" becomes "#.##0,00". Each character is
        // swapped at most once, so separators that trade places do not swap back.
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            // A double quote toggles quoting and is copied as it is.
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == dec) {
                c = newDec;
            } else if (!quoted && c == group) {
                c = newGroup;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
