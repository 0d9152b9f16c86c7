/*
 * Most values come in an int form and a scaled double form. getPoints and getTwips give the same
 * size in two units.
 */
package unnamed;

/** Maps sheet positions to output pixels and values, plain and scaled. */
public interface OutputSink {
    int getPixel(int x, int y);

    double getPixelScaled(int x, int y);

    int getValue(int offset);

    double getValueScaled(int offset);

    void transform(int[] colors);

    double getUnscaled(int x, int y);

    /** Size of the row or column at index, in points and in twips. */
    double getPoints(int index);

    int getTwips(int index);
}
