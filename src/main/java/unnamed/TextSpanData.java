/*
 * Mutable data holder for a text span's text, style, spacing and items.
 */
package unnamed;

import java.util.ArrayList;

public class TextSpanData {
    public float spacing;
    public int style;
    public String text;
    public ArrayList items = new ArrayList<>();
}
