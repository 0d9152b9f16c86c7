/*
 * A plain holder with no logic. entries is a raw list, so readers cast each element to byte[].
 */
package unnamed;

import java.util.ArrayList;

/**
 * The stored sub-records of a drawing's object record: the common data block and the further
 * entries (byte arrays, tag at byte 0), which may carry formulas.
 */
public class GeometryData {
    public byte[] data;
    public ArrayList entries;
}
