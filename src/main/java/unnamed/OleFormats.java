package unnamed;

/** Recognising the formats of embedded OLE objects. */
public class OleFormats {
    private static final byte[] COMPOUND_SIGNATURE = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};

    /** Whether the data is a compound (OLE2) file, by its 8-byte signature. */
    public static boolean isCompoundFile(byte[] data) {
        if (data == null || data.length < COMPOUND_SIGNATURE.length) {
            return false;
        }
        for (int i = 0; i < COMPOUND_SIGNATURE.length; i++) {
            if (data[i] != COMPOUND_SIGNATURE[i]) {
                return false;
            }
        }
        return true;
    }

    private static final String NATIVE_STREAM = "\u0001Ole10Native";

    /**
     * Per format code: file extension, ProgID and class id. Only the codes the embedding code shows
     * are known (35 the OLE Package holding a file, 255 data of unknown format); the other codes'
     * entries are unknown.
     */
    private static final Object[][] FORMATS = {
            {35, null, "Package", OleClassIds.PACKAGE},
            {255, ".bin", "", GuidBytes.NONE},
    };

    private static Object[] entry(int code) {
        for (Object[] format : FORMATS) {
            if ((Integer) format[0] == code) {
                return format;
            }
        }
        return null;
    }

    public static GuidBytes getClassId(int code) {
        Object[] format = entry(code);
        return format == null ? GuidBytes.NONE : (GuidBytes) format[3];
    }

    public static String getExtension(int code, String fallback) {
        Object[] format = entry(code);
        return format == null || format[1] == null ? fallback : (String) format[1];
    }

    public static String getProgId(int code) {
        Object[] format = entry(code);
        return format == null ? "" : (String) format[2];
    }

    /** The format code of a file extension (".bin", ...), or fallback. */
    public static int fromExtension(String extension, int fallback) {
        for (Object[] format : FORMATS) {
            if (format[1] != null && ((String) format[1]).equalsIgnoreCase(extension)) {
                return (Integer) format[0];
            }
        }
        return fallback;
    }

    /** Whether the code is a picture format, by its file extension. */
    public static boolean isImage(int code) {
        Object[] format = entry(code);
        return format != null && format[1] != null
                && java.util.Arrays.asList(".png", ".jpg", ".jpeg", ".gif", ".bmp", ".emf", ".wmf").contains(format[1]);
    }

    /** The format of a compound file: by the name's extension when one is given, else an OLE Package when it holds the native stream. */
    public static OleFormatInfo detectFromStorage(String name, Object options, DirectoryNode root) {
        int code = name != null ? fromExtension(SheetNames.getExtension(name), 255) : root.getStream(NATIVE_STREAM) != null ? 35 : 255;
        return new OleFormatInfo(code, root.classId == null ? null : new GuidBytes(root.classId.bytes));
    }

    /** The format of embedded data: compound files by their storage, other data is of unknown format. */
    public static OleFormatInfo detectFromStream(ByteArrayOutput input) {
        byte[] data = input.toByteArray();
        if (isCompoundFile(data)) {
            return detectFromStorage(null, null, new CompoundFile(new java.io.ByteArrayInputStream(data)).root);
        }
        return new OleFormatInfo(255, null);
    }
}
