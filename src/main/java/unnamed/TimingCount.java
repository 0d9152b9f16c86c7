/*
 * Holds three int settings; copyFrom overwrites all three from another instance, and setMode
 * changes only the mode.
 */
package unnamed;

public class TimingCount {
    public int kind;
    public int unit;
    public int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void copyFrom(TimingCount other) {
        kind = other.kind;
        unit = other.unit;
        mode = other.mode;
    }
}
