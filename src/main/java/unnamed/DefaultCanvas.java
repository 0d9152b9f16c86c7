/*
 * Paints text and pictures onto an ARGB bitmap through an android Canvas, and also adds each text
 * run to currentPath as a GlyphRun. Every drawing call saves the canvas, applies the transform and
 * clip from state, draws, then restores. That way the matrix and clip set for one call are undone
 * before the next. Coordinates are multiplied by unitScale before drawing, and font sizes in
 * points become pixels at dpiY. getBitmap copies the pixels into a BitmapBuffer, which finish
 * writes to out.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * The recording graphics with a bitmap beside it: shapes are recorded in rootPath by
 * AbstractGraphics, text is recorded there too and, with pictures, painted on an android Canvas
 * of width x height pixels.
 * finish() writes the bitmap to out in the options' image style.
 */
public class DefaultCanvas extends AbstractGraphics {
    public int priority;
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint paint = new Paint();
    public ByteStream out;

    public DefaultCanvas(int width, int height, ChartStyle fontRegistry, Attributes options, ByteStream imageRegistry, RenderListener listener, FontFallback settings) {
        super(width, height, fontRegistry, options, imageRegistry, listener, settings);
        this.out = imageRegistry;
        // Math.max(1, ...) keeps the bitmap at least 1 x 1, because Bitmap.createBitmap rejects a
        // zero width or height.
        this.bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(bitmap);
        this.paint.setAntiAlias(true);
        // Both dpi values come from options; dpiY turns font points into pixels, and both are
        // copied onto the buffer getBitmap returns.
        this.dpiX = this.options.dpiX;
        this.dpiY = this.options.dpiY;
    }

    /** Sets the canvas matrix from the current transform and the clip from the state's clip. */
    private void applyState() {
        float[] m = state.transform.getElements();
        Matrix matrix = new Matrix();
        // The six elements go into android's row-major 3x3 layout as m0 m2 m4 / m1 m3 m5 / 0 0 1,
        // so m4 and m5 become the x and y translation.
        matrix.setValues(new float[] {m[0], m[2], m[4], m[1], m[3], m[5], 0, 0, 1});
        canvas.setMatrix(matrix);
        if (state.clip != null) {
            java.awt.geom.Rectangle2D r = state.clip.getBounds2D();
            // clipRect takes left, top, right and bottom, hence getMaxX and getMaxY rather than
            // width and height. Only the bounding box of the clip is applied, intersected with the
            // canvas's current clip.
            canvas.clipRect((float) r.getX(), (float) r.getY(), (float) r.getMaxX(), (float) r.getMaxY());
        }
    }

    @Override
    public void drawTextInternal(String text, Font2 font, Brush brush, float x, float y, float width, float height, MeasureContext context) {
        paint.setStyle(Paint.Style.FILL);
        // Any brush other than a SolidBrush paints opaque black.
        paint.setColor(brush instanceof SolidBrush ? ((SolidBrush) brush).color.value : 0xFF000000);
        // The mask keeps the two low style bits, the range of the Typeface constants NORMAL 0,
        // BOLD 1, ITALIC 2 and BOLD_ITALIC 3.
        paint.setTypeface(Typeface.create(font.family, font.style & 3));
        // Points to pixels: a 12 pt font at dpiY 96 gives 12 * 96 / 72 = 16 px.
        paint.setTextSize(font.size * dpiY / 72f);
        canvas.save();
        applyState();
        // An infinite width or height means the text has no box, so no extra clip is added.
        if (!Float.isInfinite(width) && !Float.isInfinite(height)) {
            canvas.clipRect(scaleToDevice(x), scaleToDevice(y), scaleToDevice(x + width), scaleToDevice(y + height));
        }
        // drawText takes the baseline, and paint.ascent() is negative, so subtracting it moves the
        // baseline down from the top y by the ascent.
        Point3 baseline = new Point3(scaleToDevice(x), scaleToDevice(y) - paint.ascent());
        canvas.drawText(text, baseline.x, baseline.y, paint);
        canvas.restore();
        GlyphRun element = new GlyphRun(new FontSpec2(font.family, font.size, font.style), Color2.of(paint.getColor()), baseline, text);
        element.anchor = state.transform.copy();
        currentPath.add(element);
    }

    @Override
    public float scaleToDevice(float value) {
        return value * unitScale;
    }

    /** The length given in points at dpi as device pixels. */
    @Override
    public float mapLength(float value, float dpi) {
        // For example, 12 pt at 96 dpi gives 12 * 96 / 72 = 16 pixels.
        return value * dpi / 72f;
    }

    @Override
    public void setFontSmoothing(int mode, boolean enabled) {
        paint.setSubpixelText(enabled);
    }

    @Override
    public void setAntialiasing(int mode, boolean enabled) {
        // A disabled mode is stored as 0 in state.
        state.antialiasing = enabled ? mode : 0;
        paint.setAntiAlias(enabled);
    }

    @Override
    public void drawTextRun(float x, float y, float width, float height, DecodedPicture run) {
        int w = run.getWidth();
        int h = run.getHeight();
        // The pixels are read row by row with stride w, the same layout that createBitmap expects.
        int[] pixels = run.image.getRGB(0, 0, w, h, null, 0, w);
        Bitmap picture = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        canvas.save();
        applyState();
        // A null source rectangle draws the whole picture, stretched into the destination
        // rectangle.
        canvas.drawBitmap(picture, null, new RectF(scaleToDevice(x), scaleToDevice(y), scaleToDevice(x + width), scaleToDevice(y + height)), paint);
        canvas.restore();
    }

    /** Draws the part first..first+third x second..second+fourth of the picture into bounds. */
    @Override
    public void drawGlyphs(DecodedPicture run, Rect2 bounds, int first, int second, int third, int fourth, int fifth) {
        // first and second give the top-left corner of the part, and third and fourth give its
        // width and height. drawTextRun then stretches the part over bounds.
        DecodedPicture part = new BitmapBuffer(run.image.getSubimage(first, second, third, fourth));
        drawTextRun(bounds.x, bounds.y, bounds.width, bounds.height, part);
    }

    @Override
    public void setFillRule(int rule) {
        state.fillRule = rule;
    }

    @Override
    public void setLineJoinStyle(int style) {
        state.lineJoinStyle = style;
    }

    @Override
    public void finish() {
        // Without an output stream nothing is written, and the pixels stay reachable through
        // getBitmap.
        if (out != null) {
            getBitmap().renderTo(out, options.getStyle());
        }
    }

    @Override
    public BitmapBuffer getBitmap() {
        // Each call builds a new buffer and copies all width * height pixels, so its cost grows
        // with the bitmap area.
        BitmapBuffer buffer = new BitmapBuffer(bitmap.getWidth(), bitmap.getHeight(), DecodedPicture.FORMAT_32BPP_ARGB);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        buffer.image.setRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), pixels, 0, bitmap.getWidth());
        buffer.dpiX = dpiX;
        buffer.dpiY = dpiY;
        return buffer;
    }
}
