/*
 * Defines a message with two string fields, label and summary, whose presence is tracked as bits
 * in bitField0_. The dispatch method answers numbered requests with a new instance, a builder,
 * schema info, the shared default instance or a lazily created parser, and the static setters
 * write straight into the message they are given.
 */
package unnamed;

public final class DeviceInfo extends MessageBase<DeviceInfo, DeviceInfo.Builder> implements MessageLike {
  public static final DeviceInfo DEFAULT_INSTANCE;
  public static volatile MessageParser<DeviceInfo> PARSER;

  public int bitField0_;
  public String label_ = "";
  public String summary_ = "";

  @Override
  public final Object dispatch(int op, Object arg0, Object arg1) {
    // op is mapped through ordinalMap at op - 1, so op must be at least 1; ordinals without a case
    // reach the exception below.
    switch (EnumIndexMap4.ordinalMap[op - 1]) {
      case 1: return new DeviceInfo();
      case 2: return new Builder();
      case 3: {
        final Object[] objects = new Object[3];
        objects[0] = "";
        objects[1] = "";
        objects[2] = "";
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 4: return DEFAULT_INSTANCE;
      case 5: {
        MessageParser parser;
        // PARSER is volatile, so this double-checked read under the class lock builds the parser
        // at most once.
        if ((parser = PARSER) == null) {
          synchronized (DeviceInfo.class) {
            if ((parser = PARSER) == null) {
              PARSER = parser = new MessageBase.DefaultInstanceParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case 6: {
        return (byte)1;
      }
      case 7: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static final class Builder extends MessageBase.BuilderBase<DeviceInfo, Builder>
  implements MessageLike {
    public Builder() {
      super(DeviceInfo.DEFAULT_INSTANCE);
    }
  }

  static {
    DeviceInfo instance = new DeviceInfo();
    DEFAULT_INSTANCE = instance;
    MessageBase.defaultInstances.put(DeviceInfo.class, instance);
  }

  public static void setLabel(DeviceInfo message, String value) {
    // Throws NullPointerException on a null value before any field changes; flag 1 marks label as
    // set, while setSummary uses flag 2.
    value.getClass();
    message.bitField0_ |= 1;
    message.label_ = value;
  }

  public static void setSummary(DeviceInfo message, String value) {
    value.getClass();
    message.bitField0_ |= 2;
    message.summary_ = value;
  }

}
