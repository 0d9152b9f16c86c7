/*
 * Collects LayoutEntry pages for a PDF export. Each addSheet call appends that sheet's pages to
 * entries, so entries follow the order of the calls, across sheets too. Sizes are compared in
 * points: paper size from iText, margins in inches times 72, column widths in points, and row
 * heights converted from pixels at the platform DPI.
 */
package unnamed;

import com.itextpdf.text.Rectangle;
import java.util.ArrayList;

/**
 * Splits the sheets of an export into pages (LayoutEntry): each print area of a sheet, or its used
 * range when it has none (a sheet without values has no pages), is cut into bands of columns as
 * wide as the paper's printable width and rows as high as its printable height, and the pages are
 * taken down, then over.
 */
public class LayoutContext {
    public Workbook context;
    public PdfExporter exporter;
    public Renderer renderer;
    public ArrayList entries = new ArrayList();

    public LayoutContext(Workbook context, PdfExporter exporter) {
        this.context = context;
        this.exporter = exporter;
    }

    public void addSheet(WorkbookSheet sheet, Attributes settings) {
        PageSetup setup = sheet.getPageSetup();
        Rectangle paper = PdfTableExporter.pageSize(setup);
        // Example: paper 612 points wide with 0.75-inch margins leaves 612 − 1.5·72 = 504 points.
        double width = paper.getWidth() - (setup.leftMargin + setup.rightMargin) * 72;
        double height = paper.getHeight() - (setup.topMargin + setup.bottomMargin) * 72;
        CellRange used = PdfTableExporter.usedRange(sheet);
        if (used == null) {
            return;
        }
        if (setup.printArea == null) {
            // Area index -1 marks the used range rather than a print area.
            addArea(sheet, -1, used, width, height);
            return;
        }
        String[] areas = setup.printArea.split(",");
        for (int i = 0; i < areas.length; i++) {
            // Whole rows or columns ("1:5", "A:C") end at the used range.
            CellRange area = CellRange.parse(areas[i].substring(areas[i].lastIndexOf('!') + 1).trim());
            area.lastRow = Math.min(area.lastRow, used.lastRow);
            area.lastColumn = Math.min(area.lastColumn, used.lastColumn);
            addArea(sheet, i, area, width, height);
        }
    }

    private void addArea(WorkbookSheet sheet, int area, CellRange range, double width, double height) {
        Worksheet cells = sheet.sheet;
        double dpi = Platform.getDpi();
        for (int column = range.firstColumn; column <= range.lastColumn; ) {
            int lastColumn = column;
            double used = cells.getColumnWidthPoints(column);
            // A band always takes its first column, even when that column alone is wider than the
            // page, so the loop always advances; further columns are then added while they fit.
            // Example: a width of 504 with 100-point columns gives five per band.
            while (lastColumn < range.lastColumn && used + cells.getColumnWidthPoints(lastColumn + 1) <= width) {
                used += cells.getColumnWidthPoints(++lastColumn);
            }
            for (int row = range.firstRow; row <= range.lastRow; ) {
                int lastRow = row;
                // Rows restart for each column band, so the pages run down a band before moving
                // right.
                used = cells.getRowHeightPixels(row) * 72 / dpi;
                while (lastRow < range.lastRow && used + cells.getRowHeightPixels(lastRow + 1) * 72 / dpi <= height) {
                    used += cells.getRowHeightPixels(++lastRow) * 72 / dpi;
                }
                entries.add(new LayoutEntry(sheet.index, area, new CellRange(row, column, lastRow, lastColumn)));
                row = lastRow + 1;
            }
            column = lastColumn + 1;
        }
    }
}
