/*
 * Holds two per-instance settings, an explicit timestamp choice and a custom DateFormat; o checks
 * them in a fixed order to pick the output form.
 */
package unnamed;

import java.text.DateFormat;

/** Serializer of a date type: as a timestamp number or as text, by its settings or the provider's switch. */
public abstract class DateSerializerBase<T> extends StdScalarSerializer<T> {
    public final Boolean useTimestamp;
    public final DateFormat customFormat;

    public DateSerializerBase(Class<T> type, Boolean useTimestamp, DateFormat customFormat) {
        super(type);
        this.useTimestamp = useTimestamp;
        this.customFormat = customFormat;
    }

    /** The same serializer with other settings. */
    public abstract DateSerializerBase q(Boolean useTimestamp, DateFormat customFormat);

    /** The value as milliseconds since the epoch. */
    public abstract long p(Object value);

    /** Whether the value is written as a timestamp. */
    public boolean o(SerializerProviderBase provider) {
        // An explicit useTimestamp wins even over a custom format, and a custom format alone means
        // text; with neither set, provider.z with WRITE_DATES_AS_TIMESTAMPS decides.
        if (useTimestamp != null) {
            return useTimestamp;
        }
        if (customFormat != null) {
            return false;
        }
        return provider.z(ro2.WRITE_DATES_AS_TIMESTAMPS);
    }
}
