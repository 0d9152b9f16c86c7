/*
 * Wraps a Graphics2D that draws straight into a picture's image. The drawing calls share its
 * transform, font and colour. setColor and the brush fill work on temporary copies, so their
 * settings never carry over to later calls. Text is placed by its top-left corner: the font ascent
 * is added to reach the baseline. dispose releases the Graphics2D.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws on a bitmap (a DecodedPicture's pixels) through Java 2D. mode records what the bitmap is drawn
 * for (set by the caller).
 */
public class BitmapGraphics implements Disposable {
    public final Graphics2D canvas;
    public int mode;
    private final DecodedPicture target;

    private BitmapGraphics(DecodedPicture target) {
        this.target = target;
        // Every call on this canvas changes the target's image.
        this.canvas = target.image.createGraphics();
    }

    public static BitmapGraphics create(DecodedPicture image) {
        return new BitmapGraphics(image);
    }

    @Override
    public void dispose() {
        canvas.dispose();
    }

    public void scale(float sx, float sy) {
        canvas.scale(sx, sy);
    }

    public void setRenderingHint(RenderingHints.Key key, Object value) {
        canvas.setRenderingHint(key, value);
    }

    /** 0 draws fast; any other mode smooths edges and text. */
    public void setRenderingMode(int renderingMode) {
        Object aa = renderingMode == 0 ? RenderingHints.VALUE_ANTIALIAS_OFF : RenderingHints.VALUE_ANTIALIAS_ON;
        Object text = renderingMode == 0 ? RenderingHints.VALUE_TEXT_ANTIALIAS_OFF : RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
        canvas.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aa);
        canvas.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, text);
    }

    /** Fills the whole bitmap with the colour, replacing what was there. */
    public void setColor(Color2 color) {
        // A copy is used so that the reset transform and the Src composite do not stay on canvas.
        Graphics2D g = (Graphics2D) canvas.create();
        // With the identity transform the fill covers the bitmap in pixels, even after scale has
        // been called.
        g.setTransform(new java.awt.geom.AffineTransform());
        // Src writes the colour and its alpha instead of blending, so a transparent colour clears
        // the bitmap.
        g.setComposite(AlphaComposite.Src);
        g.setColor(new Color(color.value, true));
        g.fillRect(0, 0, target.getWidth(), target.getHeight());
        g.dispose();
    }

    public void setBackground(Color2 color) {
        setColor(color);
    }

    /** Fills the rectangle with the brush's paint. */
    public void drawImage(Brush brush, float x, float y, float width, float height) {
        Graphics2D g = (Graphics2D) canvas.create();
        // The copy keeps the brush's paint from replacing the colour that text drawing sets on
        // canvas.
        g.setPaint(brush.createPaint());
        g.fill(new java.awt.geom.Rectangle2D.Float(x, y, width, height));
        g.dispose();
    }

    public void drawImage(DecodedPicture image, Rect3 dest, Rect3 src) {
        // The corners are float rectangles truncated to ints, and the source part is scaled to
        // fill dest.
        canvas.drawImage(image.image, (int) dest.x, (int) dest.y, (int) dest.right(), (int) dest.bottom(),
                (int) src.x, (int) src.y, (int) src.right(), (int) src.bottom(), null);
    }

    public void drawImage(DecodedPicture image, int x, int y) {
        canvas.drawImage(image.image, x, y, null);
    }

    /** Draws the part src of the image into dest. */
    public void drawImage(DecodedPicture image, Rect2 dest, Rect2 src) {
        canvas.drawImage(image.image, dest.x, dest.y, dest.x + dest.width, dest.y + dest.height,
                src.x, src.y, src.x + src.width, src.y + src.height, null);
    }

    /** One line of text with its top-left corner at (x, y). */
    public void drawTextLine(String text, Font2 font, SolidBrush brush, float x, float y, MeasureContext format) {
        canvas.setFont(font.awtFont);
        canvas.setColor(new Color(brush.color.value, true));
        // drawString takes a baseline, so adding the ascent puts the top of the text at y.
        canvas.drawString(text, x, y + canvas.getFontMetrics().getAscent());
    }

    /** Text wrapped at word breaks into lines of at most width, drawn from (x, y) while they fit in height. */
    public void drawTextRows(String text, Font2 font, SolidBrush brush, float x, float y, float width, float height,
                             MeasureContext format) {
        canvas.setFont(font.awtFont);
        canvas.setColor(new Color(brush.color.value, true));
        FontMetrics fm = canvas.getFontMetrics();
        float top = y;
        for (String line : wrap(text, fm, width)) {
            // Stops at the first line that would pass y + height. The first line is always drawn,
            // even when it is taller than height.
            if (top + fm.getHeight() > y + height && top > y) {
                break;
            }
            canvas.drawString(line, x, top + fm.getAscent());
            // Each line moves down by the font height, which includes ascent, descent and leading.
            top += fm.getHeight();
        }
    }

    private static List<String> wrap(String text, FontMetrics fm, float width) {
        List<String> lines = new ArrayList<>();
        // Limit -1 keeps trailing empty strings, so blank lines and a trailing newline each give a
        // line. The same holds for runs of spaces split below.
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                // A word that is too wide on its own still gets its own line and is never split.
                // If "aa bb" fits the width but "aa bb cc" does not, then "aa bb cc" gives the
                // lines "aa bb" and "cc".
                if (line.length() > 0 && fm.stringWidth(candidate) > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
