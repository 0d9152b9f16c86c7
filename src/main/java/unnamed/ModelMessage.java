/*
 * Holds one message made of a bit field of present fields, a timestamp, strings and four repeated
 * lists of nested messages. A shared default instance, registered in the static block, backs the
 * builder and the parser. dynamicMethod answers the framework's numbered requests for a new
 * instance, a builder, schema info, the default instance and the parser. Repeated lists start as
 * the shared empty list and are copied into a mutable list before the first write.
 */
package unnamed;

/**
 * 模型消息结构
 */
public final class ModelMessage extends
        LiteMessage<ModelMessage, ModelMessage.ModelMessageBuilder> implements
        MessageLike {
    // field names are resolved by name through the message schema
    public static volatile MessageParser<ModelMessage> zzn;
    public static final ModelMessage zzm = new ModelMessage();
    public int zzc;
    public long zzd;
    public int zzf;
    public boolean zzk;
    public String zze = "";
    public Supplier2<LayerMessage> zzg;
    public Supplier2<ShapeMessage> zzh;
    public Supplier2<TextMessage> zzi;
    public String zzj;
    public Supplier2<GroupMessage> zzl;

    static {
        LiteMessage.defaultInstanceMap.put(ModelMessage.class, zzm);
    }

    public ModelMessage() {
        // All four lists start as the one shared empty list, so writers must copy before changing
        // a list, as setShapes does.
        ArrayBackedList empty = ArrayBackedList.EMPTY;
        this.zzg = empty;
        this.zzh = empty;
        this.zzi = empty;
        this.zzj = "";
        this.zzl = empty;
    }

    public static void clearTexts(ModelMessage message) {
        message.zzi = (Supplier2<TextMessage>) (Supplier2) ArrayBackedList.EMPTY;
    }

    public static void setShapes(ModelMessage message, int index, ShapeMessage value) {
        // Throws NullPointerException for a null value before the list is touched.
        value.getClass();
        Supplier2<ShapeMessage> shapes = message.zzh;
        // Copy-on-write: the shared empty list, or any list that is not mutable, is replaced by a
        // mutable copy before the element is set.
        if (!shapes.isMutable()) {
            message.zzh = LiteMessage.mutableCopy(shapes);
        }
        message.zzh.set(index, value);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The framework's method number, less one, indexes the ordinal table to pick the request
        // handled below.
        switch (EnumIndexMap4.ORDINALS[method - 1]) {
            case 1:
                return new ModelMessage();
            case 2:
                return new ModelMessage.ModelMessageBuilder();
            case 3:
                {
                    Object[] objects = {"", "", "", "", "", LayerMessage.class, "", ShapeMessage.class, "", TextMessage.class,
                            "", "", "", GroupMessage.class};
                    ModelMessage defaultInstance = ModelMessage.zzm;
                    return new RawMessageInfo(defaultInstance,
                            "",
                            objects);
                }
            case 4:
                return ModelMessage.zzm;
            case 5:
                {
                    MessageParser parser = ModelMessage.zzn;
                    if (parser == null) {
                        synchronized (ModelMessage.class) {
                            parser = ModelMessage.zzn;
                            if (parser == null) {
                                parser = new LiteMessage.DefaultParser<>(ModelMessage.zzm);
                                ModelMessage.zzn = parser;
                            }
                        }
                    }
                    return parser;
                }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final boolean hasTimestamp() {
        // Presence is bit 0 of zzc. getTimestamp returns zzd whether or not the bit is set, so a 0
        // timestamp can also mean unset.
        return (zzc & 1) != 0;
    }

    public final long getTimestamp() {
        return zzd;
    }

    public static final class ModelMessageBuilder extends
            LiteMessage.BaseBuilder<
                    ModelMessage, ModelMessageBuilder> implements
            MessageLike {
        public ModelMessageBuilder() {
            super(ModelMessage.zzm);
        }
    }
}
