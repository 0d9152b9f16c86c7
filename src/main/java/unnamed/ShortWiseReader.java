/*
 * Turns seven bytes into a UTC timestamp through a Calendar.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/** Reads values stored as runs of small integers. */
public class ShortWiseReader
{
	/**
	 * A date-time stored as year (16 bits), month, day, hour, minute and second (8 bits each),
	 * as milliseconds since 1970 in UTC.
	 */
	public static long readDateTime(byte[] data, int offset) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Clears every field so the milliseconds are zero rather than taken from the current time.
		c.clear();
		// The year is little-endian, so bytes 0x34 0x12 give 0x1234; the month is stored from 1
		// while Calendar counts from 0.
		c.set((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8, (data[offset + 2] & 0xFF) - 1, data[offset + 3] & 0xFF,
				data[offset + 4] & 0xFF, data[offset + 5] & 0xFF, data[offset + 6] & 0xFF);
		return c.getTimeInMillis();
	}
}
