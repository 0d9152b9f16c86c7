package unnamed;

import java.util.HashMap;

/**
 * Static lookup table of shape definitions. It is filled once, when the class is first
 * initialized.
 */
public class ProtocolRegistry {
    /**
     * This is a raw, public and mutable map, so any caller can add or replace entries after the
     * static block has run.
     */
    public static HashMap registry = new HashMap();

    static {
        // The key 76 is autoboxed to an Integer. A lookup with a Long or Short 76 will not find
        // this entry.
        registry.put(76, new ShapeDefinition(new ShapeHandle[0], new ShapeGuide[]{new ShapeGuide("dx1", (byte) 0, -27273042329602L, 49L, 48L, false), new ShapeGuide("dx2", (byte) 0, -27273042329602L, 10L, 48L, false), new ShapeGuide("x1", (byte) 1, -27273042329606L, 0L, -27273042329612L, false), new ShapeGuide("x2", (byte) 1, -27273042329606L, 0L, -27273042329613L, false), new ShapeGuide("x3", (byte) 1, -27273042329606L, -27273042329613L, 0L, false), new ShapeGuide("x4", (byte) 1, -27273042329606L, -27273042329612L, 0L, false), new ShapeGuide("y1", (byte) 1, -27273042329609L, 0L, -27273042329622L, false), new ShapeGuide("il", (byte) 0, -27273042329602L, 1L, 6L, false), new ShapeGuide("ir", (byte) 0, -27273042329602L, 5L, 6L, false), new ShapeGuide("ib", (byte) 0, -27273042329603L, 2L, 3L, false), new ShapeGuide("hd3", (byte) 0, -27273042329603L, 1L, 3L, true), new ShapeGuide("hd4", (byte) 0, -27273042329603L, 1L, 4L, true), new ShapeGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), new ShapeGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)}, new ShapeConnection[]{new ShapeConnection(-27273042329606L, -27273042329623L, -27273042329624L), new ShapeConnection(-27273042329606L, -27273042329611L, -27273042329625L)}, null, new GeometryPath[]{new GeometryPath(new byte[]{1, 5, 5, 0}, new long[]{-27273042329606L, -27273042329623L, -27273042329616L, -27273042329618L, -27273042329617L, -27273042329623L, -27273042329606L, -27273042329611L, -27273042329614L, -27273042329623L, -27273042329615L, -27273042329618L, -27273042329606L, -27273042329623L}, 0L, 0L, (byte) 1, true, true)}, new ShapePoint(-27273042329619L, -27273042329623L), new ShapePoint(-27273042329620L, -27273042329621L)));
    }
}
