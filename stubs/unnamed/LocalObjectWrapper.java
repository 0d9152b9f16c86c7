// Stand-in for Play-services' dynamic object wrapper (an object handed to a remote module): lets the code compile and run; no module receives it.
package unnamed;

public final class LocalObjectWrapper<T> extends ObjectWrapper.Stub {
    public final T wrapped;

    public LocalObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    /** The wrapped object of a wrapper made in this process; a remote wrapper gives nothing. */
    public static Object unwrap(ObjectWrapper wrapper) {
        return wrapper instanceof LocalObjectWrapper ? ((LocalObjectWrapper<?>) wrapper).wrapped : null;
    }
}
