/*
 * Gives GeneratedMessage's dynamicMethod a final body that forwards every call to dispatch, so
 * subclasses answer the numbered operations there. The nested classes only pass the default
 * instance on to their bases.
 */
package unnamed;

/**
 * The lite message base (GeneratedMessage) under the names its other messages use: they answer the
 * numbered operations as dispatch, and build with BuilderBase.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class MessageBase<M, B> extends GeneratedMessage {
    public abstract Object dispatch(int method, Object arg0, Object arg1);

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        return dispatch(method, arg0, arg1);
    }

    public abstract static class BuilderBase<M, B> extends GeneratedMessage.GeneratedBuilder {
        public BuilderBase(M defaultInstance) {
            super((GeneratedMessage) defaultInstance);
        }
    }

    // The base is named in full because this nested class has the same simple name.
    public static class DefaultInstanceParser<T> extends unnamed.DefaultInstanceParser<T> {
        public DefaultInstanceParser(T defaultInstance) {
            super(defaultInstance);
        }
    }
}
