/*
 * Lite message type with two repeated lists, two booleans and two ints. dynamicMethod answers the
 * runtime's generic requests by code: a new instance, a builder, schema info, the default instance
 * or a lazily built parser. The static block creates DEFAULT_INSTANCE and registers it, and the
 * Builder constructors and parser both rely on it.
 */
package unnamed;

public final class Message2 extends LiteMessage<Message2, Message2.Builder> 
	implements MessageLike{
	public static final Message2 DEFAULT_INSTANCE;
	public static volatile MessageParser<Message2> PARSER;
	public Supplier2<Message3> zze;
	public Supplier2<EntryMessage> zzf;
	public boolean zzg;
	public boolean zzh;
	public int zzc;
	public int zzd;

	 public Message2() {
		    // Both lists start as the shared empty list, so the setters must copy a list before
		    // they write to it.
		    zze = (Supplier2<Message3>) (Supplier2) ArrayBackedList.EMPTY;
		        zzf = (Supplier2<EntryMessage>) (Supplier2) ArrayBackedList.EMPTY;
		    }
	 
	 public static void setItemB(Message2 message, int idx, EntryMessage value) {
		    // getClass() throws NullPointerException for a null value, so no null element is ever
		    // stored.
		    value.getClass();

		    Supplier2<EntryMessage> tmp = message.zzf;
		    // Copy-on-write: a list that is not mutable is replaced by a mutable copy before set,
		    // so the shared empty list is never changed.
		    if (!tmp.isMutable()) {
		        message.zzf = LiteMessage.mutableCopy(tmp);
		    }
		    message.zzf.set(idx, value);
		    }
	 
	 public static void setItemA(Message2 message, int idx, Message3 value) {
		    value.getClass();
		    Supplier2<Message3> tmp = message.zze;
		    if (!tmp.isMutable()) {
		        message.zze = LiteMessage.mutableCopy(tmp);
		    }
		    message.zze.set(idx, value);
		    }

	 @Override
	 public final Object dynamicMethod(int method, Object arg0, Object arg1) {
		    // The method code is looked up one-based in ORDINALS, so code 1 reads entry 0;
		    // ordinals outside 1 to 7 reach the exception below.
		    switch (EnumIndexMap4.ORDINALS[method - 1]) {
		        case 1:
		            return new Message2();
		        case 2:
		            return new Builder(null);
		        case 3:
		            return new MessageInfo(DEFAULT_INSTANCE, "", new Object[] { "", "", "", Message3.class, "", EntryMessage.class,
		                    "", "" });
		        case 4:
		            return DEFAULT_INSTANCE;
		        case 5:
		            // Double-checked locking on the volatile PARSER field makes concurrent first
		            // calls create and publish a single parser.
		            MessageParser<Message2> tmp = PARSER;
		            if (tmp == null) {
		                synchronized (Message2.class) {
		                    tmp = PARSER;
		                    if (tmp == null) {
		                        tmp = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
		                        PARSER = tmp;
		                    }
		                }
		            }
		            return tmp;
		        case 6:
		            return Byte.valueOf((byte)1);
		        case 7:
		            return null;
		    }
		    throw new UnsupportedOperationException();
		}

	    static {
	        final Message2 tmp = new Message2();
	        DEFAULT_INSTANCE = tmp;
	        // Registering in the shared map lets lookups by class find this default instance.
	        LiteMessage.DEFAULT_INSTANCES.put(Message2.class, tmp);
	    }

	    public static final class Builder extends LiteMessage.BaseBuilder<Message2, Builder> implements MessageLike {
	        public Builder() {
	            super(DEFAULT_INSTANCE);
	        }

			/**
			 * The argument is ignored; dynamicMethod calls this constructor with null.
			 */
			public Builder(EnumIndexMap4 object) {
				super(DEFAULT_INSTANCE);
			}
	    }

}
