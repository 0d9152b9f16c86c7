// Stand-in for the ads SDK's client signals message: lets the code compile and run; collects and sends nothing.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Holds what the signal tasks write into it; nothing reads or sends it. */
public final class ClientMetrics extends EnumSpec<ClientMetrics, ClientMetrics.ClientMetricsBuilder> {
    public static final ClientMetrics DEFAULT_INSTANCE = new ClientMetrics();

    /** One bit per field below that a task has set. */
    public int presenceBits;
    public long appSetId;
    public long uptime;
    public long firstValue;
    public long secondValue;
    public long status;
    public long timestamp;
    public String sourceId = "";
    public String signalId = "";
    public String signalType = "";
    public String signalHash = "";
    public String signalVersion = "";
    public TriStateResult result;
    public MetricsEvent metricsEvent;
    public List<String> fields = new ArrayList<>();

    public static ClientMetricsBuilder newBuilder() {
        return new ClientMetricsBuilder();
    }

    /** Appends value to the repeated string field; a built message's list is copied first, so it never changes. */
    public static void addField(ClientMetrics metrics, String value) {
        metrics.fields = new ArrayList<>(metrics.fields);
        metrics.fields.add(value);
    }

    public static void setSignalId(ClientMetrics metrics, String value) {
        metrics.signalId = value;
    }

    public static void setSignalType(ClientMetrics metrics, String value) {
        metrics.signalType = value;
    }

    public static void setSignalHash(ClientMetrics metrics, String value) {
        metrics.signalHash = value;
    }

    public static void setSignalVersion(ClientMetrics metrics, String value) {
        metrics.signalVersion = value;
    }

    public static void setResult(ClientMetrics metrics, TriStateResult result) {
        metrics.result = result;
    }

    public static void setMetricsEvent(ClientMetrics metrics, MetricsEvent event) {
        metrics.metricsEvent = event;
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

        public void setStatus(long value) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            instance.status = value;
        }

        public void setFirstValue(long value) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            instance.presenceBits |= 4096;
            instance.firstValue = value;
        }

        public void setSecondValue(long value) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            instance.presenceBits |= 8192;
            instance.secondValue = value;
        }
    }

    /** The view signal values of the message (bits 4 to 32 of bitField0 mark them set). */
    public static final class MetricsEvent extends EnumSpec<MetricsEvent, MetricsEvent.Builder> {
        public static final MetricsEvent DEFAULT_INSTANCE = new MetricsEvent();

        public int bitField0;
        public long firstValue;
        public long secondValue;
        public long thirdValue;
        public long fourthValue;

        public Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Object dynamicMethod(int method, Object arg0, Object arg1) {
            switch (method) {
                case 1:
                    return (byte) 1;
                case 2:
                    return null;
                case NEW_MUTABLE_INSTANCE:
                    return new MetricsEvent();
                case 5:
                    return new Builder();
                case 6:
                    return DEFAULT_INSTANCE;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final class Builder extends EnumSpec.MessageBuilder<MetricsEvent, Builder> {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }
        }
    }
}
