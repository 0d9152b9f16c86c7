/*
 * Records the handled class given at construction; the second constructor accepts a class not tied
 * to T.
 */
package unnamed;

/** Serializer of the values of one handled type. */
public abstract class bz2<T> extends go2<T> {
    public final Class<?> handledType;

    public bz2(Class<T> type) {
        this.handledType = type;
    }

    public bz2(Class<?> type, boolean unused) {
        this.handledType = type;
    }
}
