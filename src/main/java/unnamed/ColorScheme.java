/*
 * Holds a chart colour style as public data; variations is an untyped list whose element type is
 * left open.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A chart's colour style: the scheme colours its series cycle through (names such as "accent1"),
 * the style id, and the per-series colour variations.
 */
public class ColorScheme {
    public ArrayList<String> colors = new ArrayList<>();
    public int id;
    public ArrayList variations = new ArrayList();
}
