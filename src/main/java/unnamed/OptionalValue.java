/*
 * Holds an optional flag, number and text, reusing the shared TRUE_VALUE or FALSE_VALUE instance
 * when of gets no extra data.
 */
package unnamed;

import java.io.Serializable;

public class OptionalValue implements Serializable {
    public static final OptionalValue TRUE_VALUE = new OptionalValue(Boolean.TRUE, null, null, null);
    public static final OptionalValue FALSE_VALUE = new OptionalValue(Boolean.FALSE, null, null, null);
    public static final OptionalValue EMPTY = new OptionalValue(null, null, null, null);
    public final Boolean value;
    public final Integer number;
    public final String text;

    public static OptionalValue of(boolean z, String str, Integer i, String str2) {
        // A shared instance is returned only when all three extras are null; any non-null extra,
        // even empty text, gives a new object.
        if (str == null && i == null && str2 == null) {
            return z ? TRUE_VALUE : FALSE_VALUE;
        }
        return new OptionalValue(Boolean.valueOf(z), str, i, str2);
    }

    public OptionalValue(Boolean bool, String str, Integer i, String str2) {
        this.value = bool;
        this.number = i;
        // Empty text is kept as null, so null is the only absent form.
        this.text = (str2 == null || str2.isEmpty()) ? null : str2;
    }
}
