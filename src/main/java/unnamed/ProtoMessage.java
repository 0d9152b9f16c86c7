/*
 * A lite generated-style message whose schema info lists only empty entries. dynamicMethod maps
 * operation codes through a lookup table to create instances, builders, schema info or the parser.
 * A default instance is registered at class load, and the parser is created lazily exactly once.
 */
package unnamed;

public final class ProtoMessage extends
    LiteMessage<ProtoMessage, ProtoMessage.Builder> implements
    MessageView {

  public static final class Builder extends
      LiteMessage.BaseBuilder<
          ProtoMessage, Builder> implements
      MessageView {
    public Builder(ProtoMethodMap unused) {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      int method,
      Object arg0,
      Object arg1) {
    // Codes are 1-based, so subtracting one indexes caseIndex, and any case not handled here falls
    // through to the throw.
    switch (ProtoMethodMap.caseIndex[method - 1]) {
      case 1: // new instance
        return new ProtoMessage();
      case 2: // new builder
        return new Builder(null);
      case 6: // memoized initialization state
        // Returning 1 reports the message as initialized without inspecting its fields.
        return (byte) 1;
      case 3: // message info
        {
          Object[] objects = new Object[] {
            "",
            "",
            ""
          };
          return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 7: // set memoized initialization state
        return null;
      case 4: // default instance
        return DEFAULT_INSTANCE;
      case 5: // parser
        {
          MessageParser<ProtoMessage> parser = PARSER;
          // The volatile read lets most calls skip the lock, and the second check inside the lock
          // keeps racing threads from each creating a parser.
          if (parser == null) {
            synchronized (ProtoMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new LiteMessage.InstanceParser<>(
                    DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      default:
        break;
    }
    throw new UnsupportedOperationException();
  }

  public static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
  static {
    // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned when it is
    // registered here.
    LiteMessage.defaultInstances.put(
        ProtoMessage.class,
        DEFAULT_INSTANCE);
  }

  public static volatile MessageParser<ProtoMessage> PARSER;
  public String tag_ = "";
  public String label_ = "";
  public int bitField_;
}
