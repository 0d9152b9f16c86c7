/*
 * Id generator bound to one class. withType keeps this instance for the same class and makes a new
 * one otherwise, and withContent ignores its value. Writes throw UnsupportedOperationException,
 * and toSerialized records this adapter class, the bound type and the value.
 */
package unnamed;

public class TypeReferenceAdapter extends BaseIdGenerator<Object> {
    public TypeReferenceAdapter(Class<?> type) {
        super(type);
    }

    @Override
    public IdGenerator<Object> withType(Class<?> type) {
        if (type == this.type) {
            return this;
        }
        return new TypeReferenceAdapter(type);
    }

    @Override
    public Object unsupportedWrite(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IdGenerator.Serialized toSerialized(Object value) {
        return new IdGenerator.Serialized(TypeReferenceAdapter.class, this.type, value);
    }

    @Override
    public IdGenerator<Object> withContent(Object value) {
        return this;
    }
}
