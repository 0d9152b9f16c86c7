/*
 * Defines a message holding an update time, app, device and network info, and request and session
 * ids, with all of its behaviour reached through dispatch. The static block registers the default
 * instance with the base class.
 */
package unnamed;

public final class ProtoMessage2
  extends MessageBase<ProtoMessage2, ProtoMessage2.Builder>
  implements MessageLike
{
  public static volatile MessageParser<ProtoMessage2> parser;
  public static final ProtoMessage2 defaultInstance = new ProtoMessage2();
  public int bitField;
  public long updateTime;
  public AppInfo appInfo;
  public DeviceInfo deviceInfo;
  public NetworkInfo2 networkInfo;
  public String requestId = "";
  public String sessionId = "";
  
  static
  {
    MessageBase.defaultInstances.put(ProtoMessage2.class, defaultInstance);
  }
  
  @Override
  public final Object dispatch(int paramInt, Object paramObject1, Object paramObject2)
  {
    // paramInt is one-based; the table maps it to a case, and any unmatched entry throws.
    switch (MethodMap.switchIndex[paramInt - 1])
    {
    case 1: 
      return new ProtoMessage2();
    case 2: 
      return new Builder(null);
    case 3: 
    {
      Object[] fields = { "", "", "", "", "", "", "" };
      return new RawMessageInfo2(defaultInstance, "", fields);
    }
    case 4: 
      return defaultInstance;
    case 5: 
    {
      // Double-checked locking: the volatile field lets later calls skip the lock once a parser is
      // set, and the second check inside the lock stops two threads from each building one.
      Object localObject = parser;
      if (localObject == null) {
        synchronized (ProtoMessage2.class)
        {
          localObject = parser;
          if (localObject == null)
          {
            localObject = new MessageBase.DefaultInstanceParser<>(defaultInstance);
            parser = (MessageParser<ProtoMessage2>)localObject;
          }
        }
      }
      return localObject;
    }
    case 6: 
      // Reports the message as always initialized.
      return (byte) 1;
    case 7: 
      return null;
    default: 
      throw new UnsupportedOperationException();
    }
  }
  
  public static final class Builder
    extends MessageBase.BuilderBase<ProtoMessage2, Builder>
    implements MessageLike
  {
    public Builder(MethodMap paramMethodMap)
    {
      // The method map argument is unused; each builder starts from the default instance.
      super(ProtoMessage2.defaultInstance);
    }
  }
}
