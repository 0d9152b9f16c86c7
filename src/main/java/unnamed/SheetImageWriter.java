/*
 * Renders a sheet to a PNG in three steps. Prefix sums of the scaled column widths and row heights
 * give each cell's pixel edges. A bitmap capped at 4096 pixels a side is then drawn cell by cell
 * with gridlines and clipped text. Finally, the compressed bytes are handed to the sink.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import java.io.ByteArrayOutputStream;

/** Writes a renderer's sheet (its used cells, gridlines and cell text) as a PNG picture. */
public class SheetImageWriter {
    private static final int MAX_SIZE = 4096;

    public final SheetRenderer renderer;
    public final RenderOptions options;

    public SheetImageWriter(SheetRenderer renderer, RenderOptions options) {
        this.renderer = renderer;
        this.options = options;
    }

    /** Draws the used area of the sheet (page is always the whole area) and writes the PNG to sink; an empty sheet writes nothing. */
    public void write(int page, ByteArrayOutput sink) {
        Worksheet sheet = renderer.getTarget();
        int lastRow = sheet.getMaxRowIndex();
        int lastColumn = sheet.getLastColumnIndex();
        if (lastRow < 0 || lastColumn < 0) {
            return;
        }
        // 96 dpi maps one to one. At dpiX 192 the scale is 2, so a 64-pixel column becomes 128.
        float scale = options.dpiX / 96f;
        // x[c] is the left edge of column c and x[c + 1] its right edge, hence lastColumn + 2
        // entries.
        int[] x = new int[lastColumn + 2];
        int[] y = new int[lastRow + 2];
        for (int c = 0; c <= lastColumn; c++) {
            x[c + 1] = x[c] + (int) (sheet.getColumnWidthPixels(c) * scale);
        }
        for (int r = 0; r <= lastRow; r++) {
            y[r + 1] = y[r] + (int) (sheet.getRowHeightPixels(r) * scale);
        }
        // At least 1 so the bitmap can be created, and at most 4096. The loops below stop at the
        // first row or column that starts at or past the cap.
        int width = Math.min(Math.max(x[lastColumn + 1], 1), MAX_SIZE);
        int height = Math.min(Math.max(y[lastRow + 1], 1), MAX_SIZE);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!options.transparentBackground) {
            canvas.drawColor(Color.WHITE);
        }
        Paint grid = new Paint();
        grid.setColor(0xFFD4D4D4);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.BLACK);
        // 11 points at dpiX, which is 11 × 192 / 72 ≈ 29.3 pixels at 192 dpi.
        text.setTextSize(11 * options.dpiX / 72f);
        for (int r = 0; r <= lastRow && y[r] < height; r++) {
            for (int c = 0; c <= lastColumn && x[c] < width; c++) {
                if (sheet.context.gridVisible) {
                    // Each cell draws only its bottom and right edges, one pixel inside, so
                    // neighbouring cells never draw the same line twice.
                    canvas.drawLine(x[c], y[r + 1] - 1, x[c + 1], y[r + 1] - 1, grid);
                    canvas.drawLine(x[c + 1] - 1, y[r], x[c + 1] - 1, y[r + 1], grid);
                }
                CellHandle cell = sheet.getCell(r, c, false);
                String value = cell == null ? null : cell.getTextValue();
                if (value != null && !value.isEmpty()) {
                    canvas.save();
                    // Clipping keeps long text inside its own cell.
                    canvas.clipRect(x[c], y[r], x[c + 1], y[r + 1]);
                    // Text starts 2 scaled pixels in from the left, with its baseline 4 scaled
                    // pixels above the cell's bottom.
                    canvas.drawText(value, x[c] + 2 * scale, y[r + 1] - 4 * scale, text);
                    canvas.restore();
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Frees the bitmap's pixels once compressed; bitmap must not be used after this.
        bitmap.recycle();
        byte[] bytes = png.toByteArray();
        sink.write(bytes, 0, bytes.length);
    }
}
