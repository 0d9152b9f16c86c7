/*
 * Keeps a map from data class to Rewinder.Factory, starting empty. The static default factory
 * wraps any object in a DirectRewinder, whose getData returns that same object and whose rewind
 * does nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class RewinderRegistry
{
    public final Map<Class<?>, Rewinder.Factory<?>> rewinders;
    public static final Rewinder.Factory<?> DEFAULT_FACTORY;
    
    public RewinderRegistry() {
        this.rewinders = new HashMap<Class<?>, Rewinder.Factory<?>>();
    }
    
    static {
        DEFAULT_FACTORY = new Rewinder.Factory<Object>() {
            @NonNull
            @Override
            public Class<Object> getDataClass() {
                // The default factory has no data class of its own; asking for it throws.
                throw new UnsupportedOperationException("Not implemented");
            }
            
            @NonNull
            @Override
            public Rewinder<Object> create(@NonNull final Object o) {
                return new DirectRewinder(o);
            }
        };
    }
    
    public static final class DirectRewinder implements Rewinder<Object>
    {
        public final Object data;
        
        public DirectRewinder(@NonNull final Object data) {
            this.data = data;
        }
        
        @NonNull
        @Override
        public Object getData() {
            return this.data;
        }
        
        /**
         * Nothing to reset; getData keeps returning the wrapped object.
         */
        @Override
        public void rewind() {
        }
    }
}
