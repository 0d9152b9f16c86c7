package unnamed;

public final class UnknownFieldSchema extends FieldSchema {
    @Override
    public final Object getField(Object spec) {
        EnumSpec message = (EnumSpec) spec;
        UnknownFieldSet fields = message.unknownFields;
        // The shared default instance is replaced by a fresh one before it is handed out
        if (fields == UnknownFieldSet.DEFAULT_INSTANCE) {
            // Writes through the returned set never reach the shared default. Storing it back
            // makes later calls return the same set.
            fields = UnknownFieldSet.newInstance();
            message.unknownFields = fields;
        }

        return fields;
    }

    @Override
    public final void setField(Object spec, Object unknownFields) {
        UnknownFieldSet unknownFields_ = (UnknownFieldSet) unknownFields;
        ((EnumSpec)spec).unknownFields = unknownFields_;
    }

    /**
     * Tag example: field 5 gives (5 << 3) | 2 = 42.
     */
    @Override
    public final void writeField(Object unknownFields, int fieldNumber, ByteInput output) {
        // Tag with wire type 2 (length-delimited)
        ((UnknownFieldSet)unknownFields).storeField(fieldNumber << 3 | 2, output);
    }
}
