package unnamed;

import java.awt.geom.PathIterator;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Growing a bounding box (held in box[0]) to take in points and edges, turning outlines into geometry, parsing XML. */
public final class CanvasUtil {
    private CanvasUtil() {
    }

    /**
     * The outline as a geometry element: one figure per sub-path, with lines, cubic curves (quadratic ones raised)
     * and closes; every coordinate is mapped to the device with the graphics' horizontal resolution.
     */
    public static Geometry2 toGeometry(PathIterator it, AbstractGraphics g) {
        Geometry2 geometry = new Geometry2();
        geometry.fillMode = it.getWindingRule() == PathIterator.WIND_NON_ZERO ? 1 : 0;
        float[] c = new float[6];
        PathShape figure = null;
        ArrayList<Float> line = new ArrayList<>();
        Point3 last = null;
        for (; !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            for (int i = 0; i < 6; i++) {
                c[i] = g.mapLength(c[i], g.dpiX);
            }
            if (type != PathIterator.SEG_LINETO && !line.isEmpty()) {
                flushLine(figure, line);
            }
            switch (type) {
                case PathIterator.SEG_MOVETO:
                    last = new Point3(c[0], c[1]);
                    figure = new PathShape(last);
                    geometry.add(figure);
                    break;
                case PathIterator.SEG_LINETO:
                    line.add(c[0]);
                    line.add(c[1]);
                    last = new Point3(c[0], c[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                case PathIterator.SEG_CUBICTO: {
                    CubicCurve curve = new CubicCurve();
                    curve.start = last;
                    if (type == PathIterator.SEG_QUADTO) {
                        curve.control1 = new Point3(last.x + 2f / 3 * (c[0] - last.x), last.y + 2f / 3 * (c[1] - last.y));
                        curve.control2 = new Point3(c[2] + 2f / 3 * (c[0] - c[2]), c[3] + 2f / 3 * (c[1] - c[3]));
                        curve.end = new Point3(c[2], c[3]);
                    } else {
                        curve.control1 = new Point3(c[0], c[1]);
                        curve.control2 = new Point3(c[2], c[3]);
                        curve.end = new Point3(c[4], c[5]);
                    }
                    ListValue curves = new ListValue();
                    curves.items.add(curve);
                    figure.addChild(curves);
                    last = curve.end;
                    break;
                }
                default:
                    figure.closed = true;
                    break;
            }
        }
        if (!line.isEmpty()) {
            flushLine(figure, line);
        }
        return geometry;
    }

    private static void flushLine(PathShape figure, ArrayList<Float> line) {
        float[] coords = new float[line.size()];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = line.get(i);
        }
        figure.addChild(new LineSegment(coords));
        line.clear();
    }

    /** Widens box[0] so that it reaches x. */
    public static void includeX(Rect3[] box, float x) {
        Rect3 r = box[0];
        float left = Math.min(r.x, x);
        float right = Math.max(r.getRight(), x);
        box[0] = new Rect3(left, r.y, right - left, r.height);
    }

    /** Heightens box[0] so that it reaches y. */
    public static void includeY(Rect3[] box, float y) {
        Rect3 r = box[0];
        float top = Math.min(r.y, y);
        float bottom = Math.max(r.getBottom(), y);
        box[0] = new Rect3(r.x, top, r.width, bottom - top);
    }

    public static void clipToX(Rect3[] box, float x) {
        includeX(box, x);
    }

    public static void clipToY(Rect3[] box, float y) {
        includeY(box, y);
    }

    public static void includePoint(Rect3[] box, Point3 p) {
        includeX(box, p.x);
        includeY(box, p.y);
    }

    /** The DOM of the XML text; IllegalArgumentException if it is not well-formed. */
    public static org.w3c.dom.Document parseXml(String xml, boolean namespaceAware) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(namespaceAware);
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalArgumentException("Invalid XML: " + e.getMessage(), e);
        }
    }

    /** Whether the text is a number. */
    public static boolean isNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
