/*
 * Message type holding a bit field and two nested records, with one shared default instance
 * registered in a static map. dynamicMethod turns a numeric code into instances, builders, schema
 * info or a parser.
 */
package unnamed;

public final class ProtoRecord extends EnumSpec<ProtoRecord, ProtoRecord.Builder> implements ConfigBase {
    public static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();

    public int bitField0;
    // field names are looked up by name through the message info below
    public HeaderRecord zzes;
    public SettingsRecord zzet;

    /**
     * Never returns null: an unset zzet yields the shared default instead.
     */
    public final SettingsRecord getSettings() {
        return this.zzet == null ? SettingsRecord.DEFAULT_INSTANCE : this.zzet;
    }


    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The method code is 1-based and is translated through MethodMap.cases before dispatch.
        if (MethodMap.cases[method - 1] == 1) return new ProtoRecord();

        switch (MethodMap.cases[method - 1]) {
            case 2:
                return new Builder();
            case 3:
                // Renaming either field also requires changing these strings.
                Object[] info = new Object[]{"", "zzes", "zzet"};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", info);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // The parser is built once, lazily, using double-checked locking on the volatile
                // PARSER field.
                MessageMarker<ProtoRecord> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.InstanceParser<ProtoRecord>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
        }
        // Any translated code without a case above throws.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends MessageBuilder<ProtoRecord, Builder> implements ConfigBase {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    static {
        defaultInstances.put(ProtoRecord.class, DEFAULT_INSTANCE);
    }

    public static volatile MessageMarker<ProtoRecord> PARSER;
}
