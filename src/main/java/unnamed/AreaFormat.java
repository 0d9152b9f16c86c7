/*
 * Holds a chart area's fill state. The setters keep kind in step with their input: a target or a
 * foreground colour forces kind 1, and setFillType derives kind from the fill type. release clears
 * only the colour and reference fields, while copyFrom copies every field except owner.
 */
package unnamed;

/**
 * Area format of a chart element. kind 0 is automatic, 1 custom and 2 no fill; a picture fill
 * keeps the cell reference it was taken from.
 */
public class AreaFormat {
    public Object owner;
    public int kind;
    public Color2 fill;
    public Color2 target;
    public AreaReference reference;
    // 0 automatic, 1 none, 2 solid, 3 gradient, 4 texture, 5 pattern, 6 picture
    public int fillType;
    // theme references of the fore and back colours, transparency in percent, the source of a
    // gradient, picture or pattern fill, and whether negative values swap the colours (e)
    public TintedColor foreColorRef;
    public TintedColor backColorRef;
    public int transparency;
    public PictureSource source;
    public boolean e;

    public AreaFormat(Object owner) {
        this.owner = owner;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setTarget(Color2 target) {
        this.target = target;
        // Setting a target forces kind 1 whatever the previous kind was, but leaves fillType as it
        // was.
        kind = 1;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
        // For example, setFillType(1) gives kind 2 and setFillType(2) gives kind 1.
        kind = fillType == 1 ? 2 : 1;
    }

    public void setForegroundColor(Color2 color) {
        fill = color;
        // A foreground colour also fixes fillType at 2 and kind at 1, overriding any source-based
        // fill type.
        fillType = 2;
        kind = 1;
    }

    public TintedColor e() {
        return foreColorRef;
    }

    public TintedColor f() {
        return backColorRef;
    }

    public int l() {
        return transparency;
    }

    /** Whether the area is filled from a source: gradient, texture, pattern or picture. */
    public boolean c() {
        // Both conditions are needed: fillType 3 with no source gives false, and so does a source
        // with fillType 2.
        return fillType >= 3 && source != null;
    }

    public PictureSource i() {
        return source;
    }

    public AreaReference getReference() {
        return reference;
    }

    /**
     * Drops the fill and the picture reference; the area goes back to automatic.
     */
    public void release() {
        // fillType, the colour references, transparency, source and e keep their values.
        fill = null;
        target = null;
        reference = null;
        kind = 0;
    }

    /**
     * owner is not copied, so the copy stays attached to its own element. Colours and the source
     * become shared references to the same objects.
     */
    public void copyFrom(AreaFormat source) {
        kind = source.kind;
        fillType = source.fillType;
        fill = source.fill;
        target = source.target;
        reference = source.reference;
        foreColorRef = source.foreColorRef;
        backColorRef = source.backColorRef;
        transparency = source.transparency;
        this.source = source.source;
        e = source.e;
    }
}
