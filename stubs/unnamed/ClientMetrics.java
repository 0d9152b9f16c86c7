// Stand-in for the ads SDK's client signals message: lets the code compile and run; collects and sends nothing.
package unnamed;

/** Holds what the signal tasks write into it; nothing reads or sends it. */
public final class ClientMetrics extends EnumSpec<ClientMetrics, ClientMetrics.ClientMetricsBuilder> {
    public static final ClientMetrics DEFAULT_INSTANCE = new ClientMetrics();

    /** One bit per field below that a task has set. */
    public int presenceBits;
    public long appSetId;
    public long uptime;
    public TriStateResult result;

    public static void setResult(ClientMetrics metrics, TriStateResult result) {
        metrics.result = result;
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 2:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new ClientMetrics();
            case 5:
                return new ClientMetricsBuilder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // No message info and no parser: the stand-in is never read from the wire.
                throw new UnsupportedOperationException();
        }
    }

    public static final class ClientMetricsBuilder extends EnumSpec.MessageBuilder<ClientMetrics, ClientMetricsBuilder> {
        public ClientMetricsBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
