/*
 * Converts a stored attribute value to a Long or null. A Long is returned unchanged, a numeric
 * string is parsed, so "42" gives 42, and anything else gives null.
 */
package unnamed;

public final class NullableLongAttribute extends TypedAttribute
{
    public NullableLongAttribute(DeviceRecordManager deviceRecordManager, String name, Long defaultValue, boolean typechecked)
    {
        super(deviceRecordManager, name, defaultValue, typechecked, null);
    }

    @Override
    public final Object convert(Object data)
    {
        if (data instanceof Long)
            return (Long)data;
        if (data instanceof String) {
            try {
                // Whitespace and decimals fail to parse, so "1.5" or " 7" fall through to null.
                return Long.parseLong((String)data);

            }
            catch (NumberFormatException e) {
            }
        }
        String text = super.getName();
        String converted = String.valueOf(data);
        String.valueOf(text).length();
        converted.length();
        return null;

    }
}
