/*
 * A thin subclass of GeneratedMessage that exposes its defaultInstances map under two more names.
 * It adds builder and parser subclasses that only forward their default instance, and mutableCopy,
 * which returns a copy of a field list with room to grow.
 */
package unnamed;

import java.util.Map;

/**
 * The same lite message base as GeneratedMessage, under the names its other subclasses use.
 */
public abstract class LiteMessage<M extends LiteMessage<M, B>, B extends LiteMessage.BaseBuilder<M, B>>
        extends GeneratedMessage<M, B> {
    /**
     * Both constants hold the reference defaultInstances has when this class is initialized, so
     * all three names share one map.
     */
    public static final Map<Object, GeneratedMessage<?, ?>> DEFAULT_INSTANCES = defaultInstances;
    public static final Map<Object, GeneratedMessage<?, ?>> defaultInstanceMap = defaultInstances;

    /** A mutable copy of a field list, with room to grow. */
    public static <E> Supplier2<E> mutableCopy(Supplier2<E> list) {
        int size = list.size();
        // The new capacity is twice the current size, or 10 for an empty list. For example, size 4
        // gives 8.
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    public abstract static class BaseBuilder<M extends LiteMessage<M, B>, B extends BaseBuilder<M, B>>
            extends GeneratedMessage.GeneratedBuilder<M, B> {
        public BaseBuilder(M defaultInstance) {
            super(defaultInstance);
        }
    }

    public static class InstanceParser<T> extends DefaultInstanceParser<T> {
        public InstanceParser(T defaultInstance) {
            super(defaultInstance);
        }
    }

    public static class DefaultParser<T> extends DefaultInstanceParser<T> {
        public DefaultParser(T defaultInstance) {
            super(defaultInstance);
        }
    }
}
