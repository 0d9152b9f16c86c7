// Stand-in for Play services' protobuf-lite message base: lets the code compile and run; parses and sends nothing.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class oy7<M extends oy7<M, B>, B extends oy7.b<M, B>> {
    /** Default instances by message class. */
    public static final Map<Object, oy7<?, ?>> zzd = new ConcurrentHashMap<>();

    /** Answers the runtime's requests (new instance, builder, message info, default instance, parser, ...). */
    public abstract Object l(int method, Object arg0, Object arg1);

    /** Parser of a message type. */
    public static class a<T extends oy7<T, ?>> implements f08<T> {
        public final T defaultInstance;

        public a(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    /** Builder of a message type. */
    public static class b<M extends oy7<M, B>, B extends b<M, B>> {
        public final M defaultInstance;

        public b(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
