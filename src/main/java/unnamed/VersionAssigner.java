/*
 * Fills four ShapeValue fields with default text values when constructed, choosing them by the
 * kind of element passed in. An ElementCopy gets "0", "0", "0" and "minor" with no flags. Any
 * other non-null element gets values chosen by its shape type, with flags set on each. A null
 * element leaves all four fields null, and the constructor never sets fill or scheme. VERSION_KEYS
 * indexes the two strings "major" and "minor".
 */
package unnamed;

public class VersionAssigner {

    public DrawingObject element;
    public FontState config;
    public ShapeValue majorVersion;
    public ShapeValue buildNumber;
    public ShapeValue patchNumber;
    public ShapeValue minorVersion;
    /** Style-matrix references: the theme colour of the fill, and the scheme font with its colour. */
    public FillRef fill;
    public FontRef scheme;
    public static final StringIndex VERSION_KEYS;

    static {
        // Built once, when the class is initialised.
        VERSION_KEYS = new StringIndex("major", "minor");
    }

    public static class FillRef {
        public TintedColor source;
    }

    /** A scheme font: "major" (headings) or "minor" (body), and the colour it is drawn in. */
    public static class FontRef {
        public String name;
        public RecordBuffer buffer;
    }

    public VersionAssigner(DrawingObject element) {
        super();
        this.element = element;
        // The ElementCopy check comes first, so a copy never reaches the shape-type switch.
        if((element instanceof ElementCopy)) {
            this.majorVersion = new ShapeValue("0");
            this.buildNumber = new ShapeValue("0");
            this.patchNumber = new ShapeValue("0");
            this.minorVersion = new ShapeValue("minor");
        }
        else if(element != null) {
            int shapeType = element.getShapeType();
            // Shape types 19, 20, 32, 85 to 88, 185 and 186 get "1", "0", "0". All others get "2",
            // "1", "0", with an extra range on the first value.
            switch(shapeType) {
                case 19:
                case 20:
                case 32:
                case 185:
                case 186:
                case 85:
                case 86:
                case 87:
                case 88:
                    this.majorVersion = new ShapeValue("1");
                    this.majorVersion.properties.setFlags(4, 4);
                    this.buildNumber = new ShapeValue("0");
                    this.buildNumber.properties.setFlags(4, 4);
                    this.patchNumber = new ShapeValue("0");
                    this.patchNumber.properties.setFlags(4, 4);
                    break;
                default:
                    this.majorVersion = new ShapeValue("2");
                    this.majorVersion.properties.setFlags(4, 4);
                    // The 1 to 50000 range is written into the editor's target before apply() is
                    // called on the editor.
                    PropertyEditor editor = this.majorVersion.properties.edit();
                    IntRange range = new IntRange(1, 50000);
                    ByteUtil2.setRange(editor.target, range);
                    editor.apply();
                    this.buildNumber = new ShapeValue("1");
                    this.buildNumber.properties.setFlags(4, 4);
                    this.patchNumber = new ShapeValue("0");
                    this.patchNumber.properties.setFlags(4, 4);
                    break;
            }
            this.minorVersion = new ShapeValue("minor");
            // This field gets flags (4, 1), while the other three get (4, 4).
            this.minorVersion.properties.setFlags(4, 1);
        }
    }
}
