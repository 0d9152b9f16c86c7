/*
 * Stores the character formatting of one text run as public fields that the property processor
 * fills in. Most values are primitives. A few hold POI objects for dates, borders, shading, colour
 * and hyphenation. clone makes a field-by-field copy, so a run can start from the current
 * properties and then change apart from them.
 */
package unnamed;

import org.apache.poi.hwpf.model.Colorref;
import org.apache.poi.hwpf.model.Hyphenation;
import org.apache.poi.hwpf.usermodel.BorderCode;
import org.apache.poi.hwpf.usermodel.DateAndTime;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor;

/** The character properties of a run of a Word document, as ChpSprmProcessor applies SPRMs to them. */
public class ChpProps implements Cloneable {
    public int flags;
    public boolean special;
    public int fontCode;
    public short fontSize;
    public DateAndTime pictureData;
    public short underlineCode;
    public short underlineColor;
    public short ansiFont;
    public short eastAsiaFont;
    public short fontFlags;
    public int kerning;
    public int highlightIndex;
    public byte ruby;
    public byte language;
    public short fontId;
    public int size;
    public short indent;
    public int spacing;
    public short lettering;
    public byte pressure;
    public int charScale;
    public Hyphenation tabStops;
    public short ansiBefore;
    public short ansiAfter;
    public boolean hasPrecision;
    public short precision;
    public DateAndTime precisionData;
    public byte emphasis;
    public boolean hasPrecision2;
    public short precision2;
    public DateAndTime precisionData2;
    /**
     * An array, so clone leaves both copies pointing at the same bytes.
     */
    public byte[] payload;
    public short verticalAlign;
    public DateAndTime rotationData;
    public BorderCode fillData;
    public ShadingDescriptor stringData;
    public short shadowOffset;
    public byte sprmMarker;
    public Colorref colorRef;

    /** Marks the run as holding a special character (picture, symbol) or not. */
    public void markChanged(boolean special) {
        // markChanged and hasFlag both work on special; nothing else in this class reads it.
        this.special = special;
    }

    public boolean hasFlag() {
        return special;
    }

    /** A copy whose fields can be changed apart from this one (the values it shares are replaced, never changed, by the processor). */
    @Override
    public ChpProps clone() {
        try {
            return (ChpProps) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
