package unnamed;

/**
 * A colour as stored: its kind (0 none, 1 automatic or system colour, 2 RGB, 3 palette index,
 * 4 theme colour) and the value of that kind.
 */
public class RecordBuffer {
    public int kind;
    public int value;

    /** An automatic colour, or with automatic false no colour. */
    public RecordBuffer(boolean automatic) {
        this.kind = automatic ? 1 : 0;
    }

    public void set(int kind, int value) {
        this.kind = kind;
        this.value = value;
    }

    public int getKind() {
        return kind;
    }

    public int getType() {
        return kind;
    }

    public int getVersion() {
        return kind;
    }

    public boolean isAuto() {
        return kind == 1;
    }

    /** True when a colour is set. */
    public boolean isActive() {
        return kind != 0;
    }

    public void setFrom(RecordBuffer other) {
        kind = other.kind;
        value = other.value;
    }

    public void copyFrom(RecordBuffer other) {
        setFrom(other);
    }
}
