/*
 * Abstract base for text measurement: it keeps measured sizes, which start at zero, alongside
 * layout settings passed to the constructor, leaves stretch and width computation to subclasses
 * and adds face-specific width corrections. dpiScale is read once when the class loads and scales
 * measureDigits results.
 */
package unnamed;

import java.util.ArrayList;

public abstract class TextMetricsBase
{
    public static float dpiScale = ScreenInfo.getDpi();
    public float minWidth;
    public float maxWidth;
    public float textWidth;
    public float ascent;
    public float descent;
    public float leading;
    public boolean wrapped;
    public RenderVisitor metricsCache;
    public boolean autoSize;
    public boolean[] dashPattern;
    public float offsetX;
    public float offsetY;
    public double[] scaleFactors;
    public float spacing;
    public ConstraintWidgetNode style;
    public ArrayList items;
    public Size2 layoutResult;

    /**
     * Averages the advances of the digits 0 to 9 and scales by dpiScale. With scale 11 the height
     * is (21120 + 720) / 1440 = 15 after truncation, negated to -15 and passed as 15; advances
     * summing to 80 give (80 + 9) / 10 = 8, then (8 + 3) / 4 = 2, and at a dpiScale of 96 the
     * result is 2.
     */
    public static int measureDigits(String s, float scale, int face)
    {
        int ix;
        int maxAdvance;
        int total;
        int i;
        // point size converted to a negative pixel height
        ix = ~(int)((20.0F * scale * 96 + 720.0F) / 1440.0F) + 1;
        int[] array1 = new int[10];
        FontFinder fontlookup = FontEngineProvider.getInstance();
        FontFace fontface = fontlookup.findFace(s, face, false);

        for (i = 48; i < 58; i++)
            array1[i - 48] = fontface.measureChar(Math.abs(ix), (char)i, (int)scale).advance;

        maxAdvance = array1[0];
        total = 0;

        for (i = 0; i < 10; i++)
        {
            int advance = array1[i];
            total += advance;

            if (maxAdvance < advance)
                maxAdvance = advance;
        }

        total += 9;
        int v = (total / 10 + 3) / 4;
        return (int)((float)(v * dpiScale) / 96.0F + 0.5D);
    }

    /**
     * Measures the width, then corrects it by face name: the first named face is scaled to two
     * thirds, the second adds spacing once for a type 9 widget and again when it is wide, the
     * third is multiplied by 2.7, others stay as measured. style must be non-null for the second
     * face.
     */
    public float adjustWidth(FontFace fontface, float width, TextToken textToken0)
    {
        width = fontface.measureWidth(fontface.sizeIndex, width);
        String s = textToken0.font.getFaceName();
        float v = spacing;
        ConstraintWidgetNode widgetNode = style;
        if (s.equals("Lucida Sans Unicode")) {
            width = width * 2.0F / 3.0F;
        } else if (s.equals("Arial Narrow")) {
            CellState widget = widgetNode.widget;
            if (widget != null && widget.getType() == 9) {
                float extra = v * 1.0F;
                width += extra;
                if (widgetNode.widget.isWide()) {
                    width += extra;
                }
            }
        } else if (s.equals("IDAutomationHC39M Free Version")) {
            width *= 2.7F;
        }
        return width;
    }

    /**
     * The face argument is ignored; the width is that of a single "|" in the token's font name,
     * size and style.
     */
    public float measureText(FontFace fontface, TextToken textToken0)
    {
        return FontFace.lookupMetrics(textToken0.font.getFaceName(), (float)textToken0.font.getSize(), "|", textToken0.font.getStyleFlags()).width;
    }

    public abstract float computeStretch(double d, float amount);

    public abstract float computeCharWidth(FontFace fontface, int ch, float size);

    public abstract float computeTextWidth(FontFace fontface, String s, float size);

    public TextMetricsBase(boolean autoSize, boolean[] chars, float offsetX, float offsetY, ConstraintWidgetNode constraints, float spacing, double[] scaleFactors)
    {
        minWidth = 0.0F;
        maxWidth = 0.0F;
        textWidth = 0.0F;
        ascent = 0.0F;
        descent = 0.0F;
        leading = 0.0F;
        wrapped = false;
        metricsCache = null;
        this.autoSize = autoSize;
        dashPattern = chars;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scaleFactors = scaleFactors;
        this.spacing = spacing;
        style = constraints;
        items = new ArrayList<>();
        layoutResult = new Size2();
    }
}
