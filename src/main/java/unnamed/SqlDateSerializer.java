/*
 * Writes java.sql.Date values. When o(provider) holds, it passes getTime() milliseconds to the
 * generator, with 0 for null; otherwise it passes the date's toString() text.
 */
package unnamed;

import java.sql.Date;
import java.text.DateFormat;

@RuntimeTypeAnnotation
public class SqlDateSerializer extends DateSerializerBase {

	public SqlDateSerializer() { super(Date.class, Boolean.FALSE, null); }

	@Override
	public DateSerializerBase q(Boolean asNumber, DateFormat formatVal)
	{ return new SqlDateSerializer(asNumber); }
	public SqlDateSerializer(Boolean asNumber) { super(Date.class, asNumber, null); }


	@Override
	public void f(Object value, JsonGeneratorBase gen, SerializerProviderBase provider)
	{
		Date date = (Date) value;

		if (o(provider)) {
			gen.r((date == null) ? 0L : date.getTime());
		} else {
			gen.F(date.toString());
		}
	}

	@Override
	public long p(Object value) { return ((Date) value).getTime(); }
}
