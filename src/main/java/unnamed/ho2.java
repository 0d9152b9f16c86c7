package unnamed;

/** Reads map keys from JSON field names. */
public abstract class ho2 {
    public abstract Object a(String key, yn2 context);
}
