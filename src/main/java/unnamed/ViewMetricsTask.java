/*
 * Collects metrics for one view by reflection and stores them in the task's result. execute calls
 * the reflected method with the view, the context's display metrics and a settings flag. It parses
 * the returned string into ExifTimes and copies those values into a new MetricsEvent, which is
 * then set on the result builder. With a null view it does nothing.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ViewMetricsTask extends ReflectiveCallTask {
    public final View view;

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        if (view != null) {
            // The same flag is passed to the reflected method and also decides whether the fourth
            // value is recorded.
            Boolean bool = AppComponent2.instance.flags.get(SettingsKeys.VIEW_METRICS_ENABLED);
            DisplayMetrics displayMetrics = this.target.context.getResources().getDisplayMetrics();
            // invoke with a null receiver calls the method as static; its reflection exceptions
            // propagate out of execute.
            ExifTimes times = new ExifTimes((String) this.method.invoke(null, this.view, displayMetrics, bool));
            EnumSpec.MessageBuilder eventBuilder = (ClientMetrics.MetricsEvent.Builder) ClientMetrics.MetricsEvent.DEFAULT_INSTANCE.newBuilder();
            long first = times.first;
            // Each field write first checks isBuilt and copies the instance if it was already
            // built, so messages built earlier from this builder are not changed. Each write also
            // sets its presence bit: 4, 8, 16 and 32 for the four values.
            if (eventBuilder.isBuilt) {
                eventBuilder.copyOnWrite();
                eventBuilder.isBuilt = false;
            }
            ClientMetrics.MetricsEvent metricsEvent = (ClientMetrics.MetricsEvent) eventBuilder.instance;
            metricsEvent.bitField0 |= 4;
            metricsEvent.firstValue = first;
            long second = times.second;
            if (eventBuilder.isBuilt) {
                eventBuilder.copyOnWrite();
                eventBuilder.isBuilt = false;
            }
            ClientMetrics.MetricsEvent metricsEvent2 = (ClientMetrics.MetricsEvent) eventBuilder.instance;
            metricsEvent2.bitField0 |= 8;
            metricsEvent2.secondValue = second;
            long third = times.third;
            if (eventBuilder.isBuilt) {
                eventBuilder.copyOnWrite();
                eventBuilder.isBuilt = false;
            }
            ClientMetrics.MetricsEvent metricsEvent3 = (ClientMetrics.MetricsEvent) eventBuilder.instance;
            metricsEvent3.bitField0 |= 16;
            metricsEvent3.thirdValue = third;
            if (bool.booleanValue()) {
                long fourth = times.fourth;
                if (eventBuilder.isBuilt) {
                    eventBuilder.copyOnWrite();
                    eventBuilder.isBuilt = false;
                }
                ClientMetrics.MetricsEvent metricsEvent4 = (ClientMetrics.MetricsEvent) eventBuilder.instance;
                metricsEvent4.bitField0 |= 32;
                metricsEvent4.fourthValue = fourth;
            }
            EnumSpec.MessageBuilder taskBuilder = this.resultType;
            ClientMetrics.MetricsEvent metricsEvent5 = (ClientMetrics.MetricsEvent) eventBuilder.build();
            if (taskBuilder.isBuilt) {
                taskBuilder.copyOnWrite();
                taskBuilder.isBuilt = false;
            }
            // The built event is stored on the result builder after the same copy-on-write check.
            ClientMetrics.setMetricsEvent((ClientMetrics) taskBuilder.instance, metricsEvent5);
        }
    }

    public ViewMetricsTask(MetricContext metricContext, String str, String str2, ClientMetrics.ClientMetricsBuilder clientMetricsBuilder, int i, View view) {
        super(metricContext, str, str2, clientMetricsBuilder, i, 57);
        this.view = view;
    }
}
