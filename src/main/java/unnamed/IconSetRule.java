/*
 * Draws the conditional-format icon for one cell and builds its tooltip image. Both draw and
 * getTooltipData call findIconIndex, which tests the cell's numeric value against the rule's
 * thresholds. They then map that index through the custom icon list, or through reverse order, to
 * a style and a position within that style. createIconImage cuts a 16-pixel icon out of a
 * per-style strip image; each strip is loaded once from a bundled zip into a cache shared by all
 * instances and guarded by one static lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class IconSetRule extends FormatRule {

    public IconSet conditionalFormat;
    public CellState icon;
    /**
     * Shared by all instances: the archive is opened on first use and the cache maps a style to
     * its decoded strip, and both are touched only under lock.
     */
    public static ZipArchive iconArchive;
    public static HashMap iconCache;
    public static Object lock = new Object();

    /**
     * With a cell, the style comes from the workbook's format table, or the default when the style
     * index is negative; without one, draw looks it up later.
     */
    public IconSetRule(IconSet conditionalFormat, EvalContext x, Cell cell, ArrayList s) {
        super(x, cell, s);
        if (cell != null) {
            int styleIndex = cell.styleIndex;
            Workbook2 book = x.owner.workbook;
            icon = (styleIndex < 0) ? book.getDefaultRow() : book.cellFormatTable.get(styleIndex);
        }
        this.conditionalFormat = conditionalFormat;
    }

    /**
     * Returns a 16 by 16 PNG of one icon of the given style. The style fixes the set size, and the
     * set size fixes the icon's place in the strip: in a three-icon style, index 0 gives offset 2
     * and a source row at y 48.
     */
    public static ByteArrayOutput createIconImage(int style, int index) {
        int iconCount;
        switch (style) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 17:
            case 19:
                iconCount = 3;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                iconCount = 4;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
                iconCount = 5;
                break;
            default:
                iconCount = 0;
                break;
        }
        iconCount--;
        // icons of a set are stacked 24 pixels apart, the last one at the top
        int offset = iconCount - index;
        DecodedPicture icon;
        // The first caller opens the archive and creates the cache, and later calls reuse both.
        synchronized (lock) {
            if (iconArchive == null) {
                ByteStream iconStream = ByteUtil2.getResourceStream("Aspose.Cells.StyleObject.ConditionStyle.IconImages.zip");
                iconArchive = new ZipArchive(iconStream);
                iconCache = new HashMap();
            }
            icon = (DecodedPicture) iconCache.get(style);
            if (icon == null) {
                String name = Logger4.getIconSetName(style) + ".png";
                FileEntry entry = iconArchive.getEntry(name);
                BaseReader reader = new BaseReader(iconArchive.openEntry(entry));
                int length = (int) entry.size;
                byte[] b = new byte[length];
                int total = 0;
                // A read may return fewer bytes than asked, so the loop continues until the entry
                // size is reached or the stream ends.
                while (total < length) {
                    int n = reader.input.read(b, total, length - total);
                    if (n <= 0) {
                        break;
                    }
                    total += n;
                }
                reader.input.close();
                ByteArrayOutput iconStream = new ByteArrayOutput(b);
                icon = DecodedPicture.read(iconStream);
                iconCache.put(style, icon);
            }
        }
        BitmapBuffer bmp = new BitmapBuffer(16, 16, 2498570);
        BitmapGraphics graphics = BitmapGraphics.create(bmp);
        // The decoded strip is shared through the cache, so drawing from it also holds the lock.
        synchronized (lock) {
            graphics.drawImage(icon, new Rect2(0, 0, 16, 16), new Rect2(0, offset * 24, 16, 16));
        }
        graphics.dispose();
        ByteArrayOutput output = new ByteArrayOutput(0);
        bmp.save(output, ChartStyle.PNG);
        return output;
    }

    /**
     * Returns the scaled icon clipped to displayRect, an empty group for a "no icon" entry, or
     * null when no index applies.
     */
    @Override
    public RenderGroup draw(Rect3 displayRect, double[] rowTickOffsets, int horizontalAlignment, int verticalAlignment) {
        int length = conditionalFormat.thresholds.count();
        int iconIndex = findIconIndex();
        if (iconIndex == -1) {
            return null;
        }
        int style;
        ImageSegment iconPattern = null;
        // type 21 takes the icon of each threshold from its own list, where type 20 means no icon
        if (conditionalFormat.getIconSetType() == 21) {
            if (conditionalFormat.getCustomIcons().get(iconIndex).iconSetType != 20) {
                style = conditionalFormat.getCustomIcons().get(iconIndex).iconSetType;
                iconIndex = conditionalFormat.getCustomIcons().get(iconIndex).iconIndex;
                iconPattern = createIconPattern(style, iconIndex);
            }
        } else {
            // Reverse order mirrors the index: with three thresholds, index 0 becomes 2.
            if (conditionalFormat.reverse) {
                iconIndex = length - 1 - iconIndex;
            }
            style = conditionalFormat.getIconSetType();
            iconPattern = createIconPattern(style, iconIndex);
        }
        RenderGroup canvas = new RenderGroup();
        RenderGroup img = new RenderGroup();
        if (iconPattern != null) {
            // A rule built without a cell has no style yet, so the style is read from the
            // worksheet at the rule's location.
            if (this.icon == null) {
                Worksheet worksheet = parent.worksheet;
                FormulaOperand point = location;
                this.icon = worksheet.getCellStyle(point.row, point.col);
            }
            img.add(iconPattern);
            // The pattern is 12 units wide, so the icon spans 12 times iconSize. An 11-point font
            // at scale 1 gives iconSize 1 and a 12-unit icon, and subtracting 6 times iconSize
            // centres it.
            float sizeFactor = (float) Math.min(rowTickOffsets[0], rowTickOffsets[1]);
            float size = this.icon.getFont().getSize();
            float iconSize = ((size / 11) * sizeFactor);
            float hTranslate = displayRect.x;
            float vTranslate;
            // Alignment 1 centres vertically, 9 keeps the top edge, and any other value sits one
            // unit above the bottom.
            switch (verticalAlignment) {
                case 1:
                    vTranslate = (displayRect.y + displayRect.getBottom()) / 2.0F - (iconSize * 6.0F);
                    break;
                case 9:
                    vTranslate = displayRect.y;
                    break;
                default:
                    vTranslate = displayRect.getBottom() - (iconSize * 12.0F) - 1.0F;
                    break;
            }
            // When only the icon is shown it stays at the left edge; otherwise 7 keeps it left, 8
            // right-aligns it and any other value centres it.
            if (!conditionalFormat.showIconOnly) {
                switch (horizontalAlignment) {
                    case 1:
                        hTranslate = displayRect.x + displayRect.width / 2.0F - (iconSize * 6.0F);
                        break;
                    case 7:
                        hTranslate = displayRect.x;
                        break;
                    case 8:
                        hTranslate = displayRect.x + displayRect.width - (iconSize * 12.0F);
                        break;
                    default:
                        hTranslate = displayRect.x + displayRect.width / 2.0F - (iconSize * 6.0F);
                        break;
                }
            }
            img.transform = new Transform(iconSize, 0.0F, 0.0F, iconSize, hTranslate, vTranslate);
            canvas.clip = new RenderPath(displayRect);
            canvas.add(img);
        }
        return canvas;
    }

    /**
     * Returns the encoded image followed by a width and height of 16. The image is null for a "no
     * icon" entry or when encoding throws, and the whole list is null when no index applies.
     */
    @Override
    public ArrayList getTooltipData(Rect3 displayRect) {
        int length = conditionalFormat.thresholds.count();
        int iconIndex = findIconIndex();
        if (iconIndex == -1) {
            return null;
        }
        ByteArrayOutput iconImage;
        int style, index;
        if (conditionalFormat.getIconSetType() == 21) {
            if (conditionalFormat.getCustomIcons().get(iconIndex).iconSetType == 20) {
                iconImage = null;
            } else {
                style = conditionalFormat.getCustomIcons().get(iconIndex).iconSetType;
                index = conditionalFormat.getCustomIcons().get(iconIndex).iconIndex;
                iconImage = createIconImage(style, index);
            }
        } else {
            if (conditionalFormat.reverse) {
                iconIndex = length - 1 - iconIndex;
            }
            style = conditionalFormat.getIconSetType();
            iconImage = createIconImage(style, iconIndex);
        }
        String data = null;
        if (iconImage != null) {
            try {
                data = ByteUtil2.encodeToString(iconImage.getBuffer(), 0, (int) iconImage.getLength());
            } catch (Exception e) {
            } finally {
                iconImage.close();
            }
        }
        ArrayList result = new ArrayList();
        result.add(data);
        result.size();
        result.add(16);
        result.size();
        result.add(16);
        result.size();
        return result;
    }

    /**
     * Sets value from the cell at the context's position, or to the empty value when no cell
     * exists, and takes the style as the constructor does.
     */
    @Override
    public void initialize(EvalContext x) {
        Cell cell = x.sheet.cells.rows.lookup(x.row, new Cell(x.column), 6);
        if (cell == null) {
            value = EmptyValue.INSTANCE;
        } else {
            value = CanvasUtil.createValue(cell.valueType, cell.rawValue);
            int styleIndex = cell.styleIndex;
            Workbook2 book = x.owner.workbook;
            icon = (styleIndex < 0) ? book.getDefaultRow() : book.cellFormatTable.get(styleIndex);
        }
    }

    @Override
    public boolean isVisible() {
        return conditionalFormat.showIconOnly;
    }

    /**
     * Returns the highest threshold index the value passes, 0 when it passes none, and -1 for a
     * non-numeric value or when evaluation throws. With inclusive thresholds 0, 33 and 67, a value
     * of 50 fails 67 and passes 33, so the result is 1.
     */
    public int findIconIndex() {
        EvalContext x = null;
        // When no value is set yet, a context is created to initialise it and is then reused to
        // evaluate the thresholds.
        if (value == null) {
            x = createContext();
            initialize(x);
        }
        // 3: numeric value
        if (value.getType() != 3) {
            if (x != null && x != location) {
                x.release();
            }
            return -1;
        }
        ArrayList cfValues = new ArrayList();
        if (x == null) {
            x = createContext();
        }
        try {
            for (ConditionValue cfGroup : (Iterable<ConditionValue>) conditionalFormat.thresholds) {
                if (cfGroup.getValue() == null) {
                    continue;
                }
                cfValues.add(evaluate(cfGroup, x).value);
                cfValues.size();
            }
            finishContext(x);
            double cellValue = ((IntNode) value).value;
            for (int i = conditionalFormat.thresholds.count() - 1; i >= 0; --i) {
                ConditionValue cfGroup = conditionalFormat.thresholds.get(i);
                double threshold = (Double) cfValues.get(i);
                // Inclusive thresholds accept an equal value; the others need the value to be
                // strictly greater.
                if (cfGroup.greaterOrEqual) {
                    if (cellValue >= threshold) {
                        return i;
                    }
                } else if (cellValue > threshold) {
                    return i;
                }
            }
            return 0;
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Wraps the icon PNG as a 12 by 12 image at the origin, which draw then scales and moves into
     * place.
     */
    public static ImageSegment createIconPattern(int style, int index) {
        ByteArrayOutput stream = createIconImage(style, index);
        return ImageSegment.create(new Point3(0.0F, 0.0F), new Size2(12.0F, 12.0F), stream);
    }

}
