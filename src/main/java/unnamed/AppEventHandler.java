/*
 * Reacts to an app event by optionally sending a report and then stopping a lifecycle object, and
 * ignores state-change notifications. Both callbacks share the five collaborators fixed at
 * construction.
 */
package unnamed;

import android.content.Context;

final public class AppEventHandler implements AppEventListener
{
    final public Context context;
    final public AdRequestParameters session;
    final public ClockSource config;
    final public LicenseStore statsCollector;
    final public Stoppable lifecycle;

    public AppEventHandler(Context context, AdRequestParameters session, ClockSource config, LicenseStore statsCollector, Stoppable lifecycle)
    {
        this.context = context;
        this.session = session;
        this.config = config;
        this.statsCollector = statsCollector;
        this.lifecycle = lifecycle;
    }

    @Override
    final public void onStateChanged(ResultPair pair)
    {

    }

    @Override
    final public void onAppEvent(CauseHolder cause)
    {
        // The report goes out only when the global reporting flag is set. stop() runs either way,
        // after any send.
        if (FlagRegistry.instance.flags.get(SettingsKeys.REPORTING_ENABLED).booleanValue())
        {
            WriterState collector = statsCollector.getState();

            AppComponents.instance.reporter.send(context, config, false, collector, (collector != null) ? collector.path : null, session.tag, null);
        }

        lifecycle.stop();
    }
}
