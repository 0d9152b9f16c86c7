/*
 * Models one drawing shape in a sheet's or chart's shape collection. It holds the shape's object
 * record type and a locator with header flags, a property table and an anchor, and it builds
 * formatting, text and hyperlink objects lazily. Most geometry methods branch three ways, for a
 * shape in a group, in a chart, or directly on a worksheet, and walk column widths and row heights
 * to move between pixels and cells. Many methods switch the shared anchor to another mode through
 * setMode and then switch it back, so the anchor changes as a side effect. updateFromLinkedCell
 * pushes a linked cell's value into controls and pictures, and render draws the shape through a
 * widget.
 */
package unnamed;

import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The anchor read through state.getAnchor() carries a mode. On a worksheet, mode 0 keeps left and
 * top as pixels from the sheet origin, and mode 1 keeps leftCol and topRow with pixel offsets; in
 * both, right and bottom hold the width and height in pixels. Mode 2 keeps a start cell and an end
 * cell, each with a pixel offset. Inside a chart, left and top are in 4000ths of the canvas, and
 * so are right and bottom in mode 2, while mode 1 keeps right and bottom as pixel sizes.
 */
public class DrawingObject {
    public String label;
    public String title;
    public ObjectMargins margins;
    /** Whether the drawing is being converted for printing or for a print preview (set by the chart writer). */
    public boolean printing, printPreview;
    /** A connector's line style, with the indexes of the shapes it joins (startShape, endShape); null for other shapes. */
    public ShapeStyle shapeStyle;
    public String tag;
    public WidgetState widgetState;
    public ShapeHyperlink hyperlink;
    public boolean selected;
    public Rect3 bounds;
    /**
     * Cell-reference bytes that parseAnchor turns into a cell grid; getCellRange reads the first
     * cell of that grid, and updateFromLinkedCell takes control values from it.
     */
    public byte[] anchorBytes;
    /**
     * Second set of reference bytes, parsed only on request through parseSecondaryAnchor.
     */
    public byte[] secondaryAnchorBytes;
    public PageModel richText;
    public ShapeExtension extension;
    /**
     * Bit 0 is the one reported by hasOptionBit.
     */
    public short options;
    /**
     * When present with a non-null source, getHasContent reports content for any type; copyFrom
     * copies its source fields only within one workbook.
     */
    public RequestOptions requestOptions = null;
    /**
     * When this is null, getFormulaText derives the text from the object record's sub records on
     * every call and does not store the result here.
     */
    public String formulaText = null;
    /** The parsed formula of the drawing (its macro or linked reference), as tokens; null without one. */
    public FormulaHolder formula;
    /**
     * Set by getBoundingBox after its first computation; from then on, calls return the stored
     * bounds without recomputing them.
     */
    public boolean boundsCached;
    public boolean pending;
    /**
     * Makes vertical resizing in mode 2 step through row heights in twips instead of pixels.
     */
    public boolean useTwips;
    /**
     * Reference bytes of a picture linked to a cell range; when set on a type 8 shape,
     * updateFromLinkedCell renders that range into the picture.
     */
    public byte[] cameraFormula;
    /**
     * Control properties part; getFormControl resolves the control from it, and its presence makes
     * getHasContent true for pictures.
     */
    public CtrlPropPart controlPart;
    /**
     * Owning collection; its owner decides whether the shape is in a chart, and its sheet supplies
     * the column widths and row heights used by all cell walks.
     */
    public ShapeCollection sheet;
    /**
     * Holds the object type, the print and lock flags and the sub records; when it is null,
     * getType reports 8 and the print and lock getters report true.
     */
    public ObjectRecord objectRecord;
    /**
     * Locator holding the header (shape type, id, flip flags), the property table and the anchor
     * that the geometry methods read and rewrite.
     */
    public ShapeLocator state;
    /**
     * Either the enclosing group shape, which makes isInGroup true, or a shape collection; for
     * chart shapes, getLeftPx and getTopPx cast it to ShapeCollection.
     */
    public Object parent;
    public int zOrder;
    /**
     * Set by the constructor for type 24 and carried over by copyFrom; getFill and getLine use it
     * to decide what level 1 returns.
     */
    public boolean oleObject;
    /**
     * Created by the constructor only for OOXML workbooks, and not for types 8, 24, 0, 12 and 11;
     * copyFrom rebuilds it from the source.
     */
    public ShapeStyleRefs styleRefs;
    // the drawing's number in its collection, 0 until numbered
    public int loadCounter;
    public VersionAssigner groupInfo;
    public GeometryData properties;

    /**
     * The collection must already have its workbook and drawing part, because the constructor
     * reads both. The object record is created before the switch, because getType reads the mapped
     * type from it, and each case then sets the header shape type and a fixed group of property
     * table entries. In OOXML workbooks some control cases set line and fill styles through the
     * widget state instead of a legacy property entry.
     */
    public DrawingObject(ShapeCollection sheet, int type, int subType, Object parent) {
        boundsCached = false;
        pending = false;
        useTwips = false;
        cameraFormula = null;
        controlPart = null;
        this.sheet = sheet;
        // types 29 and 30 with a known sub type are mapped onto the basic shapes
        int objectType = (type == 29 || type == 30) && subType != 4095
                ? subType != 1 ? subType != 3 ? subType != 19 ? 30 : 4 : 3 : 2
                : type;
        // Traced from the mapping above: for type 29 or 30, sub type 1 gives 2, sub type 3 gives
        // 3, sub type 19 gives 4, any other sub type except 4095 gives 30, and sub type 4095 keeps
        // the given type.
        this.objectRecord = new ObjectRecord(objectType);
        // The locator needs this shape and the collection's drawing part; getProperties and header
        // below reach into it.
        this.state = new ShapeLocator(this, this.sheet.drawingPart);
        this.parent = parent;
        zOrder = 0;
        boolean openXml = this.sheet.workbook.workbookSettings.isOoxml();
        // The switch runs on the mapped type, so a type 29 shape with sub type 1 takes case 2
        // here.
        switch (getType()) {
            case 0: {
                this.state.header.setShapeType(0);
                ShapeHeader header = this.state.header;
                // Sets bit 0 of the header flags while leaving the other bits unchanged.
                header.flags = (header.flags & ~1) | 1;
                this.state.getProperties().set(127, 0, 262148);
                break;
            }
            case 1:
                this.state.header.setShapeType(20);
                this.state.getProperties().set(191, 0, 524296);
                this.state.getProperties().set(324, 0, 4);
                this.state.getProperties().set(383, 0, 65536);
                this.state.getProperties().set(447, 0, 1048576);
                this.state.getProperties().set(448, 0, 134217792);
                this.state.getProperties().set(511, 0, 1048592);
                break;
            case 2:
                this.state.header.setShapeType(1);
                this.state.getProperties().set(191, 0, 524296);
                this.state.getProperties().set(385, 0, 134217793);
                this.state.getProperties().set(448, 0, 134217792);
                break;
            case 3:
                this.state.header.setShapeType(3);
                this.state.getProperties().set(191, 0, 524296);
                this.state.getProperties().set(385, 0, 134217793);
                this.state.getProperties().set(448, 0, 134217792);
                break;
            case 4:
                this.state.header.setShapeType(19);
                this.state.getProperties().set(191, 0, 524296);
                this.state.getProperties().set(385, 0, 134217793);
                this.state.getProperties().set(447, 0, 1048576);
                this.state.getProperties().set(448, 0, 134217792);
                break;
            case 5:
                this.state.getProperties().set(127, 0, 17039620);
                this.state.getProperties().set(191, 0, 524296);
                this.state.getProperties().set(385, 0, 134217806);
                this.state.getProperties().set(387, 0, 134217805);
                this.state.getProperties().set(447, 0, 1048592);
                this.state.getProperties().set(448, 0, 134217805);
                this.state.getProperties().set(511, 0, 524296);
                this.state.getProperties().set(575, 0, 131072);
                this.state.header.setShapeType(201);
                break;
            case 6:
                this.state.header.setShapeType(202);
                this.state.getProperties().set(128, 0, 30019360);
                this.state.getProperties().set(139, 0, 2);
                this.state.getProperties().set(191, 0, 524296);
                // OOXML gets a line of style 2 with the default color and a fill of style 2 at
                // 0.75 transparency through the widget state; the legacy format gets property 385
                // instead.
                if (openXml) {
                    getLineFormat().setStyle(2);
                    getLineFormat().getColor().setValue(ColorValue.defaultColor());
                    getWidgetState().getFillFormat().setStyle(2);
                    getWidgetState().getFillFormat().setTransparency(0.75);
                } else {
                    this.state.getProperties().set(385, 0, 134217793);
                }
                this.state.getProperties().set(448, 0, 134217792);
                break;
            case 7:
                this.state.header.setShapeType(201);
                this.state.getProperties().set(127, 0, 16777472);
                this.state.getProperties().set(128, 0, 30019308);
                this.state.getProperties().set(133, 0, 1);
                this.state.getProperties().set(139, 0, 2);
                this.state.getProperties().set(191, 0, 1703944);
                this.state.getProperties().set(385, 0, 134217793);
                this.state.getProperties().set(447, 0, 1048576);
                this.state.getProperties().set(448, 0, 134217792);
                this.state.getProperties().set(511, 0, 524288);
                break;
            case 8:
                this.state.header.setShapeType(75);
                this.state.getProperties().set(511, 0, 1572864);
                break;
            case 11: {
                this.state.header.setShapeType(201);
                this.state.getProperties().set(127, 0, 16777472);
                this.state.getProperties().set(128, 0, 30019320);
                this.state.getProperties().set(133, 0, 1);
                this.state.getProperties().set(139, 0, 2);
                this.state.getProperties().set(191, 0, 1703944);
                this.state.getProperties().set(383, 0, 2687017);
                if (openXml) {
                    getLineFormat().setStyle(1);
                } else {
                    this.state.getProperties().set(385, 0, 134217793);
                    this.state.getProperties().set(447, 0, 1048576);
                }
                this.state.getProperties().set(448, 0, 134217792);
                this.state.getProperties().set(511, 0, 524288);
                // These controls turn off automatic fill and line in the record; cases 12 and 14
                // do the same, case 19 clears only autoFill, and cases 18 and 20 clear only
                // autoLine.
                ObjectRecord record = this.objectRecord;
                record.autoFill = false;
                record.autoLine = false;
                break;
            }
            case 12: {
                this.state.header.setShapeType(201);
                ObjectRecord record = this.objectRecord;
                record.autoFill = false;
                record.autoLine = false;
                this.state.getProperties().set(127, 0, 16777472);
                this.state.getProperties().set(128, 0, 30019260);
                this.state.getProperties().set(133, 0, 1);
                this.state.getProperties().set(139, 0, 2);
                this.state.getProperties().set(191, 0, 1703944);
                this.state.getProperties().set(383, 0, 2687017);
                if (openXml) {
                    getLineFormat().setStyle(1);
                } else {
                    this.state.getProperties().set(385, 0, 134217793);
                    this.state.getProperties().set(447, 0, 1048576);
                }
                this.state.getProperties().set(448, 0, 134217792);
                this.state.getProperties().set(511, 0, 524416);
                break;
            }
            case 14: {
                this.state.header.setShapeType(201);
                this.state.getProperties().set(127, 0, 16777472);
                this.state.getProperties().set(128, 0, 30019656);
                this.state.getProperties().set(133, 0, 1);
                this.state.getProperties().set(139, 0, 2);
                this.state.getProperties().set(191, 0, 1703944);
                if (openXml) {
                    getLineFormat().setStyle(1);
                } else {
                    this.state.getProperties().set(385, 0, 134217795);
                    this.state.getProperties().set(387, 0, 134217795);
                    this.state.getProperties().set(447, 0, 1114129);
                }
                this.state.getProperties().set(448, 0, 134217792);
                ObjectRecord record = this.objectRecord;
                record.autoFill = false;
                record.autoLine = false;
                break;
            }
            case 16:
            case 17:
                this.state.header.setShapeType(201);
                this.state.getProperties().set(127, 0, 17039620);
                this.state.getProperties().set(191, 0, 524296);
                this.state.getProperties().set(448, 0, 134217792);
                break;
            case 18:
            case 20:
                this.state.header.setShapeType(201);
                this.objectRecord.autoLine = false;
                this.state.getProperties().set(127, 0, 17039620);
                this.state.getProperties().set(191, 0, 524296);
                this.state.getProperties().set(448, 0, 134217792);
                this.state.getProperties().set(511, 0, 524416);
                break;
            case 19:
                this.state.header.setShapeType(201);
                this.state.getProperties().set(127, 0, 16777472);
                this.state.getProperties().set(128, 0, 30019476);
                this.state.getProperties().set(133, 0, 1);
                this.state.getProperties().set(139, 0, 2);
                this.state.getProperties().set(191, 0, 1703944);
                if (openXml) {
                    getLineFormat().setStyle(1);
                } else {
                    this.state.getProperties().set(447, 0, 1048576);
                }
                this.state.getProperties().set(448, 0, 134217792);
                this.state.getProperties().set(511, 0, 524416);
                this.objectRecord.autoFill = false;
                break;
            case 24: {
                this.state.getProperties().set(191, 0, 524296);
                this.state.getProperties().set(385, 0, 134217793);
                this.state.getProperties().set(387, 0, 134217793);
                this.state.getProperties().set(447, 0, 1048592);
                this.state.getProperties().set(448, 0, 134217792);
                this.state.getProperties().set(511, 0, 524296);
                this.state.getProperties().set(575, 0, 131072);
                // Marks the shape as an OLE object for getFill and getLine, sets header flag bit
                // 0x10, and uses shape type 75, the same one that case 8 sets.
                oleObject = true;
                ShapeHeader header = this.state.header;
                header.flags = (header.flags & ~0x10) | 0x10;
                header.setShapeType(75);
                break;
            }
            case 25:
                this.state.header.setShapeType(202);
                this.state.getProperties().set(128, 0, 30347012);
                this.state.getProperties().set(139, 0, 2);
                this.state.getProperties().set(191, 0, 524296);
                this.state.getProperties().set(344, 0, 0);
                if (openXml) {
                    getLineFormat().setStyle(2);
                    getLineFormat().getColor().setValue(ColorValue.defaultColor());
                    getWidgetState().getFillFormat().setStyle(2);
                    getWidgetState().getFillFormat().setTransparency(0.75);
                } else {
                    this.state.getProperties().set(385, 0, 134217808);
                    this.state.getProperties().set(387, 0, 134217808);
                    this.state.getProperties().set(447, 0, 1048592);
                    this.state.getProperties().set(575, 0, 196611);
                }
                this.state.getProperties().set(513, 0, 0);
                this.state.getProperties().set(959, 0, 131074);
                break;
            case 30:
                // the sub type is used as the shape type of a cells drawing
                this.state.header.setShapeType((short) subType);
                this.state.getProperties().set(191, 0, 524296);
                this.state.getProperties().set(385, 0, 134217793);
                this.state.getProperties().set(448, 0, 134217792);
                // Property 771 gets 0 for sub type 32 (which also sets header flag 0x100), 1 for
                // 33, 35 and 36, and 2 for 37 to 40; other sub types leave it unset.
                switch (subType) {
                    case 32: {
                        ShapeHeader header = this.state.header;
                        header.flags = (header.flags & ~0x100) | 0x100;
                        this.state.getProperties().set(771, 0, 0);
                        break;
                    }
                    case 33:
                    case 35:
                    case 36:
                        this.state.getProperties().set(771, 0, 1);
                        break;
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                        this.state.getProperties().set(771, 0, 2);
                        break;
                    default:
                        break;
                }
                break;
            default:
                // Any type without a case, such as 9 or 15, only receives shape type 201 and no
                // property entries.
                this.state.header.setShapeType(201);
                break;
        }
        // getType is read again after the switch; groups, pictures, OLE objects, radio buttons and
        // check boxes (types 0, 8, 24, 12, 11) get no style references.
        if (openXml) {
            int currentType = getType();
            if (!(currentType == 8 || currentType == 24 || currentType == 0 || currentType == 12 || currentType == 11)) {
                styleRefs = new ShapeStyleRefs(this);
            }
        }
    }

    /**
     * Builds a one-entry link list for the reference, stores its entry in property 50050 as kind 3
     * and sets flag bit 3 of property 959. Because the kind is 3, a later getCellAnchor returns
     * the entry as it is and does not parse it.
     */
    public DrawingEntry createCellAnchor(String reference) {
        DrawingLinks entries = new DrawingLinks(null);
        entries.add(0, 0, 1, 1, reference);
        state.getProperties().set(50050, 3, entries.get(0));
        state.getProperties().setFlag(959, 3, true);
        return entries.get(0);
    }

    /**
     * The [column, offset] reached by moving delta pixels on from offset pixels into column; the
     * walk stays within columns 0 to 16383.
     */
    public double[] moveAlongColumns(int column, double offset, double delta) {
        // Example with every column 64 pixels wide: column 2, offset 10 and delta -30 give -20,
        // which steps back to column 1 with position 44. Column 0, offset 50 and delta 100 give
        // 150, which moves forward to column 2 with position 22. At column 0 a negative position
        // is returned as it stands.
        double position = offset + delta;
        while (position < 0 && column > 0) {
            column--;
            position += sheet.sheet.sheet.getColumnWidthPixels(column);
        }
        double width;
        // The walk stops at column 16383, so the position left over there can exceed that column's
        // width.
        while (column < 16383 && position >= (width = sheet.sheet.sheet.getColumnWidthPixels(column))) {
            position -= width;
            column++;
        }
        return new double[]{column, position};
    }

    /**
     * Same walk as moveAlongColumns over row heights, capped at row 1048575; at row 0 a negative
     * position stays negative. Example with 20-pixel rows: row 0, offset 5 and delta 50 give 55,
     * which ends at row 2 with position 15.
     */
    public double[] moveAlongRows(int row, double offset, double delta) {
        double position = offset + delta;
        while (position < 0 && row > 0) {
            row--;
            position += sheet.sheet.sheet.getRowHeightPixels(row);
        }
        double height;
        while (row < 1048575 && position >= (height = sheet.sheet.sheet.getRowHeightPixels(row))) {
            position -= height;
            row++;
        }
        return new double[]{row, position};
    }

    /** A stored cell-anchor offset (1/1024 of the column's width) in pixels. */
    public double toColumnUnits(int column, int offset) {
        // Example: offset 512 in a 64-pixel column gives 32 pixels.
        return offset * this.sheet.sheet.sheet.getColumnWidthPixels(column) / 1024.0;
    }

    /** A stored cell-anchor offset (1/256 of the row's height) in pixels. */
    public double toRowUnits(int row, int offset) {
        // Example: offset 128 in a 20-pixel row gives 10 pixels.
        return offset * this.sheet.sheet.sheet.getRowHeightPixels(row) / 256.0;
    }

    /** Pixels from (column1, offset1) to (column2, offset2); negative when the second lies left. */
    public double columnDistance(int column1, double offset1, int column2, double offset2) {
        // Only one of the two loops runs, depending on which column comes first. Example with
        // 64-pixel columns: from column 1 offset 10 to column 3 offset 5 gives 5 - 10 + 64 + 64 =
        // 123, and the reversed call gives -123.
        double distance = offset2 - offset1;
        for (int c = column1; c < column2; c++) {
            distance += sheet.sheet.sheet.getColumnWidthPixels(c);
        }
        for (int c = column2; c < column1; c++) {
            distance -= sheet.sheet.sheet.getColumnWidthPixels(c);
        }
        return distance;
    }

    /**
     * Row counterpart of columnDistance; from row 0 offset 0 to row 2 offset 5 with 20-pixel rows
     * gives 45.
     */
    public double rowDistance(int row1, double offset1, int row2, double offset2) {
        double distance = offset2 - offset1;
        for (int r = row1; r < row2; r++) {
            distance += sheet.sheet.sheet.getRowHeightPixels(r);
        }
        for (int r = row2; r < row1; r++) {
            distance -= sheet.sheet.sheet.getRowHeightPixels(r);
        }
        return distance;
    }

    /**
     * Math.round rounds halves upward, so 122.5 becomes 123 and -122.5 becomes -122.
     */
    public int columnDistancePx(int column1, double offset1, int column2, double offset2) {
        return (int) Math.round(columnDistance(column1, offset1, column2, offset2));
    }

    public int rowDistancePx(int row1, double offset1, int row2, double offset2) {
        return (int) Math.round(rowDistance(row1, offset1, row2, offset2));
    }

    public int getUnitMode() {
        return state.getAnchor().mode;
    }

    /**
     * Returns the left edge as [column, offset in pixels]. In a chart the column is 0 and the
     * offset scales left from 4000ths of the canvas width: left 1000 on a 400-pixel canvas gives
     * 100.
     */
    public double[] getPosition() {
        if (isPrimaryChart()) {
            return new double[]{0.0, sheet.sheet.charts.get(0).canvas.getWidthPx() * (state.getAnchor().getLeft() / 4000.0)};
        }
        // A grouped shape walks from the group's own left position by its pixel offset inside the
        // group; nested groups recurse until a group outside any group is reached.
        if (isInGroup()) {
            DrawingObject group = (GroupShape) this.parent;
            double offset = getOffset(true);
            double[] groupPosition = group.getPosition();
            return moveAlongColumns((int) groupPosition[0], groupPosition[1], offset);
        }
        if (isInChart()) {
            return new double[]{0.0, ((ChartBase) sheet.owner).canvas.getWidthPx() * (state.getAnchor().getLeft() / 4000.0)};
        }
        // Mode 0 holds a pixel distance from the origin, so it is walked from column 0; modes 1
        // and 2 already store the start cell and offset.
        if (getUnitMode() != 1 && getUnitMode() != 2) {
            return moveAlongColumns(0, 0.0, state.getAnchor().left);
        }
        return new double[]{state.getAnchor().leftCol, state.getAnchor().left};
    }

    /**
     * The own offset is rounded half up to pixels; in a group or a chart the container's absolute
     * top is added, recursing through nested groups.
     */
    public int getTopPx() {
        int px = (int) (getOffset(false) + 0.5);
        DrawingObject container;
        if (isInGroup()) {
            container = getParentGroup();
        } else {
            if (!isInChart()) {
                return px;
            }
            container = ((ChartBase) ((ShapeCollection) this.parent).owner).canvas;
        }
        return container.getTopPx() + px;
    }

    /**
     * Vertical counterpart of getPosition, giving [row, offset]: mode 0 walks rows from row 0 by
     * top, and modes 1 and 2 return topRow and top.
     */
    public double[] getVerticalPosition() {
        if (isPrimaryChart()) {
            return new double[]{0.0, sheet.sheet.charts.get(0).canvas.getHeightPx() * (state.getAnchor().getTop() / 4000.0)};
        }
        if (isInGroup()) {
            DrawingObject group = (GroupShape) this.parent;
            double offset = getOffset(false);
            double[] groupPosition = group.getVerticalPosition();
            return moveAlongRows((int) groupPosition[0], groupPosition[1], offset);
        }
        if (isInChart()) {
            return new double[]{0.0, ((ChartBase) sheet.owner).canvas.getHeightPx() * (state.getAnchor().getTop() / 4000.0)};
        }
        if (getUnitMode() != 1 && getUnitMode() != 2) {
            return moveAlongRows(0, 0.0, state.getAnchor().top);
        }
        return new double[]{state.getAnchor().topRow, state.getAnchor().top};
    }

    /**
     * Returns the right edge as [column, offset]. Shapes in a chart, including a chart sheet's
     * main chart, get Config2.EMPTY_POSITION.
     */
    public double[] getEndPoint() {
        if (isPrimaryChart()) {
            return Config2.EMPTY_POSITION;
        }
        double delta;
        int cell;
        double offset;
        // In a group the walk starts at the group's left position and covers this shape's offset
        // plus its width.
        if (isInGroup()) {
            DrawingObject group = (GroupShape) this.parent;
            delta = getOffset(true) + getPixelSize(true);
            double[] groupPosition = group.getPosition();
            cell = (int) groupPosition[0];
            offset = groupPosition[1];
        } else {
            if (isInChart()) {
                return Config2.EMPTY_POSITION;
            }
            // Mode 2 stores the end cell, so no walk is needed.
            if (getUnitMode() == 2) {
                return new double[]{state.getAnchor().rightCol, state.getAnchor().right};
            }
            delta = getWidthPx();
            // Mode 1 walks from the start cell by the width; mode 0 walks from column 0 by left
            // plus width. Example in mode 0 with 64-pixel columns: left 100 and width 50 give 150,
            // which ends at column 2 with offset 22.
            if (getUnitMode() == 1) {
                cell = getLeftCell();
                offset = state.getAnchor().left;
            } else {
                delta += getLeftPx();
                offset = 0.0;
                cell = 0;
            }
        }
        return moveAlongColumns(cell, offset, delta);
    }

    /**
     * Vertical counterpart of getEndPoint. Here the chart test comes before the group test, so a
     * grouped shape inside a chart also returns Config2.EMPTY_POSITION.
     */
    public double[] getVerticalEndPoint() {
        if (isPrimaryChart()) {
            return Config2.EMPTY_POSITION;
        }
        if (isInChart()) {
            return Config2.EMPTY_POSITION;
        }
        boolean inGroup = isInGroup();
        // The start row stays 0 in mode 0, where the pixel top is added to the height below.
        int cell = 0;
        if (inGroup) {
            DrawingObject group = (GroupShape) this.parent;
            double delta = getOffset(false) + getPixelSize(false);
            double[] groupPosition = group.getVerticalPosition();
            return moveAlongRows((int) groupPosition[0], groupPosition[1], delta);
        }
        if (getUnitMode() == 2) {
            return new double[]{state.getAnchor().bottomRow, state.getAnchor().bottom};
        }
        int delta = getHeightPx();
        double offset = 0.0;
        if (getUnitMode() == 1) {
            cell = getTopCell();
            offset = state.getAnchor().top;
        } else {
            delta += getTopPx();
        }
        return moveAlongRows(cell, offset, delta);
    }

    /**
     * The box is computed once and kept in bounds. For type 5 it comes from the chart canvas
     * offsets and pixel size; for other types a widget of the matching kind is filled from this
     * shape and its render bounds are used. The format and cell-link test chooses between two
     * branches that compute in the same way.
     */
    public Rect3 getBoundingBox() {
        if (!boundsCached) {
            Rect3 result;
            if (!this.sheet.workbook.workbookSettings.isOoxml() && !isLinkedToCell()) {
                if (getType() == 5) {
                    // A type 5 shape must be an ElementCopy, whose content is the chart.
                    ChartBase chart = ((ElementCopy) this).content;
                    result = new Rect3(chart.canvas.getLeftOffset(), chart.canvas.getTopOffset(), chart.canvas.getWidthPx(), chart.canvas.getHeightPx());
                } else {
                    Widget widget = new Widget(null, WidgetFactory.typeFor(getType()));
                    WidgetFactory.populate(this, widget);
                    result = widget.getRenderBounds();
                }
            } else if (getType() == 5) {
                ChartBase chart = ((ElementCopy) this).content;
                result = new Rect3(chart.canvas.getLeftOffset(), chart.canvas.getTopOffset(), chart.canvas.getWidthPx(), chart.canvas.getHeightPx());
            } else {
                Widget style = new Widget(null, WidgetFactory.typeFor(getType()));
                WidgetFactory.populate(this, style);
                result = style.getRenderBounds();
            }
            bounds = result;
            boundsCached = true;
        }
        return bounds;
    }

    /**
     * Only relabels the mode; unlike setMode it does not convert the stored coordinates, so
     * callers must already have written values in the new mode's form.
     */
    public void setUnitMode(int mode) {
        PageElement anchor = state.getAnchor();
        if (anchor.mode != mode) {
            anchor.mode = mode;
        }
    }

    /**
     * Request options with a source count as content for any type. A group has content only if
     * every child has content and no child holds its own data: a picture with a camera formula, an
     * OLE object, or any shape with a control part. An empty group reports true. A picture needs a
     * camera formula, a linked image or a control part, and the listed control types report true.
     */
    public boolean getHasContent() {
        RequestOptions options = this.requestOptions;
        if (options != null && options.source != null) {
            return true;
        }
        switch (getType()) {
            case 0:
                for (DrawingObject child : (ArrayList<DrawingObject>) ((GroupShape) this).children) {
                    int childType = child.getType();
                    // For a child of type 8 the test is the camera formula; for other types it is
                    // type 24. A control part counts for any child.
                    boolean ownData = (childType != 8 ? childType == 24 : child.cameraFormula != null) || child.controlPart != null;
                    if (ownData || !child.getHasContent()) {
                        return false;
                    }
                }
                return true;
            case 8:
                if (cameraFormula != null) {
                    return true;
                }
                if (((PictureProperty) this).linkedImage != null) {
                    return true;
                }
                return controlPart != null;
            case 7:
            case 11:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 24:
            case 25:
                return true;
            default:
                return false;
        }
    }

    /**
     * Converts the stored coordinates to the requested mode and then relabels it. The main chart
     * of a chart sheet, grouped shapes and an unchanged mode return at once. Inside a chart, mode
     * 0 is not supported and is ignored.
     */
    public void setMode(int mode) {
        if (isPrimaryChart()) {
            return;
        }
        if (isInGroup()) {
            return;
        }
        if (this.state.getAnchor().mode == mode) {
            return;
        }
        if (isInChart()) {
            if (mode == 0) {
                return;
            }
            ChartBase chart = (ChartBase) this.sheet.owner;
            double chartWidth = chart.canvas.getWidthPx();
            double chartHeight = chart.canvas.getHeightPx();
            // Chart shape, mode 2 to 1: right and bottom become pixel sizes. Example: a 400-pixel
            // canvas with left 1000 and right 3000 gives 400 × 2000 / 4000 + 0.5, stored as 200.
            if (this.state.getAnchor().mode == 2) {
                int width = (int) (chartWidth * ((this.state.getAnchor().getRight() - this.state.getAnchor().getLeft()) / 4000.0) + 0.5);
                this.state.getAnchor().right = width;
                int height = (int) (chartHeight * ((this.state.getAnchor().getBottom() - this.state.getAnchor().getTop()) / 4000.0) + 0.5);
                this.state.getAnchor().bottom = height;
            } else {
                PageElement anchor = this.state.getAnchor();
                int width = (int) (this.state.getAnchor().getRight() * 4000.0F / chartWidth + 0.5);
                anchor.right = this.state.getAnchor().getLeft() + width;
                PageElement sameAnchor = this.state.getAnchor();
                int height = (int) (this.state.getAnchor().getBottom() * 4000.0F / chartHeight + 0.5);
                sameAnchor.bottom = this.state.getAnchor().getTop() + height;
            }
            setUnitMode(mode);
            return;
        }
        // All eight fields are read before any write, so each conversion below uses the original
        // values.
        int topRow = this.state.getAnchor().topRow;
        double top = this.state.getAnchor().top;
        int leftCol = this.state.getAnchor().leftCol;
        double left = this.state.getAnchor().left;
        int bottomRow = this.state.getAnchor().bottomRow;
        double bottom = this.state.getAnchor().bottom;
        int rightCol = this.state.getAnchor().rightCol;
        double right = this.state.getAnchor().right;
        // From mode 2, mode 0 first turns the start cell into pixel distances from the origin. For
        // both 0 and 1, right and bottom become width and height. Example with 64-pixel columns:
        // leftCol 1 and left 10 give x 74, and an end at column 3 offset 5 gives width 123.
        if (this.state.getAnchor().mode == 2) {
            if (mode == 0) {
                double x = columnDistance(0, 0.0, leftCol, left);
                this.state.getAnchor().top = rowDistance(0, 0.0, topRow, top);
                this.state.getAnchor().left = x;
            }
            double width = columnDistance(leftCol, left, rightCol, right);
            double height = rowDistance(topRow, top, bottomRow, bottom);
            this.state.getAnchor().right = width;
            this.state.getAnchor().bottom = height;
            setUnitMode(mode);
            return;
        }
        // From mode 1, mode 2 walks the end cell from the start by width and height. Mode 0 only
        // converts the start to pixels, since right and bottom already hold the sizes.
        if (this.state.getAnchor().mode == 1) {
            if (mode == 2) {
                double[] horizontal = moveAlongColumns(leftCol, left, right);
                this.state.getAnchor().rightCol = (int) horizontal[0];
                this.state.getAnchor().right = horizontal[1];
                double[] vertical = moveAlongRows(topRow, top, bottom);
                this.state.getAnchor().bottomRow = (int) vertical[0];
                this.state.getAnchor().bottom = vertical[1];
            } else if (mode == 0) {
                this.state.getAnchor().left = columnDistance(0, 0.0, leftCol, left);
                this.state.getAnchor().top = rowDistance(0, 0.0, topRow, top);
            }
            setUnitMode(mode);
            return;
        }
        // From mode 0 the pixel start is first split into a cell and an offset, which is the mode
        // 1 form; mode 2 then walks the end from that new start.
        if (this.state.getAnchor().mode == 0) {
            double[] vertical = moveAlongRows(0, 0.0, top);
            this.state.getAnchor().topRow = (int) vertical[0];
            this.state.getAnchor().top = vertical[1];
            int newTopRow = (int) vertical[0];
            double newTop = vertical[1];
            double[] horizontal = moveAlongColumns(0, 0.0, left);
            this.state.getAnchor().leftCol = (int) horizontal[0];
            this.state.getAnchor().left = horizontal[1];
            int newLeftCol = (int) horizontal[0];
            double newLeft = horizontal[1];
            if (mode == 2) {
                double[] bottomEnd = moveAlongRows(newTopRow, newTop, bottom);
                this.state.getAnchor().bottomRow = (int) bottomEnd[0];
                this.state.getAnchor().bottom = bottomEnd[1];
                double[] rightEnd = moveAlongColumns(newLeftCol, newLeft, right);
                this.state.getAnchor().rightCol = (int) rightEnd[0];
                this.state.getAnchor().right = rightEnd[1];
            }
            setUnitMode(mode);
        }
    }

    /**
     * An extension object decides for itself. Without one, a shape counts as using it when its
     * shape type is 0 or property 49478 is present.
     */
    public boolean usesExtension() {
        ShapeExtension extension = this.extension;
        if (extension != null) {
            return extension.isActive();
        }
        return getShapeType() == 0 || state.getProperties().getEntry(49478) != null;
    }

    public PropertyWriter createPropertyWriter() {
        return new PropertyWriter(this, state.getProperties());
    }

    public boolean isHorizontallyFlipped() {
        return state.header.isFlippedHorizontally();
    }

    public boolean isVerticallyFlipped() {
        return state.header.isFlippedVertically();
    }

    public boolean isAnchoredToCell() {
        return new AnchorChecker(this).check();
    }

    /**
     * getType reports 8 without a record, so the null test gives the same false result that the
     * type test would.
     */
    public boolean isGroup() {
        ObjectRecord record = this.objectRecord;
        if (record == null) {
            return false;
        }
        return getType() == 0;
    }

    /**
     * Bit 1 of property 959, false when unset.
     */
    public boolean isHidden() {
        return state.getProperties().getFlag(959, 1, false);
    }

    /**
     * Writes the value in pixel form and converts back: the anchor is switched to mode 0, left or
     * top receives the value truncated to an int, and the original mode is restored. Shapes in a
     * chart or a group are left unchanged.
     */
    public void setOffset(boolean horizontal, double value) {
        if (!isInChart() && !isInGroup()) {
            int mode = getUnitMode();
            setMode(0);
            if (horizontal) {
                state.getAnchor().left = (int) value;
            } else {
                state.getAnchor().top = (int) value;
            }
            setMode(mode);
        }
    }

    /**
     * Without a record the shape counts as printable.
     */
    public boolean isPrintable() {
        ObjectRecord record = this.objectRecord;
        if (record == null) {
            return true;
        }
        return record.printable;
    }

    public boolean isLocked() {
        ObjectRecord record = this.objectRecord;
        if (record == null) {
            return true;
        }
        return record.locked;
    }

    /**
     * Returns [left, top, width, height] in pixels of the box the shape covers after a rotation.
     * For turns of about 90 or 270 degrees the sides swap and the box moves by half their
     * difference, so its center stays put. Example: left 100, top 50, width 80, height 40 at 90
     * degrees give [120, 30, 40, 80], with the center still at (140, 70).
     */
    public int[] getRotatedBounds(double angle) {
        int left = getLeftPx();
        int top = getTopPx();
        int width = getWidthPx();
        int height = getHeightPx();
        int[] result = new int[4];
        // Negative angles are brought into 0 to 360: -90 becomes 270.
        double normalized = angle % 360.0;
        double lineWidth = 0.0;
        if (normalized < 0.0) {
            normalized += 360.0;
        }
        // Inside a chart, mode 2 recomputes the size from the 4000ths against the canvas, widened
        // by the plot area's line width, and mode 1 takes the stored pixel sizes.
        if (isInChart()) {
            int mode = getUnitMode();
            if (mode != 1) {
                if (mode == 2) {
                    ChartBase chart = (ChartBase) this.sheet.owner;
                    if (chart.plotArea.getSizeModel().isVisible()) {
                        lineWidth = chart.plotArea.getSizeModel().getWeight();
                        // A visible plot-area line of the default style that is not custom counts
                        // as 0.75; any other weight below 0.25 counts as 0.25.
                        if (!chart.plotArea.getSizeModel().isCustom() && chart.plotArea.getSizeModel().getStyle() == 0) {
                            lineWidth = 0.75;
                        } else if (lineWidth < 0.25) {
                            lineWidth = 0.25;
                        }
                    }
                    float chartWidth = chart.canvas.getWidthPx();
                    int paddedWidth = (int) Math.ceil(MathUtil.lineWidthPx(lineWidth) + chartWidth);
                    float chartHeight = chart.canvas.getHeightPx();
                    int paddedHeight = (int) Math.ceil(MathUtil.lineWidthPx(lineWidth) + chartHeight);
                    width = (int) ((this.state.getAnchor().getRight() - this.state.getAnchor().getLeft()) * paddedWidth / 4000.0F + 0.5);
                    height = (int) ((this.state.getAnchor().getBottom() - this.state.getAnchor().getTop()) * paddedHeight / 4000.0F + 0.5);
                }
            } else {
                width = (int) this.state.getAnchor().getRight();
                height = (int) this.state.getAnchor().getBottom();
            }
        }
        int difference = Math.abs(width - height);
        // width and height are swapped when the shape is turned by 90 or 270 degrees
        if (width > height) {
            if (normalized >= 45.0 && normalized < 135.0 || normalized >= 225.0 && normalized < 315.0) {
                // The integer division drops half a pixel when the difference is odd: a difference
                // of 41 moves the box by 20.
                int half = difference / 2;
                result[0] = left + half;
                result[1] = top - half;
                result[2] = height;
                result[3] = width;
            } else {
                result[0] = left;
                result[1] = top;
                result[2] = width;
                result[3] = height;
            }
        } else if (normalized >= 45.0 && normalized < 135.0 || normalized >= 225.0 && normalized < 315.0) {
            int half = difference / 2;
            result[0] = left - half;
            result[1] = top + half;
            result[2] = height;
            result[3] = width;
        } else {
            result[0] = left;
            result[1] = top;
            result[2] = width;
            result[3] = height;
        }
        return result;
    }

    /**
     * Returns null when there are no anchor bytes or they do not parse. In strict mode a grid with
     * no rows or columns throws BiffException code 6, otherwise the worksheet cell at the range's
     * first row and column is fetched; the lenient mode takes the grid's own cell at (0, 0).
     */
    public CellHandle getCellRange(boolean strict) {
        byte[] anchorBytes = this.anchorBytes;
        if (anchorBytes != null) {
            CellGrid grid = parseAnchor(anchorBytes);
            if (grid != null) {
                if (strict) {
                    if (grid.getRowCount() <= 0 || grid.getColumnCount() <= 0) {
                        throw new BiffException(6, "Row or column is out of the range.");
                    }
                    Worksheet worksheet = grid.worksheet;
                    CellRange range = grid.range;
                    return worksheet.getCell(range.firstRow + 0, range.firstColumn + 0, false);
                }
                return grid.getCell(0, 0);
            }
        }
        return null;
    }

    /**
     * True only for a type 5 shape that is the canvas of the sheet's first chart on a sheet of
     * type 2. Because of short-circuiting, charts.get(0) is reached only for type 5 shapes.
     */
    public final boolean isPrimaryChart() {
        return getType() == 5 && this == sheet.sheet.charts.get(0).canvas && sheet.sheet.sheetType == 2;
    }

    public void setShadowed(boolean shadowed) {
        state.getProperties().setFlag(575, 1, shadowed);
    }

    /**
     * With normalize and a mode other than 0, returns the pixel form [left, top, width, height]
     * through a temporary switch to mode 0 and then restores the mode; otherwise returns the raw
     * fields of the current mode.
     */
    public double[] getCoordinates(boolean normalize) {
        int mode = getUnitMode();
        if (normalize && mode != 0) {
            setMode(0);
        }
        double[] coordinates = {state.getAnchor().left, state.getAnchor().top, state.getAnchor().right, state.getAnchor().bottom};
        if (normalize && mode != 0) {
            setMode(mode);
        }
        return coordinates;
    }

    /** 0 shown, 1 hidden; any other value (2 while exporting) shows the drawing. */
    public int getVisibility() {
        return isHidden() ? 1 : 0;
    }

    /**
     * Only 1 hides the shape; 0, 2 and any other value show it.
     */
    public void setVisibility(int visibility) {
        setHidden(visibility == 1);
    }

    public void setHidden(boolean hidden) {
        state.getProperties().setFlag(959, 1, hidden);
    }

    /**
     * In a group, gives the fraction of the group's coordinate extent from its origin to this
     * shape's left or top. Example: group x 0 and width 1000 with left 250 give 0.25. A zero
     * extent gives 0, a chart shape gives its 4000ths divided by 4000, and a worksheet shape gives
     * 1.
     */
    public double getScale(boolean horizontal) {
        isQuarterTurned();
        if (isInGroup()) {
            GroupShape group = (GroupShape) this.parent;
            double left = state.getAnchor().getLeft();
            double top = state.getAnchor().getTop();
            if (horizontal) {
                GroupCoordinates coordinates = group.coordinates;
                int width = coordinates.width;
                if (width == 0) {
                    return 0.0;
                }
                return (left - coordinates.x) / width;
            }
            GroupCoordinates coordinates = group.coordinates;
            int height = coordinates.height;
            if (height == 0) {
                return 0.0;
            }
            return (top - coordinates.y) / height;
        }
        if (isInChart()) {
            if (horizontal) {
                return state.getAnchor().getLeft() / 4000.0;
            }
            return state.getAnchor().getTop() / 4000.0;
        }
        return 1.0;
    }

    public void setPrintable(boolean printable) {
        ObjectRecord record = this.objectRecord;
        if (record == null) {
            return;
        }
        record.printable = printable;
    }

    /**
     * The bytes must not be null because their length is read; the whole array is passed with the
     * collection's workbook and sheet index.
     */
    public CellGrid parseAnchor(byte[] bytes) {
        int end = bytes.length - 1;
        ShapeCollection collection = this.sheet;
        return ShapeHelper.parseAnchor(4, this, true, bytes, 0, end, 0, 0, collection.workbook, collection.sheet.index);
    }

    /**
     * Bit index of property 127; getProtectionFlag reads the same bits with its own defaults.
     */
    public void setProtectionFlag(int index, boolean value) {
        state.getProperties().setFlag(127, index, value);
    }

    /**
     * Property 50048 holds the name read by getName and isNameEmpty.
     */
    public void setName(String name) {
        state.getProperties().set(50048, 2, name);
    }

    public void setLocked(boolean locked) {
        ObjectRecord record = this.objectRecord;
        if (record == null) {
            return;
        }
        record.locked = locked;
    }

    /**
     * Returns the pixel distance of the left or top edge from its container. In a group the
     * coordinate offset is scaled by the group's pixel size: group x 0, width 2000 and pixel width
     * 400 with left 500 give 100. In a chart the 4000ths scale the canvas size. On a worksheet,
     * mode 0 returns the stored pixels and other modes measure from the sheet origin to the start
     * cell.
     */
    public double getOffset(boolean horizontal) {
        isQuarterTurned();
        if (isInGroup()) {
            GroupShape group = (GroupShape) this.parent;
            GroupCoordinates coordinates = group.coordinates;
            double width = coordinates.width;
            double height = coordinates.height;
            double left = state.getAnchor().getLeft();
            double top = state.getAnchor().getTop();
            if (horizontal) {
                if (width == 0.0) {
                    return 0.0;
                }
                return (left - group.coordinates.x) / width * group.getPixelSize(true);
            }
            if (height == 0.0) {
                return 0.0;
            }
            return (top - group.coordinates.y) / height * group.getPixelSize(false);
        }
        if (isInChart()) {
            DrawingObject canvas = ((ChartBase) ((ShapeCollection) this.parent).owner).canvas;
            if (horizontal) {
                return state.getAnchor().getLeft() / 4000.0F * canvas.getWidthPx();
            }
            return state.getAnchor().getTop() / 4000.0F * canvas.getHeightPx();
        }
        if (horizontal) {
            if (getUnitMode() == 0) {
                return state.getAnchor().getLeft();
            }
            double[] position = getPosition();
            return columnDistance(0, 0.0, (int) position[0], position[1]);
        }
        if (getUnitMode() == 0) {
            return state.getAnchor().getTop();
        }
        double[] position = getVerticalPosition();
        return rowDistance(0, 0.0, (int) position[0], position[1]);
    }

    /**
     * Only the row is taken: the offset slot is -1, so the stored top offset is kept. In a chart
     * this means nothing is written. On a worksheet the anchor is switched to mode 1, topRow is
     * set and the old mode is restored, which recomputes the end cell in mode 2. Chart sheets and
     * grouped shapes are skipped.
     */
    public void setTopRow(int row) {
        double[] position = {row, -1.0};
        if (!isInChartSheet() && !isInGroup()) {
            int cell = (int) position[0];
            double offset = position[1];
            if (isInChart()) {
                if (offset >= 0.0) {
                    int top = (int) (offset * 4000.0 / ((ChartBase) sheet.owner).canvas.getHeightPx() + 0.5);
                    int clamped = top > 4000 ? 4000 : top;
                    state.getAnchor().top = clamped;
                }
            } else {
                int mode = getUnitMode();
                setMode(1);
                if (cell >= 0) {
                    state.getAnchor().topRow = cell;
                }
                if (offset >= 0.0) {
                    state.getAnchor().top = offset;
                }
                setMode(mode);
            }
        }
    }

    /**
     * Returns the width or height in pixels, rounded half up. In a group the size is this shape's
     * share of the group's coordinate extent times the group's pixel size. Example: extent 1000,
     * right 250 and group pixel width 400 give 100. When the group or a nested group is turned a
     * quarter, the width and height ratios trade places.
     */
    public int getPixelSize(boolean horizontal) {
        boolean quarterTurned = isQuarterTurned();
        boolean inGroup = isInGroup();
        double size = 0.0;
        if (inGroup) {
            GroupShape group = (GroupShape) this.parent;
            GroupCoordinates coordinates = group.coordinates;
            double groupWidth = coordinates.width;
            double groupHeight = coordinates.height;
            // widthRatio and the height ratio in size are both 0 when the group's extent on that
            // axis is 0.
            double widthRatio = groupWidth != 0.0 ? this.state.getAnchor().getRight() / groupWidth : 0.0;
            if (groupHeight != 0.0) {
                size = this.state.getAnchor().getBottom() / groupHeight;
            }
            if (horizontal) {
                if (!group.isQuarterTurned()) {
                    if (this instanceof GroupShape && quarterTurned) {
                        size *= (double) group.getHeightPx();
                    } else {
                        size = widthRatio * group.getWidthPx();
                    }
                } else if (this instanceof GroupShape && quarterTurned) {
                    size *= (double) group.getWidthPx();
                } else {
                    size = widthRatio * group.getHeightPx();
                }
            } else if (!group.isQuarterTurned()) {
                if (this instanceof GroupShape) {
                    if (quarterTurned) {
                        size = widthRatio * group.getWidthPx();
                    } else {
                        size *= (double) group.getHeightPx();
                    }
                } else {
                    size *= (double) group.getHeightPx();
                    // A picture whose group has zero pixel height and sits in an outer group takes
                    // its height from the outer group's height plus getScale(false), minus the
                    // outer group's line width and 0.5, truncated.
                    if (group.getHeightPx() == 0) {
                        Object outer = group.parent;
                        if (outer instanceof GroupShape && this instanceof PictureProperty) {
                            double outerHeight = ((GroupShape) outer).getHeightPx();
                            size = (int) (getScale(false) + outerHeight - ((GroupShape) group.parent).getWidgetState().getLineFormat().width - 0.5);
                        }
                    }
                    // Shape types 32 and 1 are limited to the larger of the group's pixel width
                    // and height.
                    double limit = Math.max(group.getWidthPx(), group.getHeightPx());
                    if (size > limit && (getShapeType() == 32 || getShapeType() == 1)) {
                        size = limit;
                    }
                }
            } else if (!(this instanceof GroupShape) || !quarterTurned) {
                size *= (double) group.getWidthPx();
            } else {
                size = widthRatio * group.getHeightPx();
            }
        } else if (horizontal) {
            // A chart shape in mode 2 converts its 4000ths with the canvas width, and one in mode
            // 1 uses the stored pixels; in mode 0 the size stays 0.
            if (isInChart()) {
                int mode = getUnitMode();
                if (mode != 1) {
                    if (mode == 2) {
                        double chartWidth = ((ChartBase) sheet.owner).canvas.getWidthPx();
                        size = (this.state.getAnchor().getRight() - this.state.getAnchor().getLeft()) / 4000.0 * chartWidth;
                    }
                } else {
                    size = this.state.getAnchor().getRight();
                }
            } else if (getUnitMode() == 1 || getUnitMode() == 0) {
                size = this.state.getAnchor().right;
            } else {
                int leftCol = this.state.getAnchor().leftCol;
                int rightCol = this.state.getAnchor().rightCol;
                size = columnDistancePx(leftCol, this.state.getAnchor().getLeft(), rightCol, this.state.getAnchor().getRight());
            }
        } else if (isInChart()) {
            int mode = getUnitMode();
            if (mode != 1) {
                if (mode == 2) {
                    int chartHeight = ((ChartBase) sheet.owner).canvas.getHeightPx();
                    size = (int) ((this.state.getAnchor().getBottom() - this.state.getAnchor().getTop()) * chartHeight / 4000.0F + 0.5);
                }
            } else {
                size = this.state.getAnchor().getBottom();
            }
        } else if (getUnitMode() == 1 || getUnitMode() == 0) {
            size = this.state.getAnchor().bottom;
        } else {
            int topRow = this.state.getAnchor().topRow;
            int bottomRow = this.state.getAnchor().bottomRow;
            size = rowDistancePx(topRow, this.state.getAnchor().getTop(), bottomRow, this.state.getAnchor().getBottom());
        }
        // Adding 0.5 before the int cast rounds positive sizes half up.
        return (int) (size + 0.5);
    }

    /**
     * Pulls the linked data into the shape. A picture with a camera formula re-renders its range
     * as an image. A picture with a form control copies the cell into the control and re-renders
     * it. Other types read the linked cell as a number that sets a selection, a position or a
     * check state, or as text.
     */
    public void updateFromLinkedCell() {
        int type = getType();
        // viewMode is the renderer mode to restore afterwards: an old mode of 1 or 2 is kept and
        // any other becomes 0.
        int viewMode = 2;
        if (type == 8) {
            byte[] cameraFormula = this.cameraFormula;
            if (cameraFormula != null) {
                CellGrid grid = parseAnchor(cameraFormula);
                if (grid != null) {
                    PictureProperty picture = (PictureProperty) this;
                    int resolution = picture.getResolution();
                    // The old image is cleared first, so a render that produces no bytes leaves
                    // the picture without data.
                    picture.setImageData(null);
                    int activeSheet = this.sheet.workbook.activeSheetIndex;
                    SheetRenderer renderer = grid.worksheet.renderer;
                    byte oldMode = renderer.mode;
                    if (oldMode != 1) {
                        if (oldMode != 2) {
                            viewMode = 0;
                        }
                    } else {
                        viewMode = 1;
                    }
                    // The renderer is switched to mode 0 and given the range's sheet name for the
                    // render; both are restored after writing.
                    renderer.setMode(0);
                    String oldName = renderer.getNameHolder().getName();
                    renderer.getNameHolder().setName(grid.getSheetName());
                    RenderOptions options = new RenderOptions();
                    int dpi = ByteUtils.getDpi();
                    options.customDpi = true;
                    options.dpiX = dpi;
                    options.customDpi = true;
                    options.dpiY = dpi;
                    options.smooth = true;
                    options.transparentBackground = true;
                    options.highQuality = true;
                    options.resolution = resolution;
                    options.cropToShape = true;
                    options.printMode = true;
                    RenderingHints.Key key = RenderingHints.KEY_TEXT_ANTIALIASING;
                    options.renderingHints.put(key, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    SheetImageWriter writer = new SheetImageWriter(renderer, options);
                    ByteArrayOutput sink = new ByteArrayOutput(0);
                    writer.write(0, sink);
                    // Image data and the rendered flag are set only when the render produced
                    // bytes.
                    if (sink.length() > 0L) {
                        picture.rendered = true;
                        picture.setImageData(sink.toByteArray());
                    }
                    sink.close();
                    grid.worksheet.renderer.getNameHolder().setName(oldName);
                    renderer.setMode(viewMode);
                    Workbook2 workbook = this.sheet.workbook;
                    // Writing can change the workbook's active sheet, so the one recorded before
                    // rendering is selected again.
                    if (activeSheet != workbook.activeSheetIndex) {
                        workbook.setActiveSheet(activeSheet);
                    }
                }
            } else {
                FormControl control = getFormControl();
                if (control != null) {
                    CellHandle cell = getCellRange(false);
                    if (cell == null) {
                        return;
                    }
                    String text = cell.getStringValue();
                    // Kinds 1, 3 and 4 receive the cell text, and kinds 2, 6 and 9 receive a check
                    // value. Then kinds 1, 2, 3, 4, 6 and 10 are rendered again, so kind 9 updates
                    // its model without a new image.
                    int kind = control.getKind();
                    if (kind != 1) {
                        String checkValue = "2";
                        if (kind != 2) {
                            if (kind != 3) {
                                if (kind != 4) {
                                    if (kind == 6 || kind == 9) {
                                        FormControl toggle = (ToggleControl) control;
                                        // checkState 0 gives "0", 1 gives "1", and any other state
                                        // keeps "2".
                                        int checkState = ShapeHelper.checkState(cell);
                                        ControlModel model;
                                        if (checkState != 0) {
                                            if (checkState != 1) {
                                                model = (ControlModel) toggle.model;
                                            } else {
                                                model = (ControlModel) toggle.model;
                                                checkValue = "1";
                                            }
                                        } else {
                                            model = (ControlModel) toggle.model;
                                            checkValue = "0";
                                        }
                                        model.value = checkValue;
                                        toggle.notifyChanged(40);
                                    }
                                } else {
                                    FormControl edit = (EditControl) control;
                                    ((ControlModel) edit.model).value = text;
                                    // The edit control is marked changed only for non-empty text.
                                    edit.setChanged(40, text != null && !"".equals(text));
                                }
                            } else {
                                FormControl combo = (ComboControl) control;
                                ((ControlModel) combo.model).value = text;
                                combo.notifyChanged(40);
                            }
                        } else {
                            FormControl check = (CheckControl) control;
                            int checkState = ShapeHelper.checkState(cell);
                            ControlModel model;
                            if (checkState != 0) {
                                if (checkState != 1) {
                                    model = (ControlModel) check.model;
                                } else {
                                    model = (ControlModel) check.model;
                                    checkValue = "1";
                                }
                            } else {
                                model = (ControlModel) check.model;
                                checkValue = "0";
                            }
                            model.value = checkValue;
                            check.notifyChanged(40);
                        }
                    } else {
                        FormControl textControl = (TextControl) control;
                        ((ControlModel) textControl.model).value = text;
                        textControl.notifyChanged(40);
                    }
                    int renderedKind = control.getKind();
                    if (renderedKind == 1 || renderedKind == 2 || renderedKind == 3 || renderedKind == 4 || renderedKind == 6 || renderedKind == 10) {
                        PictureProperty picture = (PictureProperty) this;
                        int resolution = picture.getResolution();
                        RenderOptions options = new RenderOptions();
                        options.resolution = resolution;
                        options.cropToShape = true;
                        options.printMode = true;
                        ByteArrayOutput sink = new ByteArrayOutput(0);
                        picture.render(sink, options);
                        if (sink.length() > 0L) {
                            picture.setImageData(sink.toByteArray());
                        }
                        sink.close();
                    }
                }
            }
            return;
        }
        // Cells that do not resolve leave the shape unchanged. A boolean maps to 1 or 0, a value
        // of type 1 or 4 is floored with negatives kept at 0, and every other type gives 0.
        // Example: 2.7 gives 2, and -3.2 gives 0.
        CellHandle cell = getCellRange(false);
        if (cell == null) {
            return;
        }
        String text = cell.getStringValue();
        int valueType = cell.getValueType();
        double value = 0.0;
        double floor;
        if (valueType != 0) {
            if (valueType == 1 || valueType == 4) {
                floor = Math.floor(cell.getDoubleValue());
                if (!(floor < 0.0)) {
                    value = floor;
                }
            }
        } else {
            if (cell.getBoolValue()) {
                floor = 1.0;
            } else {
                floor = 0.0;
            }
            value = floor;
        }
        int ownType = getType();
        // Types 2, 3, 4 and 6 skip the control handling and fall through to setting the rich text
        // with the cell text.
        if (ownType != 2 && ownType != 3 && ownType != 4 && ownType != 6) {
            if (ownType == 20) {
                ComboBoxShape comboBox = (ComboBoxShape) this;
                int count = comboBox.getItemCount();
                // The cell holds a 1-based position: value 3 selects index 2, and indexes past the
                // end are cut to the last item. Value 0 gives index -1, which is passed on
                // unchanged.
                int index = (int) (value - 1.0);
                comboBox.setSelectedIndex(index >= count ? count - 1 : index);
                return;
            }
            if (ownType != 30) {
                if (ownType != 11) {
                    if (ownType != 12) {
                        switch (ownType) {
                            case 16:
                                ((SpinnerShape) this).value = (int) value;
                                return;
                            case 17: {
                                ScrollBarShape scrollBar = (ScrollBarShape) this;
                                int position = (int) value;
                                int limit = scrollBar.max;
                                // The value is clamped to the scroll bar's range: with min 0 and
                                // max 100, 150 becomes 100 and -5 becomes 0.
                                if (position <= limit) {
                                    limit = scrollBar.min;
                                    if (position < limit) {
                                        position = limit;
                                    }
                                } else {
                                    position = limit;
                                }
                                scrollBar.value = position;
                                return;
                            }
                            case 18: {
                                ListBoxShape listBox = (ListBoxShape) this;
                                int count = listBox.getItemCount();
                                // Index -1 clears the selection, which includes an empty list,
                                // where any value gives count - 1 = -1. Any other index becomes a
                                // single selection.
                                int index = (int) (value - 1.0);
                                if (index >= count) {
                                    index = count - 1;
                                }
                                if (index == -1) {
                                    listBox.selection = null;
                                    return;
                                }
                                ArrayList selection = new ArrayList<>();
                                listBox.selection = selection;
                                selection.add(Integer.valueOf(index));
                                selection.size();
                                return;
                            }
                            default:
                                return;
                        }
                    }
                    // The value is the 1-based position among radio buttons. Those sharing this
                    // shape's enclosing group box are counted in the box's member order; without a
                    // box, the collection's radio buttons that are in no box are counted in
                    // collection order. The matching button is checked and all others are cleared,
                    // so value 0 clears them all.
                    int index = (int) (value - 1.0);
                    GroupBoxShape groupBox = findEnclosingGroupBox();
                    if (groupBox != null) {
                        ArrayList members = groupBox.getMembers();
                        int position = 0;
                        for (int i = 0; i < members.size(); i++) {
                            if (((DrawingObject) members.get(i)).getType() == 12) {
                                RadioButtonShape radioButton = (RadioButtonShape) members.get(i);
                                if (position == index) {
                                    radioButton.checked = true;
                                } else {
                                    radioButton.checked = false;
                                }
                                position++;
                            }
                        }
                        return;
                    }
                    int position = 0;
                    for (int i = 0; i < this.sheet.size(); i++) {
                        if (this.sheet.get(i).getType() == 12 && this.sheet.get(i).findEnclosingGroupBox() == null) {
                            RadioButtonShape radioButton = (RadioButtonShape) this.sheet.get(i);
                            if (position == index) {
                                radioButton.checked = true;
                            } else {
                                radioButton.checked = false;
                            }
                            position++;
                        }
                    }
                    return;
                }
                // Check box state: a boolean gives 1 or 0. A value of type 1 or 4 is rounded up,
                // and any non-zero result checks it: 0.2 gives 1, and -0.5 rounds to -0.0, which
                // gives 0. A type 2 value of "#N/A" gives state 2, and other types leave the state
                // as it is.
                int checkValueType = cell.getValueType();
                if (checkValueType != 0) {
                    if (checkValueType != 1) {
                        if (checkValueType == 2) {
                            if ("#N/A".equals(cell.getStringValue())) {
                                ((CheckBoxShape) this).state = 2;
                            }
                            return;
                        }
                        if (checkValueType != 4) {
                            return;
                        }
                    }
                    double ceil = Math.ceil(cell.getDoubleValue());
                    ((CheckBoxShape) this).state = ceil != 0.0 ? 1 : 0;
                    return;
                }
                ((CheckBoxShape) this).state = cell.getBoolValue() ? 1 : 0;
                return;
            }
            PageModel richText = this.richText;
            // Property 49344 receives the text when the rich text has flag 4096; otherwise it is
            // written only if it already holds a non-empty string. The rich text is updated after
            // this in either case.
            if (richText == null || !richText.getTextProperties().getFlag(4096, false)
                    ? !StringUtils.isEmpty(state.getProperties().getString(49344))
                    : true) {
                state.getProperties().set(49344, 2, text);
            }
        }
        getRichText().setText(text);
    }

    /**
     * Resolves the control on every call from the part, using this workbook's settings; returns
     * null without a part.
     */
    public FormControl getFormControl() {
        CtrlPropPart controlPart = this.controlPart;
        if (controlPart != null) {
            return controlPart.resolvePart(this, sheet.workbook.workbookSettings);
        }
        return null;
    }

    /**
     * Returns the shape to draw in place of this one. A type 33 shape resolves a group from its
     * fifth formula and stores it in resolved for later calls, and falls back to itself. Type 32
     * resolves on every call. Type 34 builds a new picture for its image index, or gives null when
     * that index is below 1. Other types return themselves.
     */
    public DrawingObject resolveLinkedShape() {
        int type = getType();
        DrawingObject resolved = null;
        if (type == 33) {
            LinkedChartShape linked = (LinkedChartShape) this;
            String[] formulas = linked.formulas;
            if (formulas != null) {
                DrawingObject cached = linked.resolved;
                if (cached != null) {
                    resolved = cached;
                } else if (formulas[4] != null && !"".equals(formulas[4])) {
                    GroupShape group = LinkResolver.resolve(linked, true);
                    resolved = group;
                    linked.resolved = group;
                }
            }
            if (resolved == null) {
                return this;
            }
            return resolved;
        }
        if (getType() == 32) {
            return LinkResolver.resolve((TextStyle) this, false);
        }
        if (getType() == 34) {
            WebShape web = (WebShape) this;
            if (web.getImageIndex() - 1 >= 0) {
                PictureProperty picture = new PictureProperty(web.sheet);
                resolved = picture;
                picture.setBlipIndex(web.getImageIndex());
                resolved.parent = web.parent;
                // The new picture takes the web shape's parent and anchor object, so it is placed
                // where the web shape is.
                resolved.state.anchor = web.state.getAnchor();
            }
            return resolved;
        }
        return this;
    }

    public boolean isNameEmpty() {
        return StringUtils.isEmpty(state.getProperties().getString(50048));
    }

    /**
     * Returns the description in property 50049; a type 25 shape without one gets "Text Box: "
     * followed by its text.
     */
    public String getShapeName() {
        String description = state.getProperties().getString(50049);
        return StringUtils.isEmpty(description) && getType() == 25
                ? Strings.builder("Text Box: ").append(getTextValue()).toString()
                : description;
    }

    /**
     * Created on first use with the workbook settings; getLineFormat, getShadowFormat, getEffect
     * and getFill build it through here.
     */
    public WidgetState getWidgetState() {
        if (widgetState == null) {
            widgetState = new WidgetState(sheet.workbook.workbookSettings, this);
        }
        return widgetState;
    }

    public int getShapeType() {
        return state.header.shapeType;
    }

    /**
     * Grouped shapes and chart shapes do not count as cell-linked, even when the locator holds a
     * link.
     */
    public boolean isLinkedToCell() {
        if (isInGroup()) {
            return false;
        }
        if (isInChart()) {
            return false;
        }
        return state.getCellLink() != null;
    }

    /**
     * A chart shape takes the chart's metrics; if that gives null, or on a worksheet, the
     * workbook's default metrics are used.
     */
    public FontDesignMetrics getFontMetrics() {
        FontDesignMetrics metrics;
        if (isInChart()) {
            metrics = ((ChartBase) sheet.owner).getFontMetrics();
        } else {
            metrics = null;
        }
        return metrics == null ? sheet.workbook.workbookSettings.defaultFontMetrics : metrics;
    }

    /**
     * In mode 1 the pixel sizes are turned into chart units and added to left and top, so the
     * result is four edges. That branch casts the owner to ChartBase, so it suits only shapes in a
     * chart.
     */
    public double[] getRawBounds() {
        double left = state.getAnchor().getLeft();
        double top = state.getAnchor().getTop();
        double right = state.getAnchor().getRight();
        double bottom = state.getAnchor().getBottom();
        if (getUnitMode() == 1) {
            ChartBase chart = (ChartBase) this.sheet.owner;
            double chartWidth = chart.canvas.getWidthPx();
            double chartHeight = chart.canvas.getHeightPx();
            right = ByteUtils.toChartUnits(right / chartWidth) + left;
            bottom = ByteUtils.toChartUnits(bottom / chartHeight) + top;
        }
        return new double[]{left, top, right, bottom};
    }

    /**
     * Returns the first type 19 shape in collection order that contains this shape, edges
     * included, or null. This shape's own bounds are read in mode 2 and its mode is restored. A
     * type 19 shape is compared with itself as well.
     */
    public GroupBoxShape findEnclosingGroupBox() {
        int mode = getUnitMode();
        setMode(2);
        int topRow = getTopCell();
        int topOffset = getTopOffset();
        int leftCol = getLeftCell();
        int leftOffset = getLeftOffset();
        int bottomRow = getBottomCell();
        int bottomOffset = getBottomOffset();
        int rightCol = getRightCell();
        int rightOffset = getRightOffset();
        setMode(mode);
        Iterator iterator = sheet.iterator();
        // this shape's own pixel bounds, used by the mode 0 branch below
        int topValue = -1;
        int bottomValue = -1;
        int leftValue = -1;
        int rightValue = -1;
        while (iterator.hasNext()) {
            DrawingObject shape = (DrawingObject) iterator.next();
            if (shape.getType() == 19) {
                int shapeMode = shape.getUnitMode();
                if (shapeMode != 0) {
                    if (shapeMode == 1 || shapeMode == 2) {
                        int boxTopRow = shape.getTopCell();
                        int boxTopOffset = shape.getTopOffset();
                        int boxLeftCol = shape.getLeftCell();
                        int boxLeftOffset = shape.getLeftOffset();
                        // Cell-anchored boxes are compared corner by corner: row, then offset
                        // within the same row, then column and column offset. The box's end is
                        // read only after the start corner matches, through a temporary switch to
                        // mode 2.
                        if ((topRow > boxTopRow || topRow == boxTopRow && topOffset >= boxTopOffset)
                                && (leftCol > boxLeftCol || leftCol == boxLeftCol && leftOffset >= boxLeftOffset)) {
                            int savedMode = shape.getUnitMode();
                            shape.setMode(2);
                            int boxBottomRow = shape.getBottomCell();
                            int boxBottomOffset = shape.getBottomOffset();
                            int boxRightCol = shape.getRightCell();
                            int boxRightOffset = shape.getRightOffset();
                            shape.setMode(savedMode);
                            if ((bottomRow < boxBottomRow || bottomRow == boxBottomRow && bottomOffset <= boxBottomOffset)
                                    && (rightCol < boxRightCol || rightCol == boxRightCol && rightOffset <= boxRightOffset)) {
                                return (GroupBoxShape) shape;
                            }
                        }
                    }
                } else {
                    // Pixel-anchored boxes are compared in absolute pixels; this shape's own
                    // rectangle is computed once, on the first such box.
                    if (topValue == -1) {
                        topValue = getTopPx();
                        leftValue = getLeftPx();
                        rightValue = getWidthPx() + leftValue;
                        bottomValue = getHeightPx() + topValue;
                    }
                    int boxTop = shape.getTopPx();
                    int boxLeft = shape.getLeftPx();
                    int boxRight = shape.getWidthPx() + boxLeft;
                    int boxBottom = shape.getHeightPx() + boxTop;
                    if (topValue >= boxTop && bottomValue <= boxBottom && leftValue >= boxLeft && rightValue <= boxRight) {
                        return (GroupBoxShape) shape;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns ten values: start column, left, start row, top, end column, right, end row and
     * bottom, with offsets scaled by the screen DPI, then width and height in points.
     */
    public double[] getAnchorData() {
        int dpi = ByteUtils.getDpi();
        double left;
        int topRow;
        double top;
        int rightCol;
        double right;
        double bottom;
        int bottomRow;
        int leftCol;
        if (!isInChart() && !isInGroup()) {
            int mode = getUnitMode();
            setMode(2);
            leftCol = this.state.getAnchor().leftCol;
            double leftOffset = this.state.getAnchor().left;
            // An offset beyond its column's width moves to the next column at offset 0, and the
            // change is written back to the anchor while it is in mode 2. Example: leftCol 3 and
            // left 70 in a 64-pixel column become leftCol 4 with left 0.
            if (leftOffset > this.sheet.sheet.sheet.getColumnWidthPixels(leftCol)) {
                leftCol++;
                this.state.getAnchor().leftCol = leftCol;
                this.state.getAnchor().left = 0.0;
                leftOffset = 0.0;
            }
            left = ByteUtils.convertWithDpi(leftOffset, dpi);
            topRow = this.state.getAnchor().topRow;
            double topOffset = this.state.getAnchor().top;
            // A negative start row is read as row 0 with offset 0; this clamp is not written back
            // to the anchor.
            if (topRow < 0) {
                topOffset = 0.0;
                topRow = 0;
            }
            if (topOffset > this.sheet.sheet.sheet.getRowHeightPixels(topRow)) {
                topRow++;
                this.state.getAnchor().top = 0.0;
                this.state.getAnchor().topRow = topRow;
                topOffset = 0.0;
            }
            top = ByteUtils.convertWithDpi(topOffset, dpi);
            rightCol = this.state.getAnchor().rightCol;
            double rightOffset = this.state.getAnchor().right;
            // The end column moves on only up to column 16383.
            if (rightCol <= 16383 && rightOffset > this.sheet.sheet.sheet.getColumnWidthPixels(rightCol)) {
                rightCol++;
                this.state.getAnchor().rightCol = rightCol;
                this.state.getAnchor().right = 0.0;
                rightOffset = 0.0;
            }
            right = ByteUtils.convertWithDpi(rightOffset, dpi);
            bottomRow = this.state.getAnchor().bottomRow;
            double bottomOffset = this.state.getAnchor().bottom;
            if (bottomOffset > this.sheet.sheet.sheet.getRowHeightPixels(bottomRow)) {
                bottomRow++;
                this.state.getAnchor().bottomRow = bottomRow;
                PageElement anchor = this.state.getAnchor();
                bottomOffset = 0.0;
                anchor.bottom = 0.0;
            }
            bottom = ByteUtils.convertWithDpi(bottomOffset, dpi);
            setMode(mode);
        } else {
            // Grouped and chart shapes use the derived getters without changing the anchor.
            leftCol = getLeftCell();
            left = ByteUtils.convertWithDpi(getLeftOffset(), dpi);
            topRow = getTopCell();
            top = ByteUtils.convertWithDpi(getTopOffset(), dpi);
            rightCol = getRightCell();
            right = ByteUtils.convertWithDpi(getRightOffset(), dpi);
            bottomRow = getBottomCell();
            bottom = ByteUtils.convertWithDpi(getBottomOffset(), dpi);
        }
        return new double[]{leftCol, left, topRow, top, rightCol, right, bottomRow, bottom, getWidthPoints(), getHeightPoints()};
    }

    /**
     * Same eight cell values as getAnchorData, but with offsets scaled to ints and without moving
     * overlong offsets to the next cell.
     */
    public int[] getScaledAnchor() {
        int dpi = ByteUtils.getDpi();
        int leftCol;
        int left;
        int topRow;
        int top;
        int rightCol;
        int right;
        int bottomRow;
        int bottom;
        if (!isInChart() && !isInGroup()) {
            int mode = getUnitMode();
            setMode(2);
            leftCol = state.getAnchor().leftCol;
            left = NumberUtil.scaleToDpi(state.getAnchor().left, dpi);
            topRow = state.getAnchor().topRow;
            top = NumberUtil.scaleToDpi(state.getAnchor().top, dpi);
            rightCol = state.getAnchor().rightCol;
            right = NumberUtil.scaleToDpi(state.getAnchor().right, dpi);
            bottomRow = state.getAnchor().bottomRow;
            bottom = NumberUtil.scaleToDpi(state.getAnchor().bottom, dpi);
            setMode(mode);
        } else {
            leftCol = getLeftCell();
            left = NumberUtil.scaleToDpi(getLeftOffset(), dpi);
            topRow = getTopCell();
            top = NumberUtil.scaleToDpi(getTopOffset(), dpi);
            rightCol = getRightCell();
            right = NumberUtil.scaleToDpi(getRightOffset(), dpi);
            bottomRow = getBottomCell();
            bottom = NumberUtil.scaleToDpi(getBottomOffset(), dpi);
        }
        return new int[]{leftCol, left, topRow, top, rightCol, right, bottomRow, bottom};
    }

    public boolean isInChart() {
        // Chart membership is decided by the owner of the collection, not by parent.
        return sheet.owner instanceof ChartBase;
    }

    public boolean isInChartSheet() {
        ShapeCollection collection = this.sheet;
        // Adds to isInChart the rule that the collection's sheet has type 2.
        return collection.owner instanceof ChartBase && collection.sheet.sheetType == 2;
    }

    /**
     * Property 50050 of kind 4 holds raw bytes. They are parsed into a link list once and the
     * property entry is rewritten in place as kind 3 holding the parsed entry, so later calls
     * return it directly. Other kinds, or no entry, give null.
     */
    public DrawingEntry getCellAnchor() {
        PropertySet properties = this.state.getProperties();
        TableEntry entry = properties.getEntry(50050);
        DrawingEntry anchor = null;
        if (entry != null) {
            int entryType = entry.type;
            if (entryType == 4) {
                byte[] rawData = (byte[]) entry.value;
                DrawingLinks entries = new DrawingLinks(null);
                // The raw data is copied after 8 leading zero bytes before parsing.
                byte[] buffer = new byte[rawData.length + 8];
                System.arraycopy(rawData, 0, buffer, 8, rawData.length);
                entries.parse(buffer);
                entry.type = 3;
                entry.value = entries.get(0);
                Object owner = properties.owner;
                if (owner != null && owner instanceof ShapeLocator) {
                    ShapeLocator locator = (ShapeLocator) owner;
                    if (locator.extraProperties != null) {
                        // Link text kept in extra property 50061 is moved onto the parsed entry
                        // and removed from the extra properties.
                        String linkText = locator.getExtraProperties().getString(50061);
                        if (linkText != null && !"".equals(linkText)) {
                            entries.get(0).linkText = linkText;
                            locator.getExtraProperties().remove(50061);
                        }
                    }
                }
                anchor = entries.get(0);
            } else if (entryType == 3) {
                anchor = (DrawingEntry) entry.value;
            }
        }
        return anchor;
    }

    /**
     * Writes the two-cell form and converts it to the requested mode. An end column before the
     * start, or in the same column with a smaller offset, is replaced by the start: leftCol 5 left
     * 10 with rightCol 4 gives rightCol 5 right 10. The bottom is not checked.
     */
    public void setCellAnchor(int mode, int topRow, double top, int leftCol, double left,
                              int bottomRow, double bottom, int rightCol, double right) {
        this.state.getAnchor().leftCol = leftCol;
        this.state.getAnchor().left = left;
        this.state.getAnchor().topRow = topRow;
        this.state.getAnchor().top = top;
        if (leftCol <= rightCol && (leftCol != rightCol || !(left > right))) {
            this.state.getAnchor().rightCol = rightCol;
            this.state.getAnchor().right = right;
        } else {
            this.state.getAnchor().rightCol = leftCol;
            this.state.getAnchor().right = left;
        }
        this.state.getAnchor().bottomRow = bottomRow;
        this.state.getAnchor().bottom = bottom;
        // The values above are in mode 2 form, so the mode is relabeled first and setMode then
        // converts from it.
        setUnitMode(2);
        if (mode != 2) {
            setMode(mode);
        }
    }

    /**
     * Horizontal counterpart of getTopPx: the own offset rounded, plus the left of the group or
     * chart canvas that contains the shape.
     */
    public int getLeftPx() {
        int px = (int) (getOffset(true) + 0.5);
        DrawingObject container;
        if (isInGroup()) {
            container = getParentGroup();
        } else {
            if (!isInChart()) {
                return px;
            }
            container = ((ChartBase) ((ShapeCollection) this.parent).owner).canvas;
        }
        return container.getLeftPx() + px;
    }

    /**
     * Sets a chart shape's anchor without converting from the old mode. In mode 2, width and
     * height become right and bottom edges in 4000ths. In other modes they are given in 4000ths
     * and stored as pixels: width 1000 on an 800-pixel canvas gives 200.
     */
    public void setChartAnchor(int mode, int left, int top, int width, int height) {
        PageElement anchor = state.getAnchor();
        if (anchor.mode != mode) {
            anchor.mode = mode;
        }
        state.getAnchor().left = left;
        state.getAnchor().top = top;
        if (mode == 2) {
            state.getAnchor().right = width + left;
            state.getAnchor().bottom = height + top;
        } else {
            ChartBase chart = (ChartBase) this.sheet.owner;
            double chartWidth = chart.canvas.getWidthPx();
            double chartHeight = chart.canvas.getHeightPx();
            state.getAnchor().right = (int) (chartWidth * (width / 4000.0) + 0.5);
            state.getAnchor().bottom = (int) (chartHeight * (height / 4000.0) + 0.5);
        }
    }

    /**
     * Reads bit index of property 127. When the bit is unset, bit 7 defaults to true for pictures
     * and OLE objects (types 8 and 24), and every other bit defaults to false.
     */
    public boolean getProtectionFlag(int index) {
        boolean defaultValue;
        if (index == 7) {
            int type = getType();
            if (type == 8 || type == 24) {
                defaultValue = true;
            } else {
                defaultValue = false;
            }
        } else {
            defaultValue = false;
        }
        return state.getProperties().getFlag(127, index, defaultValue);
    }

    /**
     * Resets the anchor to mode 1 and stores width and height in right and bottom. On a chart
     * sheet the shape starts at 0, 0. In a chart the cell position becomes pixels from the sheet
     * origin, relative to the canvas, in chart units clamped to 0 to 4000. On a worksheet the
     * cells and offsets are stored as given.
     */
    public void setAnchorFromCells(int topRow, int topOffset, int leftCol, int leftOffset, int height, int width) {
        state.getAnchor().initialize(1);
        boolean inChartSheet = isInChartSheet();
        int minimum = 0;
        if (inChartSheet) {
            // The chained assignment sets left to 0 and copies that 0 into top on the next line.
            double zero = state.getAnchor().left = 0;
            state.getAnchor().top = zero;
            state.getAnchor().right = width;
            state.getAnchor().bottom = height;
            return;
        }
        PageElement anchor;
        double topValue;
        if (isInChart()) {
            DrawingObject canvas = ((ChartBase) sheet.owner).canvas;
            int canvasLeft = canvas.getLeftPx();
            int canvasTop = canvas.getTopPx();
            int canvasWidth = canvas.getWidthPx();
            int canvasHeight = canvas.getHeightPx();
            int x = columnDistancePx(0, 0, leftCol, 0) + leftOffset;
            int y = rowDistancePx(0, 0, topRow, 0) + topOffset;
            int chartLeft = (int) (ByteUtils.toChartUnits((double) (x - canvasLeft) / canvasWidth) + 0.5);
            if (chartLeft < 0) {
                chartLeft = 0;
            } else if (chartLeft > 4000.0F) {
                chartLeft = 4000;
            }
            int chartTop = (int) (ByteUtils.toChartUnits((double) (y - canvasTop) / canvasHeight) + 0.5);
            int clampedTop = chartTop >= 0 ? chartTop > 4000.0F ? 4000 : chartTop : minimum;
            state.getAnchor().right = width;
            state.getAnchor().bottom = height;
            state.getAnchor().left = chartLeft;
            anchor = state.getAnchor();
            topValue = clampedTop;
        } else {
            state.getAnchor().right = width;
            state.getAnchor().bottom = height;
            state.getAnchor().leftCol = leftCol;
            state.getAnchor().left = leftOffset;
            state.getAnchor().topRow = topRow;
            anchor = state.getAnchor();
            topValue = topOffset;
        }
        anchor.top = topValue;
    }

    /**
     * Alternates between two states. The first call sets a mode 2 anchor from stored offsets
     * (1/1024 of a column width, 1/256 of a row height) and keeps the raw values in a backup. The
     * next call re-initializes mode 2, recomputes the offsets from that backup and discards it.
     * The mode argument is only recorded in the backup.
     */
    public void toggleSavedAnchor(int mode, int topRow, int topOffset, int leftCol, int leftOffset,
                                  int bottomRow, int bottomOffset, int rightCol, int rightOffset) {
        if (state.getAnchor().savedAnchor == null) {
            state.getAnchor().initialize(2);
            state.getAnchor().leftCol = leftCol;
            state.getAnchor().left = toColumnUnits(leftCol, leftOffset);
            state.getAnchor().topRow = topRow;
            state.getAnchor().top = toRowUnits(topRow, topOffset);
            state.getAnchor().rightCol = rightCol;
            state.getAnchor().right = toColumnUnits(rightCol, rightOffset);
            state.getAnchor().bottomRow = bottomRow;
            state.getAnchor().bottom = toRowUnits(bottomRow, bottomOffset);
            CellAnchorBackup backup = new CellAnchorBackup();
            backup.mode = mode;
            backup.leftCol = leftCol;
            backup.topRow = topRow;
            backup.rightCol = rightCol;
            backup.bottomRow = bottomRow;
            backup.leftOffset = leftOffset;
            backup.topOffset = topOffset;
            backup.bottomOffset = bottomOffset;
            backup.rightOffset = rightOffset;
            state.getAnchor().savedAnchor = backup;
        } else {
            CellAnchorBackup backup = state.getAnchor().savedAnchor;
            state.getAnchor().initialize(2);
            state.getAnchor().left = toColumnUnits(backup.leftCol, backup.leftOffset);
            state.getAnchor().top = toRowUnits(backup.topRow, backup.topOffset);
            state.getAnchor().right = toColumnUnits(backup.rightCol, backup.rightOffset);
            state.getAnchor().bottom = toRowUnits(backup.bottomRow, backup.bottomOffset);
            state.getAnchor().savedAnchor = null;
        }
    }

    /**
     * The values are taken as pixel left, top, width and height. With convert and a mode other
     * than 0 they are converted through setMode; otherwise the mode is only relabeled, leaving the
     * pixel values in place.
     */
    public void setPixelBounds(int mode, boolean convert, double left, double top, double right, double bottom) {
        setUnitMode(0);
        this.state.getAnchor().top = top;
        this.state.getAnchor().left = left;
        this.state.getAnchor().right = right;
        this.state.getAnchor().bottom = bottom;
        if (convert && mode != 0) {
            setMode(mode);
        } else {
            setUnitMode(mode);
        }
    }

    /**
     * Derives a macro reference from the first sub record whose first byte is 4. The token is read
     * at byte 10, or at byte 14 after the two-byte marker 25, 64, and only its low five bits are
     * compared. Token 3 takes a 1-based defined-name index. Token 25 takes an external sheet index
     * and a 1-based name index. An index beyond the workbook's defined names returns null.
     */
    public String getFormulaText() {
        if (formulaText == null) {
            ObjectRecord record = this.objectRecord;
            if (record != null) {
                Workbook2 workbook = this.sheet.workbook;
                ArrayList subRecords = record.subRecords;
                String result = null;
                if (subRecords != null && subRecords.size() >= 1) {
                    for (int i = 0; i < record.subRecords.size(); i++) {
                        byte[] data = (byte[]) record.subRecords.get(i);
                        // macro sub record
                        if (data[0] == 4) {
                            ByteUtil2.readShort(data, 4);
                            int tokenPos = 10;
                            // skip a leading attribute token
                            if (data[10] == 25 && data[11] == 64) {
                                tokenPos = 14;
                            }
                            int token = data[tokenPos] & 0xff & 0x1f;
                            DefinedNameEntry definedName;
                            StringBuilder builder;
                            String name;
                            if (token != 3) {
                                if (token != 25) {
                                    continue;
                                }
                                int pos = tokenPos + 1;
                                int externSheet = ByteUtil2.readShort(data, pos) & 0xffff;
                                int bookIndex = workbook.calcChain.getBookIndex(externSheet);
                                int nameIndex = (ByteUtil2.readShort(data, pos + 2) & 0xffff) - 1;
                                // A name from another book is read from that supporting book's
                                // name list; the workbook's own names are written with "[0]!".
                                if (bookIndex != workbook.windowPosition) {
                                    BoundName externName = (BoundName) workbook.supportingBooks.get(bookIndex).names.get(nameIndex);
                                    // Books before the workbook's own index are shown one higher.
                                    // For example, with windowPosition 2, book 0 is written as
                                    // "[1]!" and book 3 as "[3]!".
                                    builder = Strings.builder("[", bookIndex < workbook.windowPosition ? bookIndex + 1 : bookIndex, "]!");
                                    name = externName.record.name;
                                } else {
                                    if (nameIndex >= workbook.definedNames.count()) {
                                        return result;
                                    }
                                    definedName = workbook.definedNames.get(nameIndex);
                                    builder = new StringBuilder();
                                    builder.append("[0]!");
                                    name = definedName.record.name;
                                }
                            } else {
                                int nameIndex = (ByteUtil2.readShort(data, tokenPos + 1) & 0xffff) - 1;
                                if (nameIndex >= workbook.definedNames.count()) {
                                    return result;
                                }
                                definedName = workbook.definedNames.get(nameIndex);
                                builder = new StringBuilder();
                                builder.append("[0]!");
                                name = definedName.record.name;
                            }
                            return builder.append(name).toString();
                        }
                    }
                }
                return result;
            }
        }
        return formulaText;
    }

    /**
     * Copies the source's state, formatting, text, control and record data into this shape,
     * adapting references through the context. The locator is copied before the control part,
     * because the copied part's id and name use this shape's header id, and request options are
     * set first so that their reference can follow the new control name.
     */
    public void copyFrom(DrawingObject source, SheetLinkMapper context) {
        selected = source.selected;
        if (source.requestOptions != null) {
            this.requestOptions = new RequestOptions();
            if (context.isSameWorkbook()) {
                RequestOptions target = this.requestOptions;
                RequestOptions original = source.requestOptions;
                target.source = original.source;
                target.reference = original.reference;
                target.format = original.format;
                target.parameters = original.parameters;
                target.flags = original.flags;
            }
            RequestOptions target = this.requestOptions;
            RequestOptions original = source.requestOptions;
            target.target = original.target;
        }
        // The reference bytes are rewritten through the context so they point to the right sheet
        // and workbook in the copy.
        anchorBytes = BytecodeRewriter.transform(source.anchorBytes, 0, 0, 0, context);
        secondaryAnchorBytes = BytecodeRewriter.transform(source.secondaryAnchorBytes, 0, 0, 0, context);
        cameraFormula = BytecodeRewriter.transform(source.cameraFormula, 0, 0, 0, context);
        this.state.copyFrom(source.state, context);
        // A widget state is copied when the source has one, or when copying from a legacy workbook
        // into an OOXML one, where the source's state is built on demand; otherwise it is dropped.
        if (!source.sheet.workbook.workbookSettings.isOoxml() && sheet.workbook.workbookSettings.isOoxml() || source.widgetState != null) {
            getWidgetState().copyFrom(source.getWidgetState(), context);
        } else {
            widgetState = null;
        }
        ObjectRecord record = source.objectRecord;
        if (record != null) {
            // This shape must still have its own record, whose fields receive the source's.
            this.objectRecord.copyFrom(record);
        } else {
            this.objectRecord = null;
        }
        if (source.controlPart != null) {
            // Within one workbook the part is shared. Otherwise a new part gets an id suffixed
            // with this shape's id, and when the workbooks differ the control is resolved against
            // the source's settings and the raw data is dropped.
            if (context.isSameWorkbook()) {
                this.controlPart = source.controlPart;
            } else {
                CtrlPropPart original = source.controlPart;
                CtrlPropPart part = new CtrlPropPart(original.deleted);
                part.relationshipType = original.relationshipType;
                part.shapeName = original.shapeName;
                part.shapeId = original.shapeId + "_" + this.state.header.shapeId;
                part.rawData = original.rawData;
                part.cachedPart = original.cachedPart;
                Workbook2 targetBook = sheet.workbook;
                Workbook2 sourceBook = source.sheet.workbook;
                if (targetBook != sourceBook) {
                    part.cachedPart = part.resolvePart(this, sourceBook.workbookSettings);
                    part.rawData = null;
                }
                this.controlPart = part;
                part.shapeName = NumberUtil.controlNameFor(this.state.header.shapeId);
                RequestOptions options = this.requestOptions;
                if (options != null) {
                    options.reference = Strings.builder("\0s").append(part.shapeName).toString();
                }
            }
        }
        // The source's derived macro text is stored, so the copy no longer reads it from sub
        // records.
        formulaText = source.getFormulaText();
        if (source.richText != null) {
            (richText = new PageModel(sheet.workbook, this)).copyFrom(source.richText, context);
        }
        if (source.styleRefs != null) {
            ShapeStyleRefs refs = new ShapeStyleRefs(this);
            this.styleRefs = refs;
            ShapeStyleRefs original = source.styleRefs;
            refs.lineRef.copyFrom(original.lineRef);
            refs.fillRef.copyFrom(original.fillRef);
            refs.effectRef.copyFrom(original.effectRef);
            refs.fontRef.copyFrom(original.fontRef);
        } else {
            this.styleRefs = null;
        }
        ShapeExtension extension = source.extension;
        if (extension != null) {
            ShapeExtension copy;
            if (extension.isActive()) {
                copy = new OoxmlShapeExtension(this);
            } else {
                copy = new EmptyShapeExtension();
            }
            this.extension = copy;
            copy.copyFrom(source.extension);
        }
        // Margins are copied only within one workbook or when the context mode is 1.
        if (source.margins != null && (context.isSameWorkbook() || context.mode == 1)) {
            ObjectMargins copy = new ObjectMargins();
            this.margins = copy;
            ObjectMargins original = source.margins;
            copy.left = original.left;
            copy.top = original.top;
            copy.right = original.right;
            copy.bottom = original.bottom;
        }
        oleObject = source.oleObject;
    }

    /**
     * A shape without an object record reports type 8.
     */
    public int getType() {
        ObjectRecord record = this.objectRecord;
        if (record == null) {
            return 8;
        }
        return record.type;
    }

    /**
     * Formats 20 and 22 build a metafile and write it at the bounding box size, rounded up. Other
     * formats draw a widget onto a canvas created from the render options, and a widget without a
     * size writes nothing. Null options mean default options. Charts (type 5) delegate to their
     * content, and a widget without its own offset is drawn at 0, 0.
     */
    public void render(ByteStream out, RenderOptions options) {
        RenderOptions renderOptions = options == null ? new RenderOptions() : options;
        int format = renderOptions.format;
        if (format != 22 && format != 20) {
            // In the raster branch for legacy, unlinked shapes the widget is built from this shape
            // itself; the other raster branch and both metafile branches draw the shape returned
            // by resolveLinkedShape.
            if (!this.sheet.workbook.workbookSettings.isOoxml() && !isLinkedToCell()) {
                if (getType() == 5) {
                    ((ElementCopy) this).content.render(out, renderOptions);
                } else {
                    Widget widget = new Widget(null, WidgetFactory.typeFor(getType()));
                    WidgetFactory.populate(this, widget);
                    if (!widget.hasOffset) {
                        widget.offsetX = 0.0F;
                        widget.offsetY = 0.0F;
                    }
                    if (widget.hasSize()) {
                        RenderDevice device = renderOptions.createDevice();
                        Size2 size = widget.getBounds().getSize();
                        CanvasFactory.create(2, (int) Math.ceil(size.width), (int) Math.ceil(size.height), device, renderOptions, out, widget,
                                new RenderContext(null, null)).render();
                    }
                }
            } else if (getType() == 5) {
                ((ElementCopy) this).content.render(out, renderOptions);
            } else {
                DrawingObject target = resolveLinkedShape();
                Widget style = new Widget(null, WidgetFactory.typeFor(target.getType()));
                WidgetFactory.populate(target, style);
                if (!style.hasOffset) {
                    style.offsetX = 0.0F;
                    style.offsetY = 0.0F;
                }
                if (style.hasSize()) {
                    RenderDevice device = renderOptions.createDevice();
                    Size2 size = style.getBounds().getSize();
                    CanvasFactory.create(2, (int) Math.ceil(size.width), (int) Math.ceil(size.height), device, renderOptions, out, style,
                            new RenderContext(null, null)).render();
                }
            }
        } else {
            Metafile metafile;
            if (!this.sheet.workbook.workbookSettings.isOoxml() && !isLinkedToCell()) {
                if (getType() == 5) {
                    metafile = ((ElementCopy) this).content.toMetafile();
                } else {
                    DrawingObject target = resolveLinkedShape();
                    Widget widget = new Widget(null, WidgetFactory.typeFor(target.getType()));
                    WidgetFactory.populate(target, widget);
                    if (!widget.hasOffset) {
                        widget.offsetX = 0.0F;
                        widget.offsetY = 0.0F;
                    }
                    if (!widget.hasSize()) {
                        metafile = new Metafile();
                    } else {
                        Size2 size = widget.getBounds().getSize();
                        metafile = CanvasFactory.create(2, (int) Math.ceil(size.width), (int) Math.ceil(size.height), RenderDevice.DEFAULT, null, null, widget,
                                new RenderContext(null, null)).finish();
                    }
                }
            } else if (getType() == 5) {
                metafile = ((ElementCopy) this).content.toMetafile();
            } else {
                DrawingObject target = resolveLinkedShape();
                Widget style = new Widget(null, WidgetFactory.typeFor(target.getType()));
                WidgetFactory.populate(target, style);
                if (!style.hasOffset) {
                    style.offsetX = 0.0F;
                    style.offsetY = 0.0F;
                }
                // A widget without a size gives an empty metafile, which is still written at the
                // bounding box size.
                if (!style.hasSize()) {
                    metafile = new Metafile();
                } else {
                    Size2 size = style.getBounds().getSize();
                    metafile = CanvasFactory.create(2, (int) Math.ceil(size.width), (int) Math.ceil(size.height), RenderDevice.DEFAULT, null, null, style,
                            new RenderContext(null, null)).finish();
                }
            }
            Size2 size = getBoundingBox().getSize();
            MathUtil.writeMetafile(out, metafile, renderOptions, (int) Math.ceil(size.width), (int) Math.ceil(size.height));
        }
    }

    /**
     * Returns the stored name when there is one. For an unnamed chart, every unnamed chart in the
     * collection is given a "Chart n" name that is not yet used, with n counting across them.
     * Example: when "Chart 1" is taken and two charts lack names, they get "Chart 2" and "Chart
     * 3". Other shapes get a name built from their shape id, which is not stored.
     */
    public String getName() {
        String name = state.getProperties().getString(50048);
        if (!StringUtils.isEmpty(name)) {
            return name;
        }
        if (getType() == 5) {
            // give every unnamed chart a unique "Chart n" name
            HashMap usedNames = new HashMap<>();
            Iterator iterator = sheet.iterator();
            int counter = 0;
            boolean unnamedFound = false;
            while (iterator.hasNext()) {
                DrawingObject shape = (DrawingObject) iterator.next();
                if (shape.getType() == 5) {
                    String shapeName = shape.state.getProperties().getString(50048);
                    if (!StringUtils.isEmpty(shapeName)) {
                        usedNames.put(shapeName, shapeName);
                        continue;
                    }
                    unnamedFound = true;
                }
            }
            if (unnamedFound) {
                for (DrawingObject shape : (Iterable<DrawingObject>) sheet) {
                    if (shape.getType() == 5 && shape.isNameEmpty()) {
                        String candidate;
                        do {
                            counter++;
                            candidate = Strings.concat("Chart ", counter);
                        } while (usedNames.get(candidate) != null);
                        shape.setName(candidate);
                    }
                }
            }
            return state.getProperties().getString(50048);
        }
        // The number is the shape id minus the drawing id times 1024. Example: drawing id 2 gives
        // base 2048, so shape id 2053 gives 5, named "Object 5" for type 24, "AutoShape 5" for
        // type 30, or the type's prefix for others, such as "Rectangle 5". When the number is not
        // positive the name is "Shape" and the full id.
        int number = state.header.shapeId - (sheet.drawingPart.drawingId << 10);
        if (number > 0) {
            int suffix = number % 1024;
            int type = getType();
            if (type != 24) {
                if (type != 30) {
                    StringBuilder builder = new StringBuilder();
                    String prefix;
                    switch (getType()) {
                        case 0:
                            prefix = "Group";
                            break;
                        case 1:
                            prefix = "Line";
                            break;
                        case 2:
                            prefix = "Rectangle";
                            break;
                        case 3:
                            prefix = "Oval";
                            break;
                        case 4:
                            prefix = "Arc";
                            break;
                        case 5:
                            prefix = "Chart";
                            break;
                        case 6:
                            prefix = "TextBox";
                            break;
                        case 7:
                            prefix = "Button";
                            break;
                        case 8:
                            prefix = "Picture";
                            break;
                        case 9:
                            prefix = "Polygon";
                            break;
                        case 11:
                            prefix = "CheckBox";
                            break;
                        case 12:
                            prefix = "RadioButton";
                            break;
                        case 14:
                            prefix = "Label";
                            break;
                        case 15:
                            prefix = "DialogBox";
                            break;
                        case 16:
                            prefix = "Spinner";
                            break;
                        case 17:
                            prefix = "ScrollBar";
                            break;
                        case 18:
                            prefix = "ListBox";
                            break;
                        case 19:
                            prefix = "GroupBox";
                            break;
                        case 20:
                            prefix = "ComboBox";
                            break;
                        case 24:
                            prefix = "OleObject";
                            break;
                        case 25:
                            prefix = "Comment";
                            break;
                        case 29:
                            prefix = "Unknown";
                            break;
                        case 30:
                            prefix = "CellsDrawing";
                            break;
                        default:
                            // A type without a prefix is named by a space and the number alone.
                            prefix = "";
                            break;
                    }
                    return builder.append(prefix).append(" ").append(suffix).toString();
                }
                return Strings.concat("AutoShape ", suffix);
            }
            return Strings.concat("Object ", suffix);
        }
        return Strings.builder("Shape ").append(state.header.shapeId).toString();
    }

    /**
     * Sets the width or height to size pixels. Grouped shapes are ignored. A chart shape in mode 2
     * moves its end edge to the start plus the size in chart units, capped at 4000. In mode 1 it
     * stores the pixels, and in mode 0 it is left as it is. Worksheet shapes in modes 0 and 1
     * store the size, and mode 2 recomputes the end cell.
     */
    public void resize(boolean horizontal, int size) {
        if (isInGroup()) {
            return;
        }
        if (isInChart()) {
            int mode = getUnitMode();
            if (mode != 1) {
                if (mode == 2) {
                    int scaled = ByteUtils.toChartUnits((double) size / (horizontal ? ((ChartBase) sheet.owner).canvas.getWidthPx() : ((ChartBase) sheet.owner).canvas.getHeightPx()));
                    int maximum = 4000;
                    if (horizontal) {
                        int right = (int) state.getAnchor().getLeft() + scaled;
                        state.getAnchor().right = right <= 4000 ? right : maximum;
                    } else {
                        int bottom = (int) state.getAnchor().getTop() + scaled;
                        state.getAnchor().bottom = bottom <= 4000 ? bottom : maximum;
                    }
                }
            } else if (horizontal) {
                state.getAnchor().right = size;
            } else {
                state.getAnchor().bottom = size;
            }
            return;
        }
        if (getUnitMode() != 1 && getUnitMode() != 0) {
            if (horizontal) {
                int[] end = CanvasUtil.offsetColumnPx(this, state.getAnchor().leftCol, state.getAnchor().getLeft(), size);
                state.getAnchor().rightCol = end[0];
                state.getAnchor().right = end[1];
            } else {
                int row = state.getAnchor().topRow;
                int offset = (int) state.getAnchor().getTop();
                RowHeights heights = new RowHeights(sheet.sheet.sheet);
                int[] end;
                // Walks rows from the start. Example with 20-pixel rows, row 3 and offset 10: size
                // 5 ends at row 3 offset 15. Size 15 uses the remaining 10, leaves 5 and goes on
                // from row 4 at offset 0. Size -4 ends at row 3 offset 6.
                compute: {
                    if (offset != 0) {
                        int rowHeight = heights.getHeight(row);
                        if (size < 0) {
                            if (offset >= rowHeight) {
                                // For a negative size, an offset beyond the row's height is first
                                // cut to that height.
                                offset = rowHeight;
                            }
                            size = offset + size;
                            if (size >= 0) {
                                end = new int[]{row, size};
                                break compute;
                            }
                            // continue from the previous row
                            if (--row < 0) {
                                end = new int[]{0, 0};
                                break compute;
                            }
                        } else {
                            if (offset < rowHeight) {
                                int remaining = rowHeight - offset;
                                if (remaining > size) {
                                    end = new int[]{row, offset + size};
                                    break compute;
                                }
                                size -= remaining;
                            }
                            row++;
                        }
                        offset = 0;
                    }
                    if (size == 0) {
                        end = new int[]{row, offset};
                    } else {
                        int[] step;
                        // With twips the walk runs in twentieths of a point and the results are
                        // turned back into pixels; the pixel walk instead caps the row at 1048575.
                        if (useTwips) {
                            step = new int[]{row, (int) (MathUtil.pixelsToPoints(offset) * 20.0F), (int) (MathUtil.pixelsToPoints(size) * 20.0F)};
                            heights.advanceInTwips(step);
                            step[1] = (int) MathUtil.pointsToPixels(step[1] / 20.0F);
                            step[2] = (int) MathUtil.pointsToPixels(step[2] / 20.0F);
                        } else {
                            step = new int[]{row, offset, size};
                            heights.advance(step);
                            if (step[0] > 1048575) {
                                step[0] = 1048575;
                            }
                        }
                        // When a positive walk leaves nothing in step[2], the end is placed at the
                        // start of the following row.
                        if (size > 0 && step[2] == 0) {
                            end = new int[]{step[0] + 1, 0};
                        } else {
                            end = new int[]{step[0], step[1]};
                        }
                    }
                }
                state.getAnchor().bottomRow = end[0];
                state.getAnchor().bottom = end[1];
            }
            return;
        }
        if (horizontal) {
            state.getAnchor().right = size;
        } else {
            state.getAnchor().bottom = size;
        }
    }

    public double getRotation() {
        // Property 4 as a float, 0 when unset; it can be negative or above 360.
        return state.getProperties().getFloat(4, 0.0F);
    }

    /**
     * Takes [column, offset]; a negative column or offset leaves that part unchanged. In a chart
     * only the offset is used, turned into 4000ths and capped at 4000: 200 pixels on an 800-pixel
     * canvas give 1000. On a worksheet the start is set in mode 1 and the old mode is restored.
     */
    public void setPosition(double[] position) {
        if (isPrimaryChart()) {
            return;
        }
        if (isInGroup()) {
            return;
        }
        int cell = (int) position[0];
        double offset = position[1];
        if (isInChart()) {
            if (offset >= 0.0) {
                int left = (int) (offset * 4000.0 / ((ChartBase) sheet.owner).canvas.getWidthPx() + 0.5);
                int clamped = left > 4000 ? 4000 : left;
                state.getAnchor().left = clamped;
            }
            return;
        }
        int mode = getUnitMode();
        setMode(1);
        if (cell >= 0) {
            state.getAnchor().leftCol = cell;
        }
        if (offset >= 0.0) {
            state.getAnchor().left = offset;
        }
        setMode(mode);
    }

    public ShapeEffect getEffect() {
        return getWidgetState().getEffectFormat().getEffect();
    }

    public String getTextValue() {
        if (richText == null) {
            return null;
        }
        return getRichText().text;
    }

    /**
     * A combo box with drop-down data gives 90. Others give the locator's size plus 8, and groups
     * add 8 more.
     */
    public int getRecordSize() {
        if (hasDropDownData()) {
            return 90;
        }
        int size = state.getRecordSize() + 8;
        return isGroup() ? size + 8 : size;
    }

    /** Its effects (shadow), as the shape painters read them. */
    public final ShapeEffects effects = new ShapeEffects();

    public ShapeEffects getFontInfo() {
        return effects;
    }

    public PageModel getRichText() {
        if (richText == null) {
            richText = new PageModel(sheet.workbook, this);
        }
        return richText;
    }

    public boolean hasDropDownData() {
        // Only type 20 shapes reach the cast, and only when the anchor is expanded.
        return getType() == 20 && state.getAnchor().expanded && ((ComboBoxShape) this).dropDownData != null;
    }

    public ShadowFormat getShadowFormat() {
        return getWidgetState().getShadowFormat();
    }

    public int getTopOffset() {
        // Adding 0.5 before the cast rounds the offset half up, as the other offset getters do.
        return (int) (getVerticalPosition()[1] + 0.5);
    }

    public int getLeftCell() {
        return (int) getPosition()[0];
    }

    public int getTopCell() {
        return (int) getVerticalPosition()[0];
    }

    public int getWidthPx() {
        return getPixelSize(true);
    }

    public double getWidthUnits() {
        // Width in pixels converted by ByteUtils.convertPixels.
        return ByteUtils.convertPixels(getWidthPx());
    }

    public CellGrid parseSecondaryAnchor() {
        return parseAnchor(secondaryAnchorBytes);
    }

    public double getWidthPoints() {
        // At 96 DPI, 96 pixels give 72 points.
        return getWidthPx() * 72.0F / ByteUtils.getDpi();
    }

    public TextProperties getTextProperties() {
        return getRichText().getTextProperties();
    }

    public boolean hasLine() {
        // Any line style other than 1 counts as a line.
        return getLineFormat().getStyle() != 1;
    }

    public boolean hasOptionBit() {
        return (options & 1) != 0;
    }

    /**
     * An existing fill is returned for every level. Without one, level 0 creates it in the widget
     * state. Level 1 does the same only when invert is set and the shape is not OLE, or when
     * invert is clear and it is OLE, and returns null otherwise. Level 2 returns a new fill from
     * ShapeHelper that is not stored. Other levels return null.
     */
    public FillFormat getFill(int level, boolean invert) {
        WidgetState format = this.widgetState;
        FillFormat fill;
        if (format == null) {
            fill = null;
        } else {
            fill = format.fillFormat;
        }
        if (fill == null) {
            if (level != 0) {
                if (level != 1) {
                    if (level != 2) {
                        return fill;
                    }
                    fill = new FillFormat(null);
                    ShapeHelper.initFill(this, fill);
                    return fill;
                }
                boolean ole = this.oleObject;
                if (invert) {
                    if (ole) {
                        return null;
                    }
                } else if (!ole) {
                    return null;
                }
            }
            return getWidgetState().getFillFormat();
        }
        return fill;
    }

    public byte[] getAnchorBytes() {
        return anchorBytes;
    }

    /**
     * Compares by identity; gives 0 when there is no collection and -1 when the shape is not in
     * it.
     */
    public int indexInCollection() {
        ShapeCollection collection = this.sheet;
        int i = 0;
        if (collection == null) {
            return 0;
        }
        for (; i < this.sheet.size(); i++) {
            if (this.sheet.get(i) == this) {
                return i;
            }
        }
        return -1;
    }

    public int getBottomOffset() {
        return (int) (getVerticalEndPoint()[1] + 0.5);
    }

    public LineFormat getLineFormat() {
        return getWidgetState().getLineFormat();
    }

    public boolean supportsText() {
        // Basic shapes (types 2, 3, 4) and type 30 have text only once rich text exists; the
        // listed control types always accept text.
        switch (getType()) {
            case 2:
            case 3:
            case 4:
                return richText != null;
            case 6:
            case 7:
            case 11:
            case 12:
            case 14:
            case 15:
            case 19:
            case 25:
                return true;
            case 30:
                return richText != null;
            default:
                return false;
        }
    }

    public ShapeHyperlink getHyperlink() {
        if (hyperlink == null) {
            hyperlink = new ShapeHyperlink(this);
        }
        return hyperlink;
    }

    public double getNormalizedRotation() {
        // Example: -30 becomes 330, and 400 becomes 40.
        double angle = getRotation() % 360.0;
        return angle < 0.0 ? angle + 360.0 : angle;
    }

    public ShapeExtension getExtension() {
        // Chosen on first use from usesExtension and kept, so later property changes do not switch
        // the kind.
        if (extension == null) {
            extension = usesExtension() ? new OoxmlShapeExtension(this) : new EmptyShapeExtension();
        }
        return extension;
    }

    public boolean isQuarterTurned() {
        double angle = getNormalizedRotation();
        // Example: 90 and 270 count, while 44, 135 and 315 do not.
        return angle >= 45.0 && angle < 135.0 || angle >= 225.0 && angle < 315.0;
    }

    public GroupShape getParentGroup() {
        if (isInGroup()) {
            return (GroupShape) parent;
        }
        return null;
    }

    public int getHeightPx() {
        return getPixelSize(false);
    }

    public double getHeightUnits() {
        return ByteUtils.convertPixels(getHeightPx());
    }

    public double getHeightPoints() {
        return getHeightPx() * 72.0F / ByteUtils.getDpi();
    }

    public LineFormat getLine(int level, boolean invert) {
        WidgetState format = this.widgetState;
        LineFormat line;
        if (format == null) {
            line = null;
        } else {
            line = format.lineFormat;
        }
        if (line == null) {
            if (level != 0) {
                if (level != 1) {
                    if (level != 2) {
                        return line;
                    }
                    line = new LineFormat();
                    ShapeHelper.initLine(this, line);
                    return line;
                }
                boolean ole = this.oleObject;
                if (invert) {
                    if (ole) {
                        return null;
                    }
                } else if (!ole) {
                    return null;
                }
            }
            return getWidgetState().getLineFormat();
        }
        return line;
    }

    public int getLeftOffset() {
        return (int) (getPosition()[1] + 0.5);
    }

    public int getRightCell() {
        return (int) getEndPoint()[0];
    }

    public int getBottomCell() {
        return (int) getVerticalEndPoint()[0];
    }

    public int getRightOffset() {
        return (int) (getEndPoint()[1] + 0.5);
    }

    public void setAnchorBytes(byte[] anchorBytes) {
        this.anchorBytes = anchorBytes;
    }

    public boolean isInGroup() {
        // A parent that is a shape counts as a group only when its record type is 0; a collection
        // parent gives false.
        Object parent = this.parent;
        if (parent instanceof DrawingObject) {
            return ((DrawingObject) parent).isGroup();
        }
        return false;
    }

    public int getTextStyleIndex() {
        return getTextProperties().getStyleIndex();
    }
}
