/*
 * Writes one map entry whose key is a MapEntryMetadata describing a field. The key's type picks
 * one typed write call, the key's number becomes the field number, and the entry value is cast to
 * the matching boxed type. The two message-like cases first look up a schema from the value's
 * runtime class. getFieldNumber reads the same number without writing anything.
 */
package unnamed;

import java.util.Map;

public final class MapEntryWriter extends MapFieldWriter<MapEntryMetadata> {

    @Override
    public final void writeEntry(Writer2 writer, Map.Entry<?, ?> entry) {
        MapEntryMetadata metadata = (MapEntryMetadata) entry.getKey();
        // The switch goes through WireTypeMapping's table indexed by ordinal, so case labels are
        // table values; a type whose value matches no case reaches default and writes nothing.
        switch (WireTypeMapping.$SwitchMap$unnamed$lp7[metadata.type.ordinal()]) {
            case 1:
                ((CodedOutputWriter) writer).writeDouble(metadata.number, (Double) entry.getValue());
                return;
            case 2:
                ((CodedOutputWriter) writer).writeFloat(metadata.number, (Float) entry.getValue());
                return;
            case 3:
                ((CodedOutputWriter) writer).output.writeUInt64(metadata.number, (Long) entry.getValue());
                return;
            case 4:
                ((CodedOutputWriter) writer).output.writeUInt64(metadata.number, (Long) entry.getValue());
                return;
            case 5:
                ((CodedOutputWriter) writer).output.writeInt32(metadata.number, (Integer) entry.getValue());
                return;
            case 6:
                ((CodedOutputWriter) writer).output.writeFixed64(metadata.number, (Long) entry.getValue());
                return;
            case 7:
                ((CodedOutputWriter) writer).output.writeFixed32(metadata.number, (Integer) entry.getValue());
                return;
            case 8:
                ((CodedOutputWriter) writer).output.writeBool(metadata.number, (Boolean) entry.getValue());
                return;
            case 9:
                ((CodedOutputWriter) writer).output.writeUInt32(metadata.number, (Integer) entry.getValue());
                return;
            case 10:
                ((CodedOutputWriter) writer).output.writeFixed32(metadata.number, (Integer) entry.getValue());
                return;
            case 11:
                ((CodedOutputWriter) writer).output.writeFixed64(metadata.number, (Long) entry.getValue());
                return;
            case 12:
                ((CodedOutputWriter) writer).writeSInt32(metadata.number, (Integer) entry.getValue());
                return;
            case 13:
                ((CodedOutputWriter) writer).writeSInt64(metadata.number, (Long) entry.getValue());
                return;
            case 14:
                ((CodedOutputWriter) writer).output.writeInt32(metadata.number, (Integer) entry.getValue());
                return;
            case 15:
                ((CodedOutputWriter) writer).output.writeBytes(metadata.number, (ByteString) entry.getValue());
                return;
            case 16:
                ((CodedOutputWriter) writer).output.writeString(metadata.number, (String) entry.getValue());
                return;
            case 17:
                int i = metadata.number;
                Object value = entry.getValue();
                // The schema is chosen by the value's runtime class, so a null value throws
                // NullPointerException here before anything is written.
                MessageSchema schema = SchemaRegistry.INSTANCE.schemaFor(entry.getValue().getClass());
                ((CodedOutputWriter) writer).writeGroup(i, value, schema);
                return;
            case 18:
                int i2 = metadata.number;
                Object value2 = entry.getValue();
                MessageSchema schema2 = SchemaRegistry.INSTANCE.schemaFor(entry.getValue().getClass());
                ((CodedOutputWriter) writer).writeMessage(i2, value2, schema2);
                return;
            default:
                return;
        }
    }

    @Override
    public final int getFieldNumber(Map.Entry<?, ?> entry) {
        // Casts the key just as writeEntry does, so a key of another type throws
        // ClassCastException.
        return ((MapEntryMetadata) entry.getKey()).number;
    }
}
