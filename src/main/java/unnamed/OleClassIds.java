package unnamed;

/** Class ids of embedded OLE objects. */
public class OleClassIds {
    /** The OLE Package object, which wraps any file. */
    public static final GuidBytes PACKAGE = new GuidBytes("0003000C-0000-0000-C000-000000000046");
}
