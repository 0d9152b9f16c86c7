/*
 * Turns the fill settings held in its fields into a Brush for one shape in createPaint. The
 * gradient and picture settings are created lazily through getFillStyle and getShadow, so later
 * edits to them persist. For the pattern kind, layer must already be set, or createPaint fails
 * with a NullPointerException. The gradient and picture kinds measure the shape's bounds first,
 * and a shape with zero or negative width or height gets a solid brush of a default Color2. Colour
 * channels for gradient stops and pattern colours are scaled by shapeOpacity.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds a brush from the fill kind in type: 0 gradient, 1 picture, 2 pattern. Any other value
 * gives a Color2.transparent() solid brush.
 */
public class FillPainter
{
    /**
     * Gradient settings, created on first use by getFillStyle.
     */
    public GradientFill solidFill = null;
    /**
     * Picture settings, created on first use by getShadow.
     */
    public PictureFill shadowSettings = null;
    public int type = 0;
    /**
     * Read only when type is 2.
     */
    public VisualBrush layer = null;

    public PictureFill getShadow()
    {
        // The first call creates default settings, and later calls return that same object, so
        // changes made through the getter are kept.
        if(shadowSettings == null)
            shadowSettings = new PictureFill();
        return shadowSettings;
    }

    public GradientFill getFillStyle()
    {
        if(solidFill == null)
            solidFill = new GradientFill();
        return solidFill;
    }


    public Brush createPaint(Path2 shape, boolean antialiasing, float shapeOpacity)
    {

        Brush strtener;
        switch(type) {
            case 0:
                {
                GradientFill fillStyle = getFillStyle();
                ArrayHolder arrayHolder = null;

                Rect3 bounds = ByteUtil2.getBounds(shape);

                if(bounds.width <= 0.0f || bounds.height <= 0.0f)
                {
                    strtener = new SolidBrush(new Color2());
                    break;
                }

                if(fillStyle.stops.size() != 0)
                {

                    Color2 c = null;
                    float ofs = 0.0f;

                    // Sorting a copy leaves the order of fillStyle.stops itself unchanged.
                    final ArrayList vstops = new ArrayList();
                    for(int k = 0;k < fillStyle.stops.size();k++)
                    {
                        vstops.add(fillStyle.stops.get(k));

                        vstops.size();
                    }

                    Collections.sort(vstops, new StopComparator());

                    int n = vstops.size();
                    ArrayList colorList = new ArrayList();
                    ArrayList fractList = new ArrayList();
                    for(int k = 0;k < n; k++)
                    {
                        GradientStop stop = (GradientStop)vstops.get(k);

                        // Alpha is kept while red, green and blue are multiplied by shapeOpacity.
                        // For example, red 200 at opacity 0.5 becomes 100. The & 0xff reads each
                        // channel as 0..255.
                        c = Color2.fromArgb(
                                stop.color.getAlpha() & 0xff,
                                (int)((stop.color.getRed() & 0xff) * shapeOpacity),
                                (int)((stop.color.getGreen() & 0xff) * shapeOpacity),
                                (int)((stop.color.getBlue() & 0xff) * shapeOpacity));
                        // Stop positions are percentages, so a position of 25 becomes a fraction
                        // of 0.25.
                        ofs = stop.position / 100.f;

                        colorList.add(c);
                        colorList.size();
                        fractList.add(ofs);
                        fractList.size();

                        // make sure there are stops at 0.0 and 1.0
                        if(k == 0 && ofs != 0.0f)
                        {
                            // A first stop at 25 gets a copy of its colour inserted before it at
                            // fraction 0. A last stop at 80 gets one appended at 1, giving
                            // fractions 0, 0.25, 0.8 and 1. A single stop at 50 is both first and
                            // last, so its colour appears three times, at 0, 0.5 and 1.
                            colorList.add(0, c);
                            fractList.add(0, 0);
                        }
                        if(k == n - 1 && ofs != 1.0f)
                        {
                            colorList.add(c);
                            colorList.size();
                            fractList.add(1);
                            fractList.size();
                        }

                    }

                    Color2[] colors = new Color2[colorList.size()];
                    float[] fractions = new float[fractList.size()];

                    // Any gradient kind other than 0 reads the colours through
                    // CollectionUtil.mirrorIndex and stores 1 - ofs as the fraction, so a fraction
                    // of 0.25 becomes 0.75.
                    boolean reverse = (fillStyle.type != 0);

                    for(int k = 0; k < colorList.size(); k++)
                    {
                        int _k;
                        if(!reverse)
                            _k = k;
                        else
                            _k = CollectionUtil.mirrorIndex(colorList, 1, k);
                        c = (Color2)colorList.get(_k);
                        ofs = (float) ByteUtil2.toDouble(fractList.get(_k));
                        if(reverse)
                            ofs = 1.0f - ofs;

                        colors[k] = c;
                        fractions[k] = ofs;

                    }

                    arrayHolder = new ArrayHolder();
                    arrayHolder.items = colors;
                    arrayHolder.floats= fractions;
                }

                // With no stops there is nothing to blend, so a Color2.transparent() brush is used.
                if(arrayHolder == null)
                {
                    strtener = new SolidBrush(Color2.transparent());
                } else
                {
                    // Kind 0 builds a linear GradientBrush over the bounds, using the fill's
                    // variant. Kinds 1 and 2 build a PatternPaint over the focus path from
                    // createFocusPath, with modes 1 and 2. Any other kind uses the shape itself
                    // with mode 3. Every branch shares the same arrayHolder.
                    switch(fillStyle.type)
                    {
                        case 0:
                        {
                            GradientBrush linearGradient = new GradientBrush(
                                    bounds,
                                    Color2.gradientStart(),
                                    Color2.gradientEnd(),
                                    fillStyle.variant);
                            strtener = linearGradient;
                            ((GradientBrush)strtener).setStops(arrayHolder);
                            break;
                        }
                        case 1:
                        {
                            Path2 radialPath = fillStyle.createFocusPath(bounds);
                            PatternPaint radial = new PatternPaint(radialPath, 1);
                            strtener = radial;
                            ((PatternPaint)strtener).geometry.gradient = arrayHolder;
                            break;
                        }
                        case 2:
                        {
                            Path2 shapePath = fillStyle.createFocusPath(bounds);
                            PatternPaint shape1 = new PatternPaint(shapePath, 2);
                            strtener = shape1;
                            ((PatternPaint)strtener).geometry.gradient = arrayHolder;
                            break;
                        }
                        default:
                        {
                            PatternPaint patternPaint = new PatternPaint(shape, 3);
                            strtener = patternPaint;
                            ((PatternPaint)strtener).geometry.gradient = arrayHolder;
                        }
                    }
                }

                break;
            }
            case 1:
            {
                PictureFill s = getShadow();
                Rect3 bounds = ByteUtil2.getBounds(shape);
                if(bounds.width <= 0.0f || bounds.height <= 0.0f)
                {
                    strtener = new SolidBrush(new Color2());
                    break;
                }

                // The buffer below is sized with an int cast, so a width of 0.4 would give 0
                // pixels without this step; it becomes 1 instead.
                if(bounds.width < 1) bounds.width = 1;
                if(bounds.height < 1) bounds.height = 1;

                DecodedPicture d = s.picture;
                // When no decoded picture is cached, one is created from the source at the bounds'
                // size. It is not stored back into s.picture, so this happens on every call.
                if(d == null)
                {
                    d = PictureFactory.create(s.source, bounds.toRectangle());
                }

                if(!s.tiled)
                {
                    // draw the cropped picture into a buffer of the shape's size
                    BitmapBuffer image = new BitmapBuffer((int)bounds.width, (int)bounds.height, 2498570);
                    BitmapGraphics g = BitmapGraphics.create(image);
                    g.setRenderingMode(1);

                    // The crop values are percentages of the buffer size. For a 200-pixel-wide
                    // buffer with cropLeft 10 and cropRight 20, x1 is 20 and x2 is 160, so the
                    // whole picture is drawn into a 140-pixel-wide area.
                    float x1 = (float)(image.getWidth() * s.cropLeft / 100.0);
                    float y1 = (float)(image.getHeight() * s.cropTop / 100.0);
                    float x2 = (float)image.getWidth() - (float)(image.getWidth() * s.cropRight / 100.0);
                    float y2 = (float)image.getHeight() - (float)(image.getHeight() * s.cropBottom / 100.0);

                    g.drawImage(d, new Rect3(x1, y1, x2 - x1, y2 - y1), new Rect3(0, 0, d.getWidth(), d.getHeight()));

                    // With all four crops at zero, the brush uses the decoded picture directly;
                    // otherwise it uses the buffer that was just drawn.
                    if(s.cropLeft == 0.0 && s.cropTop == 0 && s.cropBottom == 0.0 && s.cropRight == 0.0)
                        strtener = new ShapeElement(d, bounds);
                    else
                        strtener = new ShapeElement(image, bounds);

                } else
                {
                    // A tiled picture skips the buffer and is placed at the bounds' origin and
                    // size.
                    strtener = new ShapeElement(d, 0, bounds.x, bounds.y, bounds.width, bounds.height);
                }

                break;
            }
            case 2:
            {
                // Both colours are scaled by shapeOpacity, the same way as gradient stops. This
                // case returns directly, without using strtener.
                Color2 foreground = Color2.fromArgb(
                        layer.foreground.getAlpha() & 0xff,
                        (int)((layer.foreground.getRed() & 0xff) * shapeOpacity),
                        (int)((layer.foreground.getGreen() & 0xff) * shapeOpacity),
                        (int)((layer.foreground.getBlue() & 0xff) * shapeOpacity));
                Color2 background = Color2.fromArgb(
                        layer.background.getAlpha() & 0xff,
                        (int)((layer.background.getRed() & 0xff) * shapeOpacity),
                        (int)((layer.background.getGreen() & 0xff) * shapeOpacity),
                        (int)((layer.background.getBlue() & 0xff) * shapeOpacity));
                return new VisualBrush(layer.pattern, foreground, background);
            }
            default:
                // Any type other than 0, 1 or 2 gives a transparent solid brush.
                strtener = new SolidBrush(Color2.transparent());

        }
        return strtener;
    }

}
