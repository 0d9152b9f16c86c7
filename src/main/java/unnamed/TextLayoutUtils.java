package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Utility methods for text layout, font measurement, and color resolution.
 */
public class TextLayoutUtils {

    /** Display resolution used to convert point sizes to pixels. */
    public static float scale = ScreenInfo.getDpi();

    // The pattern instances are created but not kept.
    static {
        // The decimal separator may be '.' or ','. A lone leading or trailing separator such as
        // ".5" or "5." matches, as do an optional exponent, a d/D suffix and trailing whitespace.
        new NamedGroupPattern(
            "[-+]?(\\d+([\\.\\,]\\d*)?|[\\.\\,]\\d+)([eE]([-+]?([012]?\\d{1,2}|30[0-7])|-3([01]?[4-9]|[012]?[0-3])))?[dD]?[\\s]*",
            32);
        new NamedGroupPattern("[\\d,\\.]+", 32);
    }

    // ---- Single-method static utilities ----

    /**
     * Get the width of the given column.
     */
    public static double getGlyphWidth(Worksheet worksheet, int column) {
        // Returns inches via cellAccess.columns. getGlyphWidthPt reads columnLayout instead and
        // returns points.
        return worksheet.cellAccess.columns.getWidthInches(column);
    }

    /**
     * Get the total width of a column range; 0 for an empty range.
     */
    public static double getGlyphRangeWidth(Worksheet worksheet, int startColumn, int endColumn) {
        // A reversed range returns 0 without consulting the column table.
        if (startColumn > endColumn) {
            return 0.0;
        }
        return worksheet.cellAccess.columns.getRangeWidth(startColumn, endColumn);
    }

    /**
     * Measure a line holding "|" in this cell's font.
     */
    public static int getLineCount(FontState fontState) {
        // Returns the lineHeight of one measured line, not a count of lines.
        return FontFace.measureLine(fontState.getName(), (float) fontState.getSize(), "|", fontState.getStyleFlags()).lineHeight;
    }

    /**
     * Measure the text width in pixels at the given zoom factor, rounded and padded by one.
     */
    public static int measureTextHeight(String text, FontState fontState, double zoom) {
        // The zoomed size is floored at 0.1, so a zero or negative size or zoom still gives a
        // positive font size.
        float scaledSize = Math.max(0.1f, (float) (fontState.getSize() * zoom));
        int style = fontState.getStyleFlags();
        FontSpec2 spec = FontSpec2.obtain(fontState.getName(), scaledSize, style);
        Color2.ensureLoaded();
        fontState.ensureFont();
        fontState.applyFont();
        Size2 measured = FontSpec2.measure(text, spec);
        // Points to pixels: width / 72 * dpi, rounded half up, plus one. At 96 dpi and zoom
        // 1, 36 points gives 48 + 1 = 49. Zoom enters only through the font size above.
        return (int) ((measured.width / 72f) * scale + 0.5) + 1;
    }

    /**
     * Measure the text extent in pixels at the given zoom factor; a rotation of 90 degrees uses the height.
     */
    public static int measureTextWidth(String text, FontState fontState, double zoom, int rotation) {
        float scaledSize = Math.max(0.1f, (float) (fontState.getSize() * zoom));
        // Style bits: bold 1, italic 2, nonzero baseline 4, underline 8.
        int style = (fontState.isBold() ? 1 : 0) | (fontState.isItalic() ? 2 : 0) | (fontState.isUnderlined() ? 8 : 0) | (fontState.getBaseline() != 0 ? 4 : 0);
        FontSpec2 spec = FontSpec2.obtain(fontState.getName(), scaledSize, style);
        Color2.ensureLoaded();
        fontState.ensureFont();
        fontState.applyFont();
        // At +90 or -90 degrees the measured height is the extent taken.
        float measured = Math.abs(rotation) == 90 ? FontSpec2.measure(text, spec).height : FontSpec2.measure(text, spec).width;
        // Rounds up: 36 points at 96 dpi gives exactly 48, while 36.1 points gives 48.13 and so
        // 49. Zoom enters only through the font size here.
        return (int) ((measured / 72f) * scale + 0.999f);
    }

    /**
     * Resolve the cell's color, returning a fresh Color2 when no fill pattern is set.
     */
    public static Color2 resolveStyle(CellState cell) {
        // Without a fill pattern, the cell's own color is ignored.
        if (cell.fillPattern != 0) {
            return cell.toColor();
        }
        return new Color2();
    }

    /**
     * Resolve the text color based on the cell's number format and value.
     */
    public static Color2 resolveLinkStyle(CellState cellState, FontState fontState, CellHandle cell) {
        // Only value type 4 gets a format-driven color, and a missing cell also falls back to the
        // default.
        if (cell == null || cell.getValueType() != 4) {
            return fontState.getDefaultColor();
        }
        int formatId = cellState.getFormatIndex();
        // Format id 0 means the custom format code decides the color by sign.
        if (formatId == 0) {
            if (cellState.formatCode == null || "".equals(cellState.formatCode)) {
                return fontState.getDefaultColor();
            }
            return selectStyleByValue(cell.getDoubleValue(), cellState.formatCode, fontState.getDefaultColor());
        }
        // These built-in format ids show negative values in red. Every other built-in id keeps the
        // default.
        if (formatId == 6 || formatId == 8 || formatId == 38 || formatId == 40) {
            return cell.getDoubleValue() < 0.0 ? Color2.fromRgb(255, 0, 0) : fontState.getDefaultColor();
        }
        return fontState.getDefaultColor();
    }

    /**
     * Measure text dimensions with style applied, scaled by the second zoom factor.
     */
    public static Size2 measureText(String text, FontState fontState, double[] zoomFactors) {
        // Only zoomFactors[1] is used, so the array needs at least two entries.
        float scaledSize = Math.max(0.1f, (float) (fontState.getSize() * zoomFactors[1]));
        int style = (fontState.isBold() ? 1 : 0) | (fontState.isItalic() ? 2 : 0) | (fontState.isUnderlined() ? 8 : 0) | (fontState.getBaseline() != 0 ? 4 : 0);
        FontSpec2 spec = FontSpec2.obtain(fontState.getName(), scaledSize, style);
        Color2.ensureLoaded();
        fontState.ensureFont();
        fontState.applyFont();
        // The size comes back in FontSpec2 units, without the dpi conversion the other methods
        // apply.
        return FontSpec2.measure(text, spec);
    }

    /**
     * Replace the font of each text run that its font cannot display with a fallback font.
     */
    public static void resolveTextRuns(ArrayList runs, Workbook workbook, boolean strictFallback, FontFallback fontFallback) {
        // Runs are expanded before checking, and fonts are replaced in place in this same list.
        TextLayoutBase.expandSegments(runs);
        Iterator iterator = runs.iterator();
        while (iterator.hasNext()) {
            CellContent content = (CellContent) iterator.next();
            FontProvider fontProvider = FontEngineProvider.getInstance();
            String family = content.font.getName();
            int style = content.font.getStyleFlags();
            String text = content.text;
            // Runs whose font can display their text keep it unchanged.
            if (!((FontFinder) fontProvider).canDisplay(family, style, text, strictFallback)) {
                // The replacement copies the run's font and size, so only the family differs.
                FontState resolvedState = new FontState(workbook.sheetList, null, false);
                resolvedState.copyFrom(content.font, null);
                resolvedState.setSize(content.font.getSize());
                String fallbackName = fontFallback.findFallbackFamily(content.font.getName(), content.font.getStyleFlags(), strictFallback, content.text);
                // Without a named fallback, the font is chosen by the first glyph found in the
                // text alone.
                if (fallbackName == null) {
                    GlyphEntry[] glyphs = GlyphMap.INSTANCE.split(content.text);
                    // If no glyph is found, the run keeps its original font.
                    if (glyphs.length <= 0) {
                        continue;
                    }
                    FontProvider fp = FontEngineProvider.getInstance();
                    int styleFlags = content.font.getStyleFlags();
                    GlyphEntry firstGlyph = glyphs[0];
                    int codePoint = firstGlyph.codePoint;
                    FontCollection collection = ((FontFinder) fp).getFontCollection();
                    FontFace bestFile = null;
                    // Take the first installed font that has a glyph for the code point.
                    for (Object key : collection.fontsByKey.keySet()) {
                        FontFace font = collection.findFace(ByteUtil2.toKey(key), styleFlags, false);
                        if (font.charMap.lookup(codePoint) != null) {
                            bestFile = font;
                            break;
                        }
                    }
                    // If no installed face covers the code point, the run keeps its font.
                    if (bestFile == null) {
                        continue;
                    }
                    resolvedState.setName(bestFile.familyName);
                } else {
                    resolvedState.setFamily(fallbackName, true, 0);
                }
                content.font = resolvedState;
            }
        }
    }

    /**
     * Check whether two cell states differ in color, fill pattern, or border properties.
     */
    public static boolean hasStyleChange(CellState state1, CellState state2) {
        // Only state1's fill and borders are checked, and state2 contributes just its color.
        // Swapping the arguments can change the result.
        if (state1.toColor().rgb != state2.toColor().rgb || state1.fillPattern != 0) {
            return true;
        }
        if (state1.borders != null) {
            // Any of the four sides with a nonzero line style counts as a change.
            if (state1.getBorders().getSide(4).lineStyle != 0 || state1.getBorders().getSide(8).lineStyle != 0 || state1.getBorders().getSide(1).lineStyle != 0 || state1.getBorders().getSide(2).lineStyle != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Test whether a drawing object on the given sheet intersects a cell range.
     */
    public static boolean intersectsCell(WalkContext worksheet, CellRange trimmedRange, int sheetIndex) {
        boolean hitTrue = false;
        DrawingObject drawingObject = worksheet.drawing;
        int targetSheetIndex = drawingObject.sheet.sheet.index;
        // Drawings on another sheet never intersect.
        if (sheetIndex != targetSheetIndex) {
            return false;
        } else if (worksheet.firstColumn <= worksheet.lastColumn && worksheet.firstRow <= worksheet.lastRow) {
            if (!drawingObject.getHasContent()) {
                return false;
            } else {
                DrawingObject entry = worksheet.drawing;
                float extentX;
                float extentY;
                // ElementCopy gets a unit extent here so the area check passes. Its image's pixel
                // size is checked next instead.
                if (entry instanceof ElementCopy) {
                    extentX = 1.0F;
                    extentY = 1.0F;
                } else {
                    extentX = entry.getBoundingBox().width;
                    extentY = entry.getBoundingBox().height;
                }
                if (extentX * extentY == 0.0F) {
                    return false;
                } else {
                    if (entry instanceof ElementCopy) {
                        ElementCopy source = (ElementCopy) entry;
                        int imageWidth = source.getWidthPx();
                        int imageHeight = source.getHeightPx();
                        if (imageWidth * imageHeight == 0) {
                            return false;
                        }
                    }
                    int rowStart = worksheet.firstRow;
                    int columnStart = worksheet.firstColumn;
                    int rowCount = worksheet.lastRow - rowStart + 1;
                    int columnCount = worksheet.lastColumn - columnStart + 1;
                    int rangeRowStart = trimmedRange.firstRow;
                    int rangeColumnStart = trimmedRange.firstColumn;
                    int rangeRowCount = trimmedRange.lastRow - rangeRowStart + 1;
                    int rangeColumnCount = trimmedRange.lastColumn - rangeColumnStart + 1;
                    // Overlap test on half-open spans [start, start + count) on both axes. Rows
                    // 2..4 and 4..6 overlap; rows 2..4 and 5..6 do not.
                    if (rangeRowStart < rowCount + rowStart && rowStart < rangeRowStart + rangeRowCount
                            && rangeColumnStart < columnCount + columnStart && columnStart < rangeColumnStart + rangeColumnCount) {
                        hitTrue = true;
                    }

                    return hitTrue;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Measure the text width in pixels at the given zoom factor.
     */
    public static float measureLineHeight(String text, FontState fontState, double zoom) {
        float size = Math.max(0.1f, TextLayoutBase.roundFloat(fontState.getSize(), (float) zoom));
        // Raised or lowered text takes more line spacing.
        if (fontState.isSuperscript() || fontState.isSubscript()) {
            size *= TextLayoutBase.LINE_SPACING_FACTOR;
        }

        int style = fontState.getStyleFlags();
        FontSpec2 spec = FontSpec2.obtain(fontState.getName(), size, style);
        Color2.ensureLoaded();
        fontState.ensureFont();
        fontState.applyFont();

        // Despite the names, ascent holds the scaled line spacing and descent the text width. Only
        // the width is returned.
        float ascent = spec.metrics.scaleUnits(spec.metrics.lineSpacing, spec.size);
        float descent = spec.metrics.measureWidth(text, spec.size);
        Size2 measured = new Size2(descent, ascent);
        // Points to pixels without rounding: 72 points at 96 dpi gives 96.0.
        return (measured.width / 72f) * scale;
    }

    /**
     * Get the pixel width of the given column.
     */
    public static int getCharAdvance(Worksheet worksheet, int column) {
        return worksheet.cellAccess.columns.getPixelWidth(column);
    }

    /**
     * Get the total pixel width of a range; 0 for an empty range.
     */
    public static int getRangeAdvance(Worksheet worksheet, int startRow, int endRow) {
        // The bounds go to the column table as a column range, despite their names.
        if (startRow > endRow) {
            return 0;
        }
        return worksheet.cellAccess.columns.getPixelRangeWidth(startRow, endRow);
    }

    /**
     * Compute the bounds of a cell address selection; missing values are -1.
     */
    public static int[] getBoundsRect(CellAddress address) {
        CellGrid[] cellGrids = address.getSelection().getGrids(true);
        // Layout: [min x, max x] from the first grid, [min y, max y] from the second. Each pair
        // stays -1 when its grid is absent or null.
        int[] result = new int[]{-1, -1, -1, -1};
        if (cellGrids != null && cellGrids.length != 0) {
            if (cellGrids[0] != null) {
                result[0] = Math.min(cellGrids[0].bounds.x1, cellGrids[0].bounds.x2);
                result[1] = Math.max(cellGrids[0].bounds.x1, cellGrids[0].bounds.x2);
            }
            if (cellGrids.length >= 2 && cellGrids[1] != null) {
                result[2] = Math.min(cellGrids[1].bounds.y1, cellGrids[1].bounds.y2);
                result[3] = Math.max(cellGrids[1].bounds.y1, cellGrids[1].bounds.y2);
            }
        }
        return result;
    }

    /**
     * Get the total width of a column range in the layout; 0 for an empty range.
     */
    public static int getIntRangeWidth(Worksheet worksheet, int startColumn, int endColumn) {
        if (startColumn > endColumn) {
            return 0;
        }
        // Reads columnLayout, not cellAccess.columns as getGlyphRangeWidth does.
        return (int) worksheet.columnMetrics.getRangeWidth(startColumn, endColumn);
    }

    /**
     * Compute the indent width: three space widths per indent level, scaled by zoom.
     */
    public static float computeIndentWidth(int indentLevel, FontState fontState, double zoom) {
        // Level 0 returns before any font lookup.
        if (indentLevel == 0) {
            return 0.0f;
        }
        FontProvider fontFinder = FontEngineProvider.getInstance();
        String family = fontState.getName();
        int style = fontState.getStyleFlags();
        // Code point 32 is the space. A 3-point space at level 2 and zoom 1.5 gives 3 * 3 * 2 *
        // 1.5 = 27. A negative level gives a negative width.
        return ((FontFinder) fontFinder).findFace(family, style, false).charWidth(32, (float) fontState.getSize()) * 3f * indentLevel * (float) zoom;
    }

    /**
     * Map a code to its counterpart; other codes map to 0.
     */
    public static int mapFontFamily(int code) {
        // Each code 2 to 18 maps to a distinct value. All others, including 0 and 1, give 0, which
        // no mapped code produces.
        switch (code) {
            case 2:
                return 12;
            case 3:
                return 14;
            case 4:
                return 9;
            case 5:
                return 29;
            case 6:
                return 28;
            case 7:
                return 20;
            case 8:
                return 21;
            case 9:
                return 49;
            case 10:
                return 46;
            case 11:
                return 25;
            case 12:
                return 24;
            case 13:
                return 18;
            case 14:
                return 19;
            case 15:
                return 48;
            case 16:
                return 10;
            case 17:
                return 8;
            case 18:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Pick a color based on the sign of a numeric value using semicolon-delimited format code sections.
     */
    public static Color2 selectStyleByValue(double value, String formatCode, Color2 defaultColor) {
        // Sections are positive first, negative second, zero third. A missing section yields the
        // default, not the first section's color.
        String[] parts = StringUtils.split(formatCode, new char[]{';'});
        if (parts.length < 1) {
            return defaultColor;
        } else {
            String selectedPart = null;
            if (value > 0.0) {
                selectedPart = parts[0];
            } else if (value < 0.0) {
                if (parts.length >= 2) {
                    selectedPart = parts[1];
                }
            } else if (Math.abs(value) < 1.0E-14) {
                if (parts.length >= 3) {
                    selectedPart = parts[2];
                }
            }

            return parseColorStyle(selectedPart, defaultColor);
        }
    }

    /**
     * Parse a number format color bracket tag, returning the corresponding color or the default.
     */
    public static Color2 parseColorStyle(String formatPart, Color2 defaultColor) {
        if (formatPart != null && formatPart.length() != 0) {
            String lowerPart = formatPart.toLowerCase();
            // Matching is case-insensitive. [red] wins when both tags appear, and any other tag
            // gives the default.
            if (lowerPart.indexOf("[red]") >= 0) {
                return Color2.fromRgb(255, 0, 0);
            } else {
                return lowerPart.indexOf("[green]") >= 0 ? Color2.fromRgb(0, 255, 0) : defaultColor;
            }
        } else {
            return defaultColor;
        }
    }

    /**
     * Search a list of ranges, ordered by first column, for the one containing the given cell.
     */
    public static boolean findCellContaining(int column, int row, ArrayList autoFilterRanges, CellRange[] outRange) {
        // outRange[0] is always overwritten, with this placeholder on a miss, so the array needs
        // at least one slot.
        outRange[0] = new CellRange(1, 1, 0, 0);
        Iterator iterator = autoFilterRanges.iterator();
        while (iterator.hasNext()) {
            CellRange currentRange = (CellRange) iterator.next();
            // Relies on ascending firstColumn. The scan stops at the first range starting right of
            // the column, so an unsorted list can miss a match.
            if (column < currentRange.firstColumn) {
                break;
            }
            // All bounds are inclusive.
            if (column >= currentRange.firstColumn && column <= currentRange.lastColumn && row >= currentRange.firstRow && row <= currentRange.lastRow) {
                outRange[0] = currentRange;
                return true;
            }
        }

        return false;
    }

    /**
     * Compute the spacing width: three space widths per level at the zoomed font size.
     */
    public static float computeSpacingWidth(int spacingLevel, FontState fontState, double zoom) {
        if (spacingLevel == 0) {
            return 0.0f;
        }
        FontProvider fontFinder = FontEngineProvider.getInstance();
        String family = fontState.getName();
        int style = fontState.getStyleFlags();
        // Unlike computeIndentWidth, zoom goes into the font size through roundFloat instead of
        // multiplying the result.
        return ((FontFinder) fontFinder).findFace(family, style, false).charWidth(32, TextLayoutBase.roundFloat(fontState.getSize(), (float) zoom)) * 3f * spacingLevel;
    }

    /**
     * Default zero value.
     */
    public static int getDefaultValue() {
        return 0;
    }

    /**
     * Check whether a token type is 2 or 3.
     */
    public static boolean isSpecialType(int tokenType) {
        return tokenType == 2 || tokenType == 3;
    }

    // ---- Convenience methods (layout-width variants) ----

    /**
     * Get column width in points for a single column.
     */
    public static double getGlyphWidthPt(Worksheet worksheet, int column) {
        // Inches times 72 gives points: 1.25 inches is 90 points.
        return worksheet.columnMetrics.getWidthInches(column) * 72.0;
    }

    /**
     * Get column range width in points; 0 for an empty range.
     */
    public static double getRangeWidthPt(Worksheet worksheet, int startColumn, int endColumn) {
        if (startColumn > endColumn) {
            return 0.0;
        }
        return worksheet.columnMetrics.getRangeWidthInches(startColumn, endColumn) * 72.0;
    }

    /**
     * Get the pixel width of a single column in the layout.
     */
    public static int getAdvanceInt(Worksheet worksheet, int column) {
        return worksheet.columnMetrics.getPixelWidth(column);
    }

}
