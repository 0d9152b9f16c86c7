package unnamed;

/** Conversions of label values. */
public final class Convert {

    private Convert() {
    }

    public static int toInt(Object value) {
        return ((Number) value).intValue();
    }
}
