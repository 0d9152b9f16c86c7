/*
 * Base of array serializers: a subclass writes the elements in q and makes copies for other
 * settings through p. g writes the array with a type id by calling gen.d, typeSerializer.h, q and
 * typeSerializer.l, in that order.
 */
package unnamed;

/**
 * Serializer of an array type. d is the property it serves; e says whether a one-element array is
 * written as its element alone (null: as the provider's switch says).
 */
public abstract class ix2<T> extends cw2<T> {
    public final vn2 d;
    public final Boolean e;

    public ix2(Class<T> type) {
        super(type);
        this.d = null;
        this.e = null;
    }

    @SuppressWarnings("unchecked")
    public ix2(ix2<?> src, vn2 property, Boolean unwrapSingle) {
        // The copy takes its handled type from src, so p can rebind a serializer to a new property
        // without restating its class.
        super((Class<T>) src.handledType);
        this.d = property;
        this.e = unwrapSingle;
    }

    /** Writes the elements, without the brackets. */
    public abstract void q(Object value, JsonGeneratorBase gen, SerializerProviderBase provider);

    /** The same serializer for another property and unwrapping setting. */
    public abstract go2<?> p(vn2 property, Boolean unwrapSingle);

    @Override
    public void g(Object value, JsonGeneratorBase gen, SerializerProviderBase provider, TypeSerializerBase typeSerializer) {
        gen.d(value);
        typeSerializer.h(value, gen);
        // q writes only the elements, so it has to sit between typeSerializer's h and l calls.
        q(value, gen, provider);
        typeSerializer.l(value, gen);
    }
}
