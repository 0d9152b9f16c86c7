package unnamed;

/** Makes the serializers, deserializers and converters annotations name by class (jackson's HandlerInstantiator). */
public interface ValueCodec {
}
