/*
 * Resolves a reflective Type to a JavaType; ResolverImpl delegates to the factory's _fromAny with
 * a null first argument and the bindings fixed at construction.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeResolver2
{
	JavaType resolve(Type type);
    
	class ResolverImpl implements TypeResolver2
	{
		public final tz2 factory;
        public final TypeBindings options;
        
		public ResolverImpl(tz2 f, TypeBindings opts) {
			factory = f;
            options = opts;
		}
		
		@Override
		public JavaType resolve(Type type) {
			return factory._fromAny(null, type, options);
		}
	}
}
