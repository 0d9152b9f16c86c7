/*
 * Runs a pause sequence on the ActivityHost and ignores its input: refresh only when
 * settings.enabled is set, then release, then onPause only if the pauseEnabled flag in
 * AppComponent2.instance.flags is true. It returns whatever producer.produce yields.
 */
package unnamed;

public final class ActivityPauseFunction implements ObjectFunction {
	public final ActivityHost activity;
	
	public final AppSettings settings;
	
	public final ResultProducer producer;
	
	@Override
	public final Object apply(Object input) {
		ActivityHost activity = this.activity;
		AppSettings settings   = this.settings;
		ResultProducer producer     = this.producer;
		if (settings.enabled) {
			activity.refresh();
		}
		activity.release();
		FlagTemplate<Boolean> key = SettingsKeys.pauseEnabled;
		if (AppComponent2.instance.flags.get(key).booleanValue()) {
			activity.onPause();
		}
		return producer.produce();
	}
	
	public ActivityPauseFunction(ConfigFetcher fetcher, ActivityHost activity, AppSettings settings, ResultProducer producer) {
		this.activity = activity;
		this.settings = settings;
		this.producer = producer;
	}
}
