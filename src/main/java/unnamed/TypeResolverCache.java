/*
 * Looks up a ReferenceScope for each class and caches it in an LruCache2 keyed by ClassKey. On a
 * miss it asks the config's introspector for a name, falls back to the class's simple name when
 * none is defined, and caches whichever result it used.
 */
package unnamed;

import java.io.Serializable;

public class TypeResolverCache implements Serializable {

	public transient LruCache2<ClassKey, ReferenceScope> cache = new LruCache2<>(20, 200);

	/**
	 * The cache is transient, so deserialization leaves it null; readResolve rebuilds it with the
	 * same sizes before the object is used.
	 */
	private Object readResolve() {
		cache = new LruCache2<>(20, 200);
		return this;
	}

	public ReferenceScope resolveType(Class<?> clazz, MapperConfig<?> context) {
		ClassKey classKey = new ClassKey(clazz);
		ReferenceScope cachedResolverId = cache.map.get(classKey);
		if (cachedResolverId != null) {
			return cachedResolverId;
		} else {
			BeanDescription typeInfo = context.introspect(clazz);
			ReferenceScope resolution = context.getIntrospector().findName(((TypeAnnotatedClass) typeInfo).classInfo);
			ReferenceScope refType;
			if (resolution == null || !resolution.isDefined()) {
				refType =  ReferenceScope.of(clazz.getSimpleName());
			} else {
				refType = resolution;
			}
			cache.put(classKey, refType);
			return refType;
		}
	}
}
