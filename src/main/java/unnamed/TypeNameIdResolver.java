/*
 * Converts between Java classes and string type ids. Ids for classes come from idForClass, which
 * caches one name per fully qualified class name: the name found from annotations when the mapper
 * config enables annotation processing, otherwise the class name after its last dot. Ids map back
 * to types through typeById alone, so an unknown id yields null.
 */
package unnamed;

import java.util.Map;
import java.util.TreeSet;

public class TypeNameIdResolver extends TypeIdResolverBase
{
    public final MapperConfig<?> mapper;
    public final Map<String, String> typeNameCache;
    public final Map<String, JavaType> typeById;

    public TypeNameIdResolver(MapperConfig<?> config,
            JavaType baseBo,
            Map<String, String> typeNameMap,
            Map<String, JavaType> typeIdMap)
    {

        super(baseBo, tz2.g);
        mapper = config;
        typeNameCache = typeNameMap;
        typeById = typeIdMap;
    }

    @Override
    public JavaType typeFromId(DeserializationContext context, String id) {
        return typeById.get(id);
    }

    @Override
    public String idFromValue(Object value) {
        return idForClass(value.getClass());
    }

    @Override
    public String idFromValueAndType(Object value, Class<?> clazz) {
        // With no value, the declared class supplies the id.
        if (value == null) {
            return idForClass(clazz);
        }
        return idForClass(value.getClass());
    }


    public String idForClass(Class<?> clazz) {
        if (clazz == null) { return null; }

        clazz = typeFactory.n(clazz).rawClass;

        final String key = clazz.getName();

        String name;

        // Locks on the cache map itself, so concurrent callers compute a class's name at most once
        // and share the stored result.
        synchronized (typeNameCache) {
            name = typeNameCache.get(key);
            if (name == null) {

                if (mapper.isAnnotationProcessingEnabled()) {
                    BeanDescription typeInfo = mapper.introspect(clazz);
                    name = mapper.getIntrospector().findTypeName(((TypeAnnotatedClass) typeInfo).classInfo);
                }
                if (name == null) {
                    name = simpleClassName(clazz);
                }
                // The name is cached even when it came from the fallback, so the first name found
                // for a class is reused by every later call.
                typeNameCache.put(key, name);
            }
        }
        return name;
    }

    public static String simpleClassName(Class<?> raw)
    {
        String name = raw.getName();
        final int ix = name.lastIndexOf('.');
        // pkg.Outer$Inner gives Outer$Inner; a name with no dot is returned whole.
        return (ix < 0) ? name : name.substring(ix+1);
    }

	@Override
	public String getDescForKnownTypeIds() {
        // The TreeSet sorts the ids, so the description lists them in order.
        TreeSet<String> ids = new TreeSet<String>(typeById.keySet());

		return ids.toString();
	}

    @Override
    public String toString()
    {
        return String.format("[%s; id-to-type=%s]",
                TypeNameIdResolver.class.getName(), typeById);
    }

}
