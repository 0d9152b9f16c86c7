/*
 * Node for JSON null with a shared INSTANCE: it serializes through the provider's null writer,
 * reads as "null" and equals only itself.
 */
package unnamed;

public final class NullValue
        extends AbstractVisitableNode {
    public static final NullValue INSTANCE = new NullValue();

    @Override
    public final void b(JsonGeneratorBase jg, SerializerProviderBase provider) {
        provider.serializeNull(jg);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj == this);
    }

    @Override
    public int hashCode() {
        // A constant hash is consistent with identity equality.
        return 4;
    }

    @Override
    public String asString() {
        return "null";
    }

    @Override
    public Descriptor getType() {
        return Descriptor.NULL;
    }
}
