/*
 * Runs a reflected static method, parses its string result into two long values and stores them in
 * the shared metrics builder while holding its lock. Before each write, the builder's message is
 * made writable again if it was already built. Then a presence bit is set next to the value: 4096
 * for the first value, 8192 for the second.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class ClientInfoCollector extends ReflectiveCallTask {

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        synchronized (this.resultType) {
            // A static method is invoked (null receiver); ExifTimes parses its String result into
            // longs.
            ExifTimes pair = new ExifTimes((String) this.method.invoke(null));
            EnumSpec.MessageBuilder messageBuilder = this.resultType;
            long first = pair.first;
            // Once the message is built, copyOnWrite runs before any field is set and the flag is
            // cleared, so the second write below skips the copy.
            if (messageBuilder.isBuilt) {
                messageBuilder.copyOnWrite();
                messageBuilder.isBuilt = false;
            }
            ClientMetrics clientMetrics = (ClientMetrics) messageBuilder.instance;
            clientMetrics.presenceBits |= 4096;
            clientMetrics.firstValue = first;
            EnumSpec.MessageBuilder messageBuilder2 = this.resultType;
            long second = pair.second;
            if (messageBuilder2.isBuilt) {
                messageBuilder2.copyOnWrite();
                messageBuilder2.isBuilt = false;
            }
            ClientMetrics clientMetrics2 = (ClientMetrics) messageBuilder2.instance;
            clientMetrics2.presenceBits |= 8192;
            clientMetrics2.secondValue = second;
        }
    }

    public ClientInfoCollector(MetricContext metricContext, String str, String str2, ClientMetrics.ClientMetricsBuilder clientMetricsBuilder, int i) {
        super(metricContext, str, str2, clientMetricsBuilder, i, 51);
    }
}
