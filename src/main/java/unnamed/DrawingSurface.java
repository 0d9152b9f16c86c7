/*
 * Wraps a Java 2D graphics context and draws lines with double coordinates.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/** Draws lines on a Java 2D graphics context with fractional coordinates. */
public class DrawingSurface {
    private final Graphics2D graphics;

    public DrawingSurface(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public void setStroke(BasicStroke stroke) {
        graphics.setStroke(stroke);
    }

    public void setColor(Color color) {
        graphics.setColor(color);
    }

    public void drawLine(double x1, double y1, double x2, double y2) {
        // Line2D.Double keeps the fractional coordinates, which Graphics.drawLine would have to
        // take as ints.
        graphics.draw(new Line2D.Double(x1, y1, x2, y2));
    }
}
