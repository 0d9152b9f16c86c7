/*
 * Message type holding a header, comparison criteria, an active flag and a label. bitField0
 * records presence, with bit 1 for the header, 2 for info and 8 for the label, and the getters
 * fall back to shared default instances when a field is null. The static block creates
 * DEFAULT_INSTANCE and registers it by class in LiteMessage.defaultInstanceMap; builders and the
 * lazily made parser start from it.
 */
package unnamed;

public final class ProtoRecord2 extends LiteMessage<ProtoRecord2, ProtoRecord2.Builder> implements MessageLike {
    public static final ProtoRecord2 DEFAULT_INSTANCE;
    public static volatile MessageParser<ProtoRecord2> PARSER;
    public int bitField0;
    public ProtoRecordHeader header;
    public ComparisonCriteria info;
    public boolean active;
    public String label = "";

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // method is 1-based and is remapped through EnumIndexMap4.ordinalMap; a mapped value
        // without a case throws UnsupportedOperationException.
        switch (EnumIndexMap4.ordinalMap[method - 1]) {
            case 1:
                return new ProtoRecord2();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objArr = {"", "", "", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE
                        , "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER is read first without the lock, then
                // read again under the class lock, so only one parser is created when threads
                // race.
                MessageParser<ProtoRecord2> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoRecord2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final ProtoRecordHeader getHeader() {
        ProtoRecordHeader headerRecord = this.header;
        // Never returns null; hasHeader tests bit 1 of bitField0 rather than this field.
        if (headerRecord == null) {
            return ProtoRecordHeader.DEFAULT_INSTANCE;
        }
        return headerRecord;
    }

    public final ComparisonCriteria getInfo() {
        ComparisonCriteria infoRecord = this.info;
        if (infoRecord == null) {
            return ComparisonCriteria.DEFAULT_INSTANCE;
        }
        return infoRecord;
    }

    public final boolean hasHeader() {
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasInfo() {
        return (this.bitField0 & 2) != 0;
    }

    public static void setLabel(ProtoRecord2 protoRecord2, String str) {
        if (protoRecord2 == null) {
            // A null record throws NullPointerException, and str.getClass() does the same for a
            // null label before bit 8 or the field changes.
            throw null;
        }
        str.getClass();
        protoRecord2.bitField0 |= 8;
        protoRecord2.label = str;
    }

    static {
        ProtoRecord2 protoRecord2 = new ProtoRecord2();
        DEFAULT_INSTANCE = protoRecord2;
        LiteMessage.defaultInstanceMap.put(ProtoRecord2.class, protoRecord2);
    }

    public static final class Builder extends LiteMessage.BaseBuilder<ProtoRecord2, Builder> implements MessageLike {
        public Builder() {
            super(ProtoRecord2.DEFAULT_INSTANCE);
        }

        public Builder(EnumIndexMap4 marker) {
            super(ProtoRecord2.DEFAULT_INSTANCE);
        }
    }
}
