/*
 * Collects, for one drawing shape being written, its anchor type, the relationship ids for
 * embedded pictures, linked objects and ink, its hyperlink relationship, and its text settings.
 * All the work happens in the constructor, which reads the build context. As a side effect it adds
 * ink parts, content types and relationships to the package. Constructing it twice for the same
 * ink shape therefore adds a second ink part.
 */
package unnamed;

public class ShapeLinkBuilder {
    public ChartBase chart;
    public String embedId;
    public String linkId;
    public String hyperlinkTarget;
    public String inkPath;
    public TextSettings textSettings;
    public boolean visible;
    public PartPackage partPackage = null;
    public BuildContext context = null;// 上下文
    public DrawingObject shape;// 图形对象
    public int anchorType;
    public AnchorInfo anchorInfo;
    public boolean flagged = false;

    public ShapeLinkBuilder(BuildContext context, DrawingObject shape, boolean hasText) {
        this.chart = null;
        this.partPackage = null;
        this.context = null;
        this.flagged = false;
        this.context = context;
        this.partPackage = context.partPackage;
        this.shape = shape;
        // Inside a chart, the anchor type is 4 for shapes with unit mode 1 and 2 otherwise.
        // Outside a chart, it follows the position type of the sheet anchor.
        if (context.chart != null) {
            this.chart = context.chart;
            this.anchorType = shape.getUnitMode() == 1 ? 4 : 2;
        } else {
            this.anchorInfo = context.anchor;
            switch (this.anchorInfo.position.type) {
                case 1:
                    this.anchorType = 0;
                    // Position type 1 gives 0, raised to 3 when the text info url is
                    // "oneCellAnchor" or when the shape is hidden with unit mode 1. Type 2 gives
                    // 1, and any other type leaves the default 0.
                    if (shape.textInfo != null && "oneCellAnchor".equals(shape.textInfo.url) || shape.hidden && shape.getUnitMode() == 1) {
                        this.anchorType = 3;
                    }
                    break;
                case 2:
                    this.anchorType = 1;
            }
        }

        // Type 8 shapes are read as pictures; their image id and picture index are mapped to
        // relationship ids through the embed map.
        if (shape.getType() == 8) {
            PictureProperty pictureProperty = (PictureProperty) shape;
            if (pictureProperty.hasImageId()) {
                this.embedId = (String) context.embedMap.get(pictureProperty.getImageId());
            }

            int i = pictureProperty.getPictureIndex();
            // A picture index below 1, or a chart formula on the shape, leaves linkId unset.
            if (i >= 1 && shape.chartFormula == null && context.embedMap != null) {
                this.linkId = (String) context.embedMap.get(i);
            }
        } else if (shape.getType() == 5) {
            // For type 5, the id comes from the entry whose drawing holds this exact shape object.
            // If several entries match, the last one wins.
            for (int i = 0; i < context.entries.size(); i++) {
                EntryInfo entryInfo = (EntryInfo) context.entries.get(i);
                if (entryInfo.drawing.shape == shape) {
                    this.linkId = entryInfo.id;
                }
            }
        } else if (shape.getType() == 34) {
            // Type 34 is ink. With relationship ids on, its ink id is mapped to a linkId, and any
            // raw ink bytes become a new package part.
            InkShape inkShape = (InkShape) shape;
            int i;
            if (this.context.relIdEnabled) {
                i = inkShape.getInkId();
                if (i >= 1 && context.embedMap != null) {
                    this.linkId = (String) context.embedMap.get(i);
                }
            }

            byte[] inkBytes = inkShape.inkBytes;
            if (inkBytes != null) {
                InkStream inkStream = new InkStream(inkBytes);
                // The incremented package-wide counter gives each ink part a distinct name. With
                // relationship ids on, the part goes under xl/ with a ../ target; otherwise it
                // goes under drs/ and the target is the bare name.
                ++this.partPackage.inkCounter;
                String str = MathStringHelpers.appendIntStringAndGet(MathStringHelpers.newBuilderWithString("ink/ink"), this.partPackage.inkCounter, ".xml");
                String target;
                String partName;
                if (this.context.relIdEnabled) {
                    target = MathStringHelpers.concatTwoStrings("../", str);
                    partName = MathStringHelpers.concatTwoStrings("xl/", str);
                } else {
                    partName = MathStringHelpers.concatTwoStrings("drs/", str);
                    target = str;
                }

                this.partPackage.addPart(partName, inkStream);
                inkPath = this.context.addRelationship(inkShape.inkTarget, target, null);
                this.partPackage.addContentType(false, "/" + partName, "application/inkml+xml");
            }
        }

        // A hyperlink on the picture data becomes a relationship on the package's relation root.
        // Modes other than 0 and 1 produce an internal "#" target. Modes 0 and 1 produce an
        // External target, with spaces encoded as %20.
        DrawingEntry drawingEntry = shape.getPictureData();
        String hyperlink = null;
        if (drawingEntry != null) {
            int i = drawingEntry.resolveMode(this.partPackage.owner.format);
            if (i != 0 && i != 1) {
                hyperlink = this.context.addRelationship(this.partPackage.relationRoot.getPath(), MathStringHelpers.newBuilderWithString("#").append(drawingEntry.target).toString(), null);
            } else {
                String replace = StringTools.replace(drawingEntry.target, " ", "%20");
                if (i == 1 && replace.indexOf(":") != -1) {
                    replace = MathStringHelpers.concatTwoStrings("file:///", replace);
                }
                hyperlink = this.context.addRelationship(this.partPackage.relationRoot.getPath(), replace, "External");
            }
        }

        this.hyperlinkTarget = hyperlink;
        // With text, settings are built and the shape is visible. Without text, visibility comes
        // from the text info's retryEnabled flag, and stays false when there is no text info.
        if (hasText) {
            this.textSettings = new TextSettings(shape, true);
            this.visible = true;
        } else if (shape.textInfo != null) {
            this.visible = shape.textInfo.retryEnabled;
        }
    }
}
