/*
 * Holds kind, millis and mode; copyFrom overwrites all three from another value, and setMode
 * changes only the mode.
 */
package unnamed;

public class TimingValue {
    public int kind;
    public int millis;
    public int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void copyFrom(TimingValue other) {
        kind = other.kind;
        millis = other.millis;
        mode = other.mode;
    }
}
