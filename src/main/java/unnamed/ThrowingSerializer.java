package unnamed;

/**
 * Serializer that always fails by throwing a {@link GenerationException}.
 */
public class ThrowingSerializer extends BaseSerializer<Object> {
    public final String msg;

    public ThrowingSerializer(String msg) {
        super(Object.class);
        this.msg = msg;
    }

    @Override
    public void write(Object value, JsonGeneratorBase gen, SerializerProviderBase provider) {
        // sneakyThrow rethrows the checked exception itself; the outer throw is never reached and
        // only ends the method.
        throw sneakyThrow(new GenerationException(msg, gen));
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
