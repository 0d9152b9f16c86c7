/*
 * Loads the XMLBeans QNameCache class into a static field during class initialization. A missing
 * class is rethrown as NoClassDefFoundError. The constructor rounds a requested size up to a power
 * of two of at least 16 and allocates a slot array of that length.
 */
package unnamed;

public final class QNameCacheLoader {

    public static Class qnameCacheClass;

    // Resolves the QNameCache class once and caches it.
    static {

        try {
            Class clazz = qnameCacheClass;
            if (clazz == null) {
                try {
                    clazz = Class.forName("org.apache.xmlbeans.QNameCache");
                } catch (ClassNotFoundException exception) {
                    // The lookup failure is kept as the cause of the NoClassDefFoundError.
                    throw new NoClassDefFoundError().initCause(exception);
                }
                qnameCacheClass = clazz;
            }
        } catch (Throwable throwable) {
            // rethrow's unchecked generic cast lets any Throwable, checked or not, leave the
            // static initializer as it is.
            throw rethrow(throwable);
        }
    }

    public QNameCacheLoader(int size) {
        XmlTypeSlot[] slots;
        int i = 16;

        assert size > 0;
        // Doubles from 16 until reaching size; size 40 goes 16, 32, 64, and any size up to 16
        // stays at 16.
        while (i < size) {
            i <<= 1;
        }
        slots = new XmlTypeSlot[i];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
