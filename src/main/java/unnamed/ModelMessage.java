package unnamed;

/**
 * 模型消息结构
 */
public final class ModelMessage extends
        GeneratedMessageLite<ModelMessage, ModelMessage.ModelMessageBuilder> implements
        MessageLiteOrBuilder {
    // field names are resolved by name through the message schema
    public static volatile Parser<ModelMessage> zzn;
    public static final ModelMessage zzm = new ModelMessage();
    public int zzc;
    public long zzd;
    public int zzf;
    public boolean zzk;
    public String zze = "";
    public ProtobufList<LayerMessage> zzg;
    public ProtobufList<ShapeMessage> zzh;
    public ProtobufList<TextMessage> zzi;
    public String zzj;
    public ProtobufList<GroupMessage> zzl;

    static {
        GeneratedMessageLite.defaultInstanceMap.put(ModelMessage.class, zzm);
    }

    public ModelMessage() {
        ProtobufArrayList empty = ProtobufArrayList.EMPTY_LIST;
        this.zzg = empty;
        this.zzh = empty;
        this.zzi = empty;
        this.zzj = "";
        this.zzl = empty;
    }

    public static void clearTexts(ModelMessage message) {
        message.zzi = (ProtobufList<TextMessage>) (ProtobufList) ProtobufArrayList.EMPTY_LIST;
    }

    public static void setShapes(ModelMessage message, int index, ShapeMessage value) {
        value.getClass();
        ProtobufList<ShapeMessage> shapes = message.zzh;
        if (!shapes.isModifiable()) {
            message.zzh = GeneratedMessageLite.mutableCopy(shapes);
        }
        message.zzh.set(index, value);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (ModelMessageSwitchMap.methods[method - 1]) {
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
                    Parser parser = ModelMessage.zzn;
                    if (parser == null) {
                        synchronized (ModelMessage.class) {
                            parser = ModelMessage.zzn;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(ModelMessage.zzm);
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
        return (zzc & 1) != 0;
    }

    public final long getTimestamp() {
        return zzd;
    }

    public static final class ModelMessageBuilder extends
            GeneratedMessageLite.Builder<
                    ModelMessage, ModelMessageBuilder> implements
            MessageLiteOrBuilder {
        public ModelMessageBuilder() {
            super(ModelMessage.zzm);
        }
    }
}
