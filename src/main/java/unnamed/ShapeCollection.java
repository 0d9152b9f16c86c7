/*
 * Keeps the drawing objects of one sheet or chart in order, and keeps the records tied to them in
 * step. That state is the collection's running number (maxId), the drawing part's id block and
 * image index table, and the sheet-level side lists of charts, connectors, pictures, controls, OLE
 * objects and comment records. New objects come from createDrawing, copyDrawing and the addX
 * helpers, and each ends in addDrawing or addDrawingWithData, which number the object and reserve
 * a shape id before appending it. removeDrawing undoes this: it recurses through groups, renumbers
 * connector endpoints and clears side lists. For pictures it calls removeRow, which either lowers
 * a shared image's reference count or deletes the image and shifts later image indices on every
 * sheet. accept walks formula-bearing byte records with a visitor and writes back any rewritten
 * bytes; when owner is a ChartBase, most paths leave the sheet side lists alone.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Drawings sit in the inherited items list in insertion order. The startShape and endShape fields
 * of other drawings' ShapeStyle hold positions comparable to indexInCollection, and removeDrawing
 * keeps them in step with this list.
 */
public class ShapeCollection extends ItemListBase<DrawingObject> {
    /**
     * Last number handed out as a drawing's loadCounter. addDrawing increments it before use, so
     * the first drawing gets 1 and a loadCounter of 0 marks an object that is not numbered yet.
     * copyDrawing may raise it so that numbers carried over from another workbook are not handed
     * out again.
     */
    public int maxId;
    public byte[] rawData;
    public WorkbookSheet sheet;
    public DrawingPart drawingPart;
    /**
     * Decides side-list bookkeeping. When it is a ChartBase, creation and copy paths mostly skip
     * the sheet's chart, shape, picture and control lists. removeDrawing clears side lists only
     * when it is a WorkbookSheet.
     */
    public Object owner;
    public ArrayList extraEntries;
    public Workbook2 workbook;

    /**
     * i == -1 registers a brand-new drawing in the group given as calcContext and claims an id
     * range for it. Any other value is handed to DrawingPart as the id of a drawing that already
     * exists.
     */
    public ShapeCollection(Workbook2 workbook2, WorkbookSheet classInfo, DrawingGroup calcContext, Object obj, int i) {
        this.rawData = null;
        this.extraEntries = null;
        this.owner = obj;
        this.workbook = workbook2;
        this.sheet = classInfo;
        if (i == -1) {
            // Register a new drawing and reserve its id block
            DrawingGroup header = calcContext;
            // nextId is bumped before use, so the new drawing's id is the group's previous nextId
            // plus one, cut to 16 bits. A one-entry ShapeIdPair for it is appended to the group's
            // items.
            header.nextId++;
            ShapeIdPair shapeIdPair = new ShapeIdPair();
            shapeIdPair.drawingId = header.nextId & 0xffff;
            shapeIdPair.count = 1;
            ByteUtil2.addItem(header.items, shapeIdPair);
            // The candidate end of the id range is computed from the group's item list with a
            // block size of 1024.
            int newEndId = MathStringHelpers.computeListSizeProduct(header.items, 1024, 1);
            int id = header.idBlock.endId;
            // If the candidate falls below the current end, and the current end already spans more
            // 1024-id blocks than there are items, the end is instead moved to the next 1024
            // boundary above the current end, plus one. Example: endId 3000 with 2 items gives
            // ceil(2999/1024) = 3 > 2, so the end becomes (3000/1024 + 1) * 1024 + 1 = 3073.
            if (newEndId < id && ((int) Math.ceil((id - 1) / 1024.0)) > header.items.size()) {
                newEndId = (header.idBlock.endId / 1024 + 1) * 1024 + 1;
            }
            // The group's id block now ends at the new value and counts one group and one shape.
            // The drawing part gets newEndId - 1 as its last usable id.
            IdBlock idBlock = header.idBlock;
            idBlock.endId = newEndId;
            idBlock.groupCount = 1;
            idBlock.shapeCount = 1;
            this.drawingPart = new DrawingPart(this, calcContext, header.nextId & 0xffff, newEndId - 1);
        } else {
            this.drawingPart = new DrawingPart(this, calcContext, i);
        }
        // Starts at zero so that the first drawing added through addDrawing is numbered 1.
        this.maxId = 0;
    }

    /**
     * Only objects whose loadCounter is 0 are numbered. Objects that already carry a number, such
     * as copies that kept their source's number, are appended unchanged. The part header's
     * shapeCount is read right after reserve(1) and becomes the object's shape id, so numbering
     * and shape-id reservation always happen together.
     */
    public void addDrawing(DrawingObject drawingObject) {
        if (drawingObject.loadCounter == 0) {
            int i = this.maxId + 1;
            this.maxId = i;
            drawingObject.loadCounter = i;
            this.drawingPart.partHeader.reserve(1);
            drawingObject.state.header.shapeId = this.drawingPart.partHeader.shapeCount;
        }
        ByteUtil2.addItem(this.items, drawingObject);
    }

    /**
     * Removes the first drawing whose loadCounter equals i, and does nothing if none matches. It
     * returns right after removeDrawing, so the iterator is never advanced over a list that has
     * just changed.
     */
    public void removeDrawingById(int i) {
        Iterator it = iterator();
        while (it.hasNext()) {
            DrawingObject drawingObject = (DrawingObject) it.next();
            if (drawingObject.loadCounter == i) {
                removeDrawing(drawingObject);
                return;
            }
        }
    }

    /**
     * i is a one-based index into drawingPart.indexTable, as returned by addDrawingWithData, and 0
     * means the drawing has no image, so nothing happens. Every sheet of the workbook is checked,
     * because images in the table can be referenced from any sheet.
     */
    public void removeRow(int i) {
        if (i == 0) {
            return;
        }
        boolean z = false;
        int i4 = 0;
        while (true) {
            if (i4 >= this.workbook.sheetCount()) {
                break;
            }
            WorkbookSheet sheetAt = this.workbook.getSheetAt(i4);
            if (sheetAt.drawings != null && sheetAt.getDrawings().size() > 0 && sheetAt.getDrawings().refersToRow(i)) {
                z = true;
                break;
            }
            i4++;
        }
        // When some drawing still refers to image i, the entry stays and only its reference count
        // drops by one. An index outside the table is ignored. When removeDrawing calls this, the
        // picture has already left items, so it does not count as a reference to its own image.
        if (z) {
            ItemListBase list = this.drawingPart.indexTable;
            int i5 = i - 1;
            if (list == null) {
                throw null;
            }
            if (i5 >= 0 && i5 < list.size()) {
                ((BaseImage) list.items.get(i5)).adjustRefCount(-1);
            }
            return;
        }
        // No drawing refers to the image any more, so entry i - 1 is deleted. Every later entry
        // moves down one place, and each sheet's drawings then have their stored indices above i
        // lowered to match.
        this.drawingPart.indexTable.items.remove(i - 1);
        for (int i6 = 0; i6 < this.workbook.sheetCount(); i6++) {
            WorkbookSheet sheetAt2 = this.workbook.getSheetAt(i6);
            if (sheetAt2.drawings != null && sheetAt2.getDrawings().size() > 0) {
                sheetAt2.getDrawings().shiftRowIndices(i);
            }
        }
    }

    /**
     * Reports whether any drawing here refers to image index i. Charts (type 5) are checked
     * through their own nested drawing collection, their axis settings, and each series' fill
     * block state, pivot source and category-cache marker styles. Types 8, 24 and 30 match when
     * their integer property 16644 equals i (0 means unset), and otherwise fall through to the
     * widget link check. All other types use only linksToRow.
     */
    public boolean refersToRow(int i) {
        boolean z;
        Iterator it = iterator();
        while (it.hasNext()) {
            DrawingObject drawingObject = (DrawingObject) it.next();
            int type = drawingObject.getType();
            if (type != 5) {
                if (type != 8 && type != 24 && type != 30) {
                    if (linksToRow(i, drawingObject)) {
                        return true;
                    }
                } else {
                    int i2 = drawingObject.state.getProperties().getInt(16644, 0);
                    if (i2 == 0 || i2 != i) {
                        z = false;
                    } else {
                        z = true;
                    }
                    if (z) {
                        return true;
                    }
                    if (linksToRow(i, drawingObject)) {
                        return true;
                    }
                }
            } else {
                ChartBase chartModel2 = ((ElementCopy) drawingObject).content;
                ShapeCollection shapeCollection = chartModel2.seriesHolder;
                if ((shapeCollection != null && shapeCollection.refersToRow(i)) || chartModel2.isAxisFirst(i, chartModel2.axisSettings)) {
                    return true;
                }
                for (int i3 = 0; i3 < chartModel2.seriesTable.size(); i3++) {
                    Series series2 = chartModel2.seriesTable.getSeries(i3);
                    if (!chartModel2.isAxisFirst(i, series2.getFillFormat().getBlockState()) && !chartModel2.isAxisFirst(i, series2.pivotSource)) {
                        if (series2.categoryCache != null) {
                            Iterator it2 = series2.getCategoryCache().entries.iterator();
                            while (it2.hasNext()) {
                                Marker marker2 = (Marker) it2.next();
                                if (chartModel2.isAxisFirst(i, marker2.style)) {
                                    return true;
                                }
                            }
                        }
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Applies the shift that follows the deletion of image i to the same places refersToRow
     * inspects. Property 16644 is lowered only when it is greater than i: with i = 3, a stored 5
     * becomes 4 and a stored 2 stays. The widget link is handled by adjustRowLink for every
     * non-chart type. Charts pass the shift to their nested collection and to the chart's own
     * shift helpers for the axis, series and marker data.
     */
    public void shiftRowIndices(int i) {
        Iterator it = iterator();
        while (it.hasNext()) {
            DrawingObject drawingObject = (DrawingObject) it.next();
            int type = drawingObject.getType();
            if (type != 5) {
                if (type == 8 || type == 24 || type == 30) {
                    int i2 = drawingObject.state.getProperties().getInt(16644, 0);
                    if (i2 != 0 && i2 > i) {
                        PropertySet propertySet = drawingObject.state.getProperties();
                        i2--;
                        propertySet.set(16644, 0, i2);
                    }
                }
                adjustRowLink(i, drawingObject);
            } else {
                ChartBase chartModel = ((ElementCopy) drawingObject).content;
                ShapeCollection shapeCollection = chartModel.seriesHolder;
                if (shapeCollection != null) {
                    shapeCollection.shiftRowIndices(i);
                }
                chartModel.shiftAxisIndex(i, chartModel.axisSettings);
                for (int i3 = 0; i3 < chartModel.seriesTable.size(); i3++) {
                    Series series2 = chartModel.seriesTable.getSeries(i3);
                    chartModel.shiftAxis(i, series2.getFillFormat().getBlockState());
                    chartModel.shiftAxisIndex(i, series2.pivotSource);
                    if (series2.categoryCache != null) {
                        Iterator it2 = series2.getCategoryCache().entries.iterator();
                        while (it2.hasNext()) {
                            Marker marker = (Marker) it2.next();
                            chartModel.shiftAxisIndex(i, marker.style);
                        }
                    }
                }
            }
        }
    }

    /**
     * Plain positional access to the inherited list; it returns the same element as getDrawing.
     */
    @Override
    public DrawingObject get(int i) {
        return this.items.get(i);
    }

    /**
     * Same numbering as addDrawing, but a newly numbered object also has bArr appended to the
     * image index table. The returned index is one-based: a first table entry at position 0 comes
     * back as 1. That leaves 0 free to mean no image, which matches removeRow's early return and
     * its use of i - 1. Already-numbered objects and null data return 0 and add no table entry.
     */
    public int addDrawingWithData(DrawingObject drawingObject, byte[] bArr) {
        int appendData;
        if (drawingObject.loadCounter == 0) {
            int i = this.maxId + 1;
            this.maxId = i;
            drawingObject.loadCounter = i;
            this.drawingPart.partHeader.reserve(1);
            drawingObject.state.header.shapeId = this.drawingPart.partHeader.shapeCount;
            if (bArr != null) {
                appendData = this.drawingPart.indexTable.appendData(bArr, null) + 1;
            } else {
                appendData = 0;
            }
        } else {
            appendData = 0;
        }
        ByteUtil2.addItem(this.items, drawingObject);
        return appendData;
    }

    /**
     * i3 and i4 are percentages for width and height and must both be positive; otherwise
     * BiffException code 6 is thrown before anything is added. The stream's bytes become a new
     * image entry whose index is stored on the picture.
     */
    public PictureProperty addImage(int i, int i2, ByteStream byteStream, int i3, int i4) {
        int scaledWidth;
        int scaledHeight;
        if (i3 <= 0 || i4 <= 0) {
            throw new BiffException(6, "Scale of image should be larger than 0.");
        }
        Bounds.checkRange(i, i2);
        PictureProperty pictureProperty = new PictureProperty(this);
        pictureProperty.setBlipIndex(addDrawingWithData(pictureProperty, ByteUtil2.toByteArray(byteStream, false)));
        BaseImage imageInfo = pictureProperty.getImageInfo();
        // Scaled sizes round half up: a 101-pixel width at 50 percent gives 101 * 50 / 100 + 0.5 =
        // 51.0, so 51. With no image info both sizes stay 0.
        if (imageInfo != null) {
            scaledWidth = (int) (imageInfo.width * i3 / 100.0f + 0.5);
            scaledHeight = (int) (imageInfo.height * i4 / 100.0f + 0.5);
        } else {
            scaledHeight = 0;
            scaledWidth = 0;
        }
        // The anchor spans from cell (i, 0) to (i2, 0) with the scaled height and width. The
        // picture then joins the sheet's picture list even when the owner is a chart, unlike
        // createDrawing.
        pictureProperty.setAnchorFromCells(i, 0, i2, 0, scaledHeight, scaledWidth);
        ItemListBase list = this.sheet.getPictureList();
        ByteUtil2.addItem(list.items, pictureProperty);
        list.size();
        return pictureProperty;
    }

    /**
     * i picks the class of the new drawing. i2 is read only for codes with no case of their own:
     * 1, 3, 19 and 20 map to fixed classes, and anything else builds a GenericShape that keeps i2.
     * Types 5, 6, 8 and 11 join the sheet's side list only when the owner is not a ChartBase,
     * while type 24 always joins the OLE list.
     */
    public DrawingObject createDrawing(int i, int i2) {
        DrawingObject drawingObject;
        switch (i) {
            case 0:
                drawingObject = new GroupShape(this);
                break;
            case 1:
                drawingObject = new LineShape(this);
                break;
            case 2:
                drawingObject = new RectangleDrawing(this);
                break;
            case 3:
                drawingObject = new TextBoxShape(this);
                break;
            case 4:
                drawingObject = new PolygonShape(this);
                break;
            // The chart itself goes into the sheet's chart list. The drawing stored in this
            // collection is the chart's canvas, which is how later type-5 handling reaches the
            // chart through its content.
            case 5: {
                ChartBase chartModel = new ChartBase(this.sheet);
                drawingObject = chartModel.canvas;
                if (!(this.owner instanceof ChartBase)) {
                    ByteUtil2.addItem(this.sheet.chartList.items, chartModel);
                }
                break;
            }
            case 6:
                drawingObject = new ConnectorShape(this);
                if (!(this.owner instanceof ChartBase)) {
                    ItemListBase list = this.sheet.getShapeList();
                    ByteUtil2.addItem(list.items, drawingObject);
                    list.size();
                }
                break;
            case 7:
                drawingObject = new FreeformShape(this);
                break;
            case 8:
                drawingObject = new PictureProperty(this);
                if (!(this.owner instanceof ChartBase)) {
                    ItemListBase list2 = this.sheet.getPictureList();
                    ByteUtil2.addItem(list2.items, drawingObject);
                    list2.size();
                }
                break;
            case 11:
                drawingObject = new CheckBoxShape(this);
                if (!(this.owner instanceof ChartBase)) {
                    ByteUtil2.addItem(this.sheet.getControlList().items, drawingObject);
                }
                break;
            case 12:
                drawingObject = new RadioButtonShape(this);
                break;
            case 14:
                drawingObject = new PictureFrameShape(this);
                break;
            case 15:
                drawingObject = new ScrollBarShape(this);
                break;
            case 16:
                drawingObject = new SpinnerShape(this);
                break;
            case 17:
                drawingObject = new ScrollBarShape(this);
                break;
            case 18:
                drawingObject = new ListBoxShape(this);
                break;
            case 19:
                drawingObject = new GroupBoxShape(this);
                break;
            case 20:
                drawingObject = new ComboBoxShape(this);
                break;
            // The workbook-wide counter is incremented before use, so each OLE object gets a
            // workbook-unique objectId one above the previous one.
            case 24: {
                OleObject oleObject = new OleObject(this);
                drawingObject = oleObject;
                Workbook2 workbook2 = this.workbook;
                workbook2.nextShapeId++;
                oleObject.objectId = workbook2.nextShapeId;
                ByteUtil2.addItem(this.sheet.getOleList().items, drawingObject);
                break;
            }
            default:
                switch (i2) {
                    case 1:
                        drawingObject = new RectangleDrawing(this);
                        break;
                    case 3:
                        drawingObject = new TextBoxShape(this);
                        break;
                    case 19:
                        drawingObject = new PolygonShape(this);
                        break;
                    case 20:
                        drawingObject = new LineShape(this);
                        break;
                    default:
                        drawingObject = new GenericShape(this, i2);
                        break;
                }
                break;
        }
        // New objects start with no widget state, rich text or font group. As a result applyFonts
        // and linksToRow skip them until these are set, and then addDrawing numbers the object.
        drawingObject.widgetState = null;
        drawingObject.richText = null;
        drawingObject.groupInfo = null;
        addDrawing(drawingObject);
        return drawingObject;
    }

    /**
     * Builds a counterpart of drawingObject inside this collection, copies its state through
     * copyFrom using the mapper, and registers the copy in this sheet's side lists where the type
     * needs it. Types 31 and 32 return null and add nothing. For groups, addDrawing runs before
     * the children are copied, so the group takes its number before its children do. Each child is
     * copied recursively with the new group as holder and attached by addChild at the end of its
     * own call.
     */
    public DrawingObject copyDrawing(DrawingObject drawingObject, GroupShape elementHolder, SheetLinkMapper sheetLinkMapper) {
        DrawingObject copy;
        DrawingObject source;
        switch (drawingObject.getType()) {
            case 0: {
                GroupShape elementHolder3 = (GroupShape) drawingObject;
                GroupShape elementHolder5 = new GroupShape(this);
                copy = elementHolder5;
                addDrawing(copy);
                elementHolder5.copyFrom(elementHolder3, sheetLinkMapper);
                DrawingObject[] children = elementHolder3.getChildren();
                if (children != null && children.length != 0) {
                    for (DrawingObject drawingObject2 : children) {
                        copyDrawing(drawingObject2, elementHolder5, sheetLinkMapper);
                    }
                    break;
                }
                // A source group without children leaves the copy with a null children list rather
                // than an empty one.
                elementHolder5.children = null;
                break;
            }
            case 1: {
                LineShape lineShape = (LineShape) drawingObject;
                LineShape lineCopy = new LineShape(this);
                copy = lineCopy;
                lineCopy.copyFrom(lineShape, sheetLinkMapper);
                addDrawing(copy);
                break;
            }
            case 2: {
                RectangleDrawing rectangleShape = (RectangleDrawing) drawingObject;
                RectangleDrawing rectangleCopy = new RectangleDrawing(this);
                copy = rectangleCopy;
                rectangleCopy.copyFrom(rectangleShape, sheetLinkMapper);
                addDrawing(copy);
                break;
            }
            case 3:
                source = (TextBoxShape) drawingObject;
                copy = new TextBoxShape(this);
                copy.copyFrom(source, sheetLinkMapper);
                addDrawing(copy);
                break;
            case 4:
                source = (PolygonShape) drawingObject;
                copy = new PolygonShape(this);
                copy.copyFrom(source, sheetLinkMapper);
                addDrawing(copy);
                break;
            case 5: {
                ChartBase chartModel = new ChartBase(this.sheet);
                chartModel.canvas.copyFrom((ElementCopy) drawingObject, sheetLinkMapper);
                copy = chartModel.canvas;
                addDrawing(copy);
                if (!(this.owner instanceof ChartBase)) {
                    ByteUtil2.addItem(this.workbook.getSheetAt(this.sheet.index).chartList.items, chartModel);
                }
                break;
            }
            case 6: {
                ConnectorShape connectorShape = (ConnectorShape) drawingObject;
                copy = new ConnectorShape(this);
                addDrawing(copy);
                copy.copyFrom(connectorShape, sheetLinkMapper);
                if (!(this.owner instanceof ChartBase)) {
                    ItemListBase list = this.workbook.getSheetAt(this.sheet.index).getShapeList();
                    ByteUtil2.addItem(list.items, copy);
                    list.size();
                }
                break;
            }
            case 7: {
                FreeformShape freeformShape = (FreeformShape) drawingObject;
                FreeformShape freeformCopy = new FreeformShape(this);
                copy = freeformCopy;
                addDrawing(copy);
                freeformCopy.copyFrom(freeformShape, sheetLinkMapper);
                break;
            }
            case 8: {
                PictureProperty pictureProperty = (PictureProperty) drawingObject;
                PictureProperty pictureCopy = new PictureProperty(this);
                copy = pictureCopy;
                addDrawing(copy);
                pictureCopy.copyFrom(pictureProperty, sheetLinkMapper);
                if (!(this.owner instanceof ChartBase)) {
                    ItemListBase list2 = this.workbook.getSheetAt(this.sheet.index).getPictureList();
                    ByteUtil2.addItem(list2.items, copy);
                    list2.size();
                }
                break;
            }
            case 9:
                source = (CheckBoxShape) drawingObject;
                copy = new CheckBoxShape(this);
                copy.copyFrom(source, sheetLinkMapper);
                addDrawing(copy);
                break;
            case 11: {
                CheckBoxShape controlShape = (CheckBoxShape) drawingObject;
                CheckBoxShape controlCopy = new CheckBoxShape(this);
                copy = controlCopy;
                addDrawing(copy);
                controlCopy.copyFrom(controlShape, sheetLinkMapper);
                ByteUtil2.addItem(this.workbook.getSheetAt(this.sheet.index).getControlList().items, copy);
                break;
            }
            case 12: {
                RadioButtonShape arrowShape = (RadioButtonShape) drawingObject;
                RadioButtonShape arrowCopy = new RadioButtonShape(this);
                copy = arrowCopy;
                addDrawing(copy);
                arrowCopy.copyFrom(arrowShape, sheetLinkMapper);
                break;
            }
            case 14: {
                PictureFrameShape pictureFrameShape = (PictureFrameShape) drawingObject;
                copy = new PictureFrameShape(this);
                addDrawing(copy);
                copy.copyFrom(pictureFrameShape, sheetLinkMapper);
                break;
            }
            case 16: {
                SpinnerShape ovalShape = (SpinnerShape) drawingObject;
                SpinnerShape ovalCopy = new SpinnerShape(this);
                copy = ovalCopy;
                addDrawing(copy);
                ovalCopy.copyFrom(ovalShape, sheetLinkMapper);
                break;
            }
            case 17: {
                ScrollBarShape arcShape = (ScrollBarShape) drawingObject;
                ScrollBarShape arcCopy = new ScrollBarShape(this);
                copy = arcCopy;
                addDrawing(copy);
                arcCopy.copyFrom(arcShape, sheetLinkMapper);
                break;
            }
            case 18: {
                ListBoxShape textShape = (ListBoxShape) drawingObject;
                ListBoxShape textCopy = new ListBoxShape(this);
                copy = textCopy;
                addDrawing(copy);
                textCopy.copyFrom(textShape, sheetLinkMapper);
                break;
            }
            case 19: {
                GroupBoxShape shapeGroupFrame = (GroupBoxShape) drawingObject;
                GroupBoxShape frameCopy = new GroupBoxShape(this);
                copy = frameCopy;
                addDrawing(copy);
                frameCopy.copyFrom(shapeGroupFrame, sheetLinkMapper);
                break;
            }
            case 20: {
                ComboBoxShape buttonShape = (ComboBoxShape) drawingObject;
                ComboBoxShape buttonCopy = new ComboBoxShape(this);
                copy = buttonCopy;
                addDrawing(copy);
                buttonCopy.copyFrom(buttonShape, sheetLinkMapper);
                break;
            }
            case 24: {
                OleObject oleObject = (OleObject) drawingObject;
                OleObject oleCopy = new OleObject(this);
                copy = oleCopy;
                oleCopy.copyFrom(oleObject, sheetLinkMapper);
                addDrawing(copy);
                if (!(this.owner instanceof ChartBase)) {
                    ByteUtil2.addItem(this.workbook.getSheetAt(this.sheet.index).getOleList().items, copy);
                }
                break;
            }
            // A comment is copied by creating a new cell record at the source's row and column in
            // this sheet's records. The copy is that record's shape, and the record joins the
            // sheet's records unless the owner is a chart.
            case 25: {
                CommentShape commentShape = (CommentShape) drawingObject;
                CellRecord cellRecord = commentShape.record;
                CellRecord copiedRecord = new CellRecord(this.sheet.cellRecords, cellRecord.row, cellRecord.col);
                copiedRecord.shape.copyFrom(commentShape, sheetLinkMapper);
                copy = copiedRecord.shape;
                addDrawing(copy);
                if (!(this.owner instanceof ChartBase)) {
                    this.workbook.getSheetAt(this.sheet.index).cellRecords.add(copiedRecord);
                }
                break;
            }
            case 30:
                source = (GenericShape) drawingObject;
                copy = new GenericShape(this);
                copy.copyFrom(source, sheetLinkMapper);
                addDrawing(copy);
                break;
            case 31:
            case 32:
                return null;
            case 33: {
                LinkedChartShape radioShape = (LinkedChartShape) drawingObject;
                LinkedChartShape radioCopy = new LinkedChartShape(this);
                copy = radioCopy;
                addDrawing(copy);
                radioCopy.copyFrom(radioShape, sheetLinkMapper);
                break;
            }
            case 34: {
                WebShape slicerShape = (WebShape) drawingObject;
                WebShape slicerCopy = new WebShape(this);
                copy = slicerCopy;
                addDrawing(copy);
                slicerCopy.copyFrom(slicerShape, sheetLinkMapper);
                break;
            }
            // Types without a case of their own get a plain DrawingObject that keeps the source's
            // type code.
            default:
                copy = new DrawingObject(this, drawingObject.getType(), 4095, this);
                copy.copyFrom(drawingObject, sheetLinkMapper);
                addDrawing(copy);
                break;
        }
        // For a copy into a different workbook when the mapper is not in mode zero, the copied
        // property entries are dropped. These are the byte records that accept visits.
        if (this.workbook != drawingObject.sheet.workbook && copy.properties != null && !sheetLinkMapper.isModeZero()) {
            copy.properties.entries = null;
        }
        // For a copy into a different workbook in mode zero, the copy takes back the source's
        // number, and maxId is raised so that later additions do not reuse it. Example: source
        // number 7 with maxId 3 leaves maxId at 7, and the next new drawing gets 8.
        if (this.workbook != drawingObject.sheet.workbook && sheetLinkMapper.isModeZero()) {
            int i = drawingObject.loadCounter;
            if (i != copy.loadCounter) {
                copy.loadCounter = i;
                if (this.maxId < i) {
                    this.maxId = i;
                }
            }
        }
        // A null holder means a top-level copy. Otherwise the copy is attached to the new group
        // that copyDrawing is building.
        if (elementHolder != null) {
            elementHolder.addChild(copy);
        }
        return copy;
    }

    /**
     * Passes every formula-bearing byte record of the drawings to the visitor. When the visitor
     * reports a rewrite, the new bytes are written back. The walk stops as soon as isDone is true.
     */
    public void accept(FormulaVisitor recordVisitor) {
        if (size() < 1) {
            return;
        }
        Iterator it = iterator();
        while (it.hasNext()) {
            DrawingObject drawingObject = (DrawingObject) it.next();
            // A chart is handed to its own accept between beginSection(3) and beginSection(4). If
            // beginSection(3) returns false, the chart drawing is treated like any other drawing
            // and its byte records are visited instead.
            if (drawingObject.getType() == 5 && recordVisitor.beginSection(3)) {
                ((ElementCopy) drawingObject).content.accept(recordVisitor);
                if (recordVisitor.isDone()) {
                    return;
                }
                recordVisitor.beginSection(4);
            } else {
                GeometryData geometryData = drawingObject.properties;
                if (geometryData != null) {
                    byte[] bArr = geometryData.data;
                    boolean z = true;
                    // The labelled block lets an isDone after the main record skip the entries
                    // loop and fall through to the return below. The main record is visited from
                    // offset 10 up to 15, or up to 17, depending on whether the low four bits of
                    // byte 10 equal 3. The third argument is an end position, not a length.
                    scan: {
                        if (bArr != null) {
                            byte b = bArr[10];
                            recordVisitor.visitData(bArr, 10, (b & 255 & 15) == 3 ? 15 : 17);
                            if (recordVisitor.isDone()) {
                                break scan;
                            }
                        }
                        ArrayList arrayList = geometryData.entries;
                        if (arrayList == null || arrayList.size() < 1) {
                            z = false;
                        }
                        if (z) {
                            // Entries are visited from last to first. Kind 4 records (first byte
                            // 4) get the same offset-10 handling as the main record. Kind 9
                            // records are visited only when their unsigned short at offset 4 is at
                            // least 1. Records of other kinds are skipped.
                            for (int size = geometryData.entries.size() - 1; size > -1; size--) {
                                byte[] bArr2 = (byte[]) geometryData.entries.get(size);
                                if (bArr2[0] == 4) {
                                    byte b2 = bArr2[10];
                                    recordVisitor.visitData(bArr2, 10, (b2 & 255 & 15) == 3 ? 15 : 17);
                                    if (recordVisitor.isDone()) {
                                        break;
                                    }
                                } else if (bArr2[0] == 9) {
                                    if ((ByteUtil2.readUnsignedShort(bArr2, 4) & 65535) < 1) {
                                        continue;
                                    } else {
                                        // Embedded data length is stored at offset 6, the data starts at offset 12
                                        int unsignedShort = ByteUtil2.readUnsignedShort(bArr2, 6) & 65535;
                                        int i = unsignedShort + 12;
                                        if (recordVisitor.visitData(bArr2, 12, i)) {
                                            byte[] result = recordVisitor.getResult();
                                            // The record is rebuilt around the visitor's result:
                                            // the 12-byte header is kept, the length at offset 6
                                            // is rewritten, the result is placed at offset 12, and
                                            // any trailing bytes follow. Example: a 30-byte record
                                            // with embedded length 10 and a 14-byte result becomes
                                            // 30 + 14 - 10 = 34 bytes, with the tail from old
                                            // offset 22 landing at 26.
                                            byte[] bArr3 = new byte[(bArr2.length + result.length) - unsignedShort];
                                            System.arraycopy(bArr2, 0, bArr3, 0, 12);
                                            ByteUtil2.writeShort(bArr3, 6, (short) result.length);
                                            System.arraycopy(result, 0, bArr3, 12, result.length);
                                            if (bArr2.length > i) {
                                                System.arraycopy(bArr2, i, bArr3, result.length + 12, bArr2.length - (unsignedShort + 12));
                                            }
                                            geometryData.entries.set(size, bArr3);
                                        }
                                        if (recordVisitor.isDone()) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (recordVisitor.isDone()) {
                        return;
                    }
                }
                // Both anchor byte arrays and the camera formula are visited whole, each replaced
                // by getResult when the visitor reports a rewrite. isDone is checked after each,
                // so a finished visitor ends the whole walk.
                byte[] bArr4 = drawingObject.anchorBytes;
                if (bArr4 != null) {
                    if (recordVisitor.visit(drawingObject, bArr4, 0, bArr4.length)) {
                        drawingObject.anchorBytes = recordVisitor.getResult();
                    }
                    if (recordVisitor.isDone()) {
                        return;
                    }
                }
                byte[] bArr5 = drawingObject.secondaryAnchorBytes;
                if (bArr5 != null) {
                    if (recordVisitor.visit(drawingObject, bArr5, 0, bArr5.length)) {
                        drawingObject.secondaryAnchorBytes = recordVisitor.getResult();
                    }
                    if (recordVisitor.isDone()) {
                        return;
                    }
                }
                byte[] bArr6 = drawingObject.cameraFormula;
                if (bArr6 != null && recordVisitor.visit(drawingObject, bArr6, 0, bArr6.length)) {
                    drawingObject.cameraFormula = recordVisitor.getResult();
                }
            }
        }
    }

    /**
     * Chart-owned collections get no OLE object and null is returned. With data, the bytes become
     * an image entry whose one-based index is stored on the object, and the anchor is set in mode
     * 1 from the cell arguments. Without data, the object is numbered but gets no stored index and
     * no anchor. In both cases it gets the next workbook-wide objectId and joins the sheet's OLE
     * list.
     */
    public OleObject addPicture(int i, int i2, int i3, int i4, int i5, int i6, byte[] bArr) {
        OleObject oleObject;
        if (this.owner instanceof ChartBase) {
            oleObject = null;
        } else {
            Bounds.checkRange(i, i3);
            OleObject oleObject2 = new OleObject(this);
            if (bArr != null) {
                oleObject2.setStoredIndex(addDrawingWithData(oleObject2, bArr));
                oleObject2.state.getAnchor().setMode(1);
                oleObject2.setAnchorFromCells(i, i2, i3, i4, i5, i6);
            } else {
                addDrawingWithData(oleObject2, null);
            }
            Workbook2 workbook2 = this.workbook;
            workbook2.nextShapeId++;
            oleObject2.objectId = workbook2.nextShapeId;
            ByteUtil2.addItem(this.sheet.getOleList().items, oleObject2);
            oleObject = oleObject2;
        }
        return oleObject;
    }

    /**
     * The anchor is set before numbering. The connector joins the sheet's shape list only when the
     * owner is not a chart.
     */
    public ConnectorShape addShape(int i, int i2, int i3, int i4, int i5, int i6) {
        ConnectorShape connectorShape = new ConnectorShape(this);
        connectorShape.setAnchorFromCells(i, i2, i3, i4, i5, i6);
        addDrawing(connectorShape);
        if (!(this.owner instanceof ChartBase)) {
            ItemListBase list = this.sheet.getShapeList();
            ByteUtil2.addItem(list.items, connectorShape);
            list.size();
        }
        return connectorShape;
    }

    /**
     * For each drawing with rich text, registers fonts and applies the text formatting. A font
     * group counts only when its text has more than one item of kind 1, in which case its
     * FontState is built once, cached on the group, and registered with the workbook's styles
     * table on every call. Charts then collect their own fonts.
     */
    public void applyFonts() {
        Iterator it = iterator();
        while (it.hasNext()) {
            DrawingObject drawingObject = (DrawingObject) it.next();
            if (drawingObject.richText != null) {
                if (drawingObject.groupInfo != null) {
                    int i = 0;
                    Iterator itemIterator = drawingObject.richText.iterator();
                    while (itemIterator.hasNext()) {
                        if (((ItemNode) itemIterator.next()).getKind() == 1) {
                            i++;
                        }
                    }
                    if (i > 1) {
                        StylesTable drawingEngine = this.workbook.stylesTable;
                        VersionAssigner versionAssigner = drawingObject.groupInfo;
                        FontState fontState = versionAssigner.config;
                        // Lazy build of the FontState. Position 0 of the scheme name in
                        // VERSION_KEYS gives a version of 1, position 1 gives 2, and any other
                        // position or a null name gives 0. The family is always "Calibri", flagged
                        // by whether a scheme name exists, and the scheme's buffer is applied when
                        // it has one. With no scheme at all the family is set with flag false and
                        // version 0.
                        if (fontState == null) {
                            DrawingObject shape = versionAssigner.element;
                            FontState newFontState = versionAssigner.config = new FontState(shape.sheet.workbook, shape, true);
                            if (versionAssigner.scheme != null) {
                                Workbook workbookSettings = versionAssigner.element.sheet.workbook.workbookSettings;
                                int i2 = 2;
                                if (versionAssigner.scheme.name != null) {
                                    switch (VersionAssigner.VERSION_KEYS.indexOf(versionAssigner.scheme.name)) {
                                        case 0:
                                            i2 = 1;
                                            break;
                                        case 1:
                                            break;
                                        default:
                                            i2 = 0;
                                            break;
                                    }
                                } else {
                                    i2 = 0;
                                }
                                boolean isMajor = "major".equals(versionAssigner.scheme.name);
                                workbookSettings.options.fontOptions.setForValue(workbookSettings.calcSettings.defaultFontName, isMajor);
                                versionAssigner.config.setFamily("Calibri", versionAssigner.scheme.name != null, i2);
                                RecordBuffer recordBuffer = versionAssigner.scheme.buffer;
                                if (recordBuffer != null) {
                                    versionAssigner.config.setBuffer(recordBuffer);
                                }
                            } else {
                                newFontState.setFamily("Calibri", false, 0);
                            }
                            fontState = versionAssigner.config;
                        }
                        drawingEngine.registerFont(fontState);
                    }
                }
                DrawingEngine.applyRichText(this.workbook, drawingObject.getRichText(), 0);
            }
            // Charts collect their own fonts after any rich text.
            if (drawingObject.getType() == 5) {
                ((ElementCopy) drawingObject).content.collectFonts(this.workbook.stylesTable);
            }
        }
    }

    /**
     * Removes a drawing and everything that depends on it. A group's children go first. Removing
     * the last child empties the group, and the tail of this method then removes the group itself,
     * so once the loop ends the group may already be gone. That case is detected by the contains
     * check, which makes the method return.
     */
    public void removeDrawing(DrawingObject drawingObject) {
        int i;
        if (!drawingObject.isGroup()) {
            i = 0;
        } else {
            DrawingObject[] children = ((GroupShape) drawingObject).getChildren();
            if (children != null && children.length != 0) {
                for (DrawingObject drawingObject2 : children) {
                    removeDrawing(drawingObject2);
                }
                if (!this.items.contains(drawingObject)) {
                    return;
                }
            }
            i = 0;
        }
        // A grouped drawing is detached from its parent by identity. i is 0 on entry here and
        // serves as the search position.
        if (drawingObject.isInGroup()) {
            GroupShape parentGroup = drawingObject.getParentGroup();
            if (parentGroup.children != null) {
                while (true) {
                    if (i >= parentGroup.children.size()) {
                        break;
                    }
                    if (parentGroup.children.get(i) == drawingObject) {
                        parentGroup.children.remove(i);
                        break;
                    }
                    i++;
                }
            }
        }
        // Connector endpoints in other drawings that point at the removed position become -1, and
        // those past it move down one. Example: removing position 2 turns a start of 2 into -1, a
        // start of 5 into 4, and leaves a start of 1 alone. The position must be read before
        // items.remove, while the drawing is still in the list.
        int iIndexOf = drawingObject.indexInCollection();
        Iterator it = iterator();
        while (it.hasNext()) {
            ShapeStyle shapeStyle = ((DrawingObject) it.next()).shapeStyle;
            if (shapeStyle != null) {
                int start = shapeStyle.startShape;
                if (start == iIndexOf) {
                    shapeStyle.startShape = -1;
                } else if (start > iIndexOf) {
                    start--;
                    shapeStyle.startShape = start;
                }
                int end = shapeStyle.endShape;
                if (end == iIndexOf) {
                    shapeStyle.endShape = -1;
                } else if (end > iIndexOf) {
                    shapeStyle.endShape = end - 1;
                }
            }
        }
        this.items.remove(drawingObject);
        // Only sheet-owned collections clear side lists. Charts leave the chart list, connectors
        // the shape list, controls the control list, OLE objects the OLE list, and comments drop
        // their cell record. Pictures also release their image through removeRow after leaving
        // items. Type 20 lowers the part header's endId by one.
        if (this.owner instanceof WorkbookSheet) {
            int type2 = drawingObject.getType();
            if (type2 != 5) {
                if (type2 != 6) {
                    if (type2 != 8) {
                        if (type2 != 11) {
                            if (type2 != 20) {
                                if (type2 != 24) {
                                    if (type2 == 25) {
                                        this.sheet.cellRecords.items.remove(((CommentShape) drawingObject).record);
                                    }
                                } else {
                                    ItemListBase list = this.sheet.getOleList();
                                    OleObject oleObject = (OleObject) drawingObject;
                                    list.items.remove(oleObject);
                                }
                            } else {
                                this.drawingPart.partHeader.endId--;
                            }
                        } else {
                            ItemListBase list2 = this.sheet.getControlList();
                            CheckBoxShape controlShape = (CheckBoxShape) drawingObject;
                            list2.items.remove(controlShape);
                        }
                    } else {
                        PictureProperty pictureProperty = (PictureProperty) drawingObject;
                        this.sheet.getPictureList().items.remove(pictureProperty);
                        removeRow(pictureProperty.getBlipIndex());
                    }
                } else {
                    ItemListBase list3 = this.sheet.getShapeList();
                    ConnectorShape connectorShape = (ConnectorShape) drawingObject;
                    list3.items.remove(connectorShape);
                }
            } else {
                ItemListBase list4 = this.sheet.chartList;
                ChartBase chartModel = ((ElementCopy) drawingObject).content;
                list4.items.remove(chartModel);
            }
        }
        // If removing this drawing left its parent group with no children, the parent is removed
        // as well, and this can cascade up through nested groups.
        if (drawingObject.isInGroup()) {
            GroupShape parentGroup2 = drawingObject.getParentGroup();
            ArrayList arrayList = parentGroup2.children;
            if (arrayList == null || arrayList.size() == 0) {
                removeDrawing(parentGroup2);
            }
        }
    }

    /**
     * Copies, rather than moves, the drawings of shapeCollection whose rows lie in [i, i + i3)
     * into this collection, shifted by i2 - i rows. The same collection with i == i2 does nothing.
     * size is read once, so copies appended to the same collection are not visited again. Drawings
     * with zero or negative width or height are skipped, and so are members of groups, which are
     * copied along with their group.
     */
    public void moveDrawings(ShapeCollection shapeCollection, int i, int i2, int i3, SheetLinkMapper sheetLinkMapper) {
        if (i == i2 && shapeCollection == this) {
            return;
        }
        int i4 = i + i3;
        int i5 = i4 - 1;
        int i6 = i2 - i;
        int size = shapeCollection.size();
        for (int i7 = 0; i7 < size; i7++) {
            DrawingObject drawing = shapeCollection.getDrawing(i7);
            if (!(drawing.getWidthPx() < Double.MIN_VALUE) && !(drawing.getHeightPx() < Double.MIN_VALUE) && !drawing.isInGroup()) {
                // A comment inside the range gets a slot at the shifted row and same column in
                // this sheet's records. The shape, both extra fields and the source's pixel width
                // and height are then copied into that slot.
                if (drawing.getType() == 25) {
                    CommentShape commentShape = (CommentShape) drawing;
                    CellRecord cellRecord = commentShape.record;
                    int i8 = cellRecord.row;
                    if (i8 >= i && i8 < i4) {
                        int slot = this.sheet.cellRecords.reserveSlot(i8 + i2 - i, cellRecord.col);
                        CellRecord byIndex = this.sheet.cellRecords.get(slot);
                        byIndex.getShape().copyFrom(cellRecord.getShape(), sheetLinkMapper);
                        byIndex.extraA = cellRecord.extraA;
                        byIndex.extraB = cellRecord.extraB;
                        byIndex.shape.resize(true, commentShape.getWidthPx());
                        byIndex.shape.resize(false, commentShape.getHeightPx());
                    }
                } else if (drawing.getUnitMode() != 0) {
                    int leftPx = drawing.getLeftPx();
                    int bottomCell = drawing.getBottomCell();
                    double[] extent = drawing.getPosition();
                    int startRow = AnchorUtil.cellOffset(drawing, (int) extent[0], extent[1]) == 256.0 ? leftPx + 1 : leftPx;
                    double[] endPoint = drawing.getEndPoint();
                    int endRow = AnchorUtil.cellOffset(drawing, (int) endPoint[0], endPoint[1]) == 0 ? bottomCell - 1 : bottomCell;
                    if (startRow >= i && endRow <= i5) {
                        DrawingObject copy = copyDrawing(drawing, null, sheetLinkMapper);
                        if (copy == null) {
                            continue;
                        }
                        int unitMode = copy.getUnitMode();
                        if (unitMode == 1) {
                            copy.state.getAnchor().topRow = leftPx + i6;
                        } else if (unitMode == 2) {
                            copy.state.getAnchor().topRow = leftPx + i6;
                            copy.state.getAnchor().bottomRow = bottomCell + i6;
                        }
                    }
                }
            }
        }
    }

    public DrawingObject getDrawing(int i) {
        return this.items.get(i);
    }

    /**
     * The anchor is set before numbering. This helper and the next two create shapes that are kept
     * only in this collection, with no sheet side-list entry.
     */
    public RectangleDrawing addRectangle(int i, int i2, int i3, int i4, int i5, int i6) {
        RectangleDrawing rectangleShape = new RectangleDrawing(this);
        rectangleShape.setAnchorFromCells(i, i2, i3, i4, i5, i6);
        addDrawing(rectangleShape);
        return rectangleShape;
    }

    public TextBoxShape addEllipse(int i, int i2, int i3, int i4, int i5, int i6) {
        TextBoxShape textBoxShape = new TextBoxShape(this);
        textBoxShape.setAnchorFromCells(i, i2, i3, i4, i5, i6);
        addDrawing(textBoxShape);
        return textBoxShape;
    }

    public PolygonShape addFrame(int i, int i2, int i3, int i4, int i5, int i6) {
        PolygonShape polygonShape = new PolygonShape(this);
        polygonShape.setAnchorFromCells(i, i2, i3, i4, i5, i6);
        addDrawing(polygonShape);
        return polygonShape;
    }

    /**
     * Keeps only the low 16 bits, so 65537 is stored as 1.
     */
    public void setMaxId(int i) {
        this.maxId = i & 65535;
    }

    /**
     * A kind-4 width spec links the drawing to a zero-based index, while i is one-based: index 4
     * matches i = 5.
     */
    public boolean linksToRow(int i, DrawingObject drawingObject) {
        WidgetState widgetState = drawingObject.widgetState;
        if (widgetState != null && widgetState.widthSpec != null && widgetState.widthSpec.getKind() == 4
                && widgetState.widthSpec.value + 1 == i) {
            return true;
        }
        return false;
    }

    /**
     * Lowers a kind-4 widget link after image i is deleted. Stored values are zero-based, so a
     * value of 4, meaning index 5, becomes 3 when i = 3. A value of -1 marks no link and is never
     * changed.
     */
    public final void adjustRowLink(int i, DrawingObject drawingObject) {
        WidgetState widgetState = drawingObject.widgetState;
        if (widgetState != null && widgetState.widthSpec != null && widgetState.widthSpec.getKind() == 4) {
            int i2 = widgetState.widthSpec.value;
            if (i2 != -1 && i2 + 1 >= i) {
                widgetState.widthSpec.value = i2 - 1;
            }
        }
    }
}
