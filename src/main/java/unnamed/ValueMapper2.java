package unnamed;

/** Makes the type-id serializers and deserializers of default typing (jackson's TypeResolverBuilder); none by default. */
public interface ValueMapper2<T> {
}
