/*
 * Holds a typed name and value with start and end times; the no-argument constructor leaves every
 * field at its default so the caller can set them later.
 */
package unnamed;

/** A named value recorded over a time span: its type, name, value, and start and end times. */
public class BaseRecord2 {
    public int type;
    public String name;
    public String value;
    public long startTime;
    public long endTime;

    public BaseRecord2() {
    }

    public BaseRecord2(int type, String name, String value, long startTime, long endTime) {
        this.type = type;
        this.name = name;
        this.value = value;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
