/*
 * Adds to BaseRecord2 only a no-argument constructor and one passing five values to super.
 */
package unnamed;

public class TimestampedEntry extends BaseRecord2 {

    public TimestampedEntry() {

    }

    public TimestampedEntry(int start, String name, String value,
                            long str, long len) {

        super(start, name, value, str, len);

    }
}
