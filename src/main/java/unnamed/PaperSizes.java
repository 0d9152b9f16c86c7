/*
 * Builds a name-to-size table of portrait media sizes in points once, when the class loads, next
 * to the tolerance a caller can use when matching a page against them. The static block fills the
 * map through put, and because it is a LinkedHashMap, iterating it visits the sizes in the order
 * listed.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The print schema's named media sizes, in points (portrait), and how far a page may differ from one. */
public class PaperSizes {
    public static final double tolerance = 2.0;
    /**
     * Keys are the print schema names as written, with the psk: prefix; in every entry the height
     * is at least the width.
     */
    public static final Map<String, Size> sizes = new LinkedHashMap<>();

    static {
        put("psk:ISOA3", 842, 1191);
        put("psk:ISOA4", 595, 842);
        put("psk:ISOA5", 420, 595);
        put("psk:ISOB4", 709, 1001);
        put("psk:JISB4", 729, 1032);
        put("psk:JISB5", 516, 729);
        put("psk:NorthAmericaLetter", 612, 792);
        put("psk:NorthAmericaLegal", 612, 1008);
        put("psk:NorthAmericaTabloid", 792, 1224);
        put("psk:NorthAmericaExecutive", 522, 756);
        put("psk:NorthAmericaStatement", 396, 612);
        put("psk:NorthAmericaNumber10Envelope", 297, 684);
        put("psk:ISODLEnvelope", 312, 624);
        put("psk:ISOC5Envelope", 459, 649);
    }

    /**
     * Each entry gets its own new Size, so no two names share an object; a repeated name would
     * replace the earlier entry.
     */
    private static void put(String name, int width, int height) {
        Size size = new Size();
        size.width = width;
        size.height = height;
        sizes.put(name, size);
    }
}
