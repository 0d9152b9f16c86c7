package unnamed;

public abstract class ResolverFactory {
    public abstract TypeIdResolver createResolver(kp2<?> context, bo2 baseType, TypeMapper mapper);

    public interface TypeMapper {
        /**
         * Map the given base type to a new type.
         *
         * @param baseType The type to be mapped.
         * @return The mapped type.
         */
        Class<?> mapType(Class<?> baseType);
    }
}
