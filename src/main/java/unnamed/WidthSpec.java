/*
 * Holds a width value and a kind, tied to the WidgetState that owns it. copyFrom copies value and
 * kind, leaves owner unchanged and does not read ctx.
 */
package unnamed;

public class WidthSpec {
    public WidgetState owner;
    public int value;
    public int kind;

    public WidthSpec(WidgetState owner) {
        this.owner = owner;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getKind() {
        return kind;
    }

    public void copyFrom(WidthSpec other, SheetLinkMapper ctx) {
        value = other.value;
        kind = other.kind;
    }
}
