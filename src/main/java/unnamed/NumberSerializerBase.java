/*
 * Only stores the two descriptors alongside the base scalar serializer; subclasses do the writing.
 */
package unnamed;

/** Serializer of a number of one kind; numberType and schemaType describe it to schema writers. */
public abstract class NumberSerializerBase<T> extends StdScalarSerializer<T> {
    public final InputInstance.Type numberType;
    public final String schemaType;

    public NumberSerializerBase(Class<?> type, InputInstance.Type numberType, String schemaType) {
        super(type, false);
        this.numberType = numberType;
        this.schemaType = schemaType;
    }
}
