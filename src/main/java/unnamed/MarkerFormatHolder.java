/*
 * Holds a marker's style and two colours; copyFrom takes all three from another holder and shares
 * its Color2 objects rather than duplicating them.
 */
package unnamed;

public class MarkerFormatHolder {
    public int style;
    public Color2 foregroundColor;
    public Color2 backgroundColor;

    public void setStyle(int style) {
        this.style = style;
    }

    public void setForegroundColor(Color2 color) {
        foregroundColor = color;
    }

    public void setBackgroundColor(Color2 color) {
        backgroundColor = color;
    }

    public void copyFrom(MarkerFormatHolder source) {
        style = source.style;
        foregroundColor = source.foregroundColor;
        backgroundColor = source.backgroundColor;
    }
}
