package unnamed;

import android.app.Activity;

public final class ActivityScreenCallback extends AnalyticsClient.Task {
    public final AnalyticsClient owner;
    public final Activity activity;
    public final String screenClass;
    public final String screenName;

    public ActivityScreenCallback(AnalyticsClient owner, Activity activity, String screenName, String screenClass) {
        owner.super(true);
        this.owner = owner;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    public final void onPerform() {
        this.owner.service.setCurrentScreen(new DrawableObjectWrapper<>(this.activity), this.screenName, this.screenClass, this.timestamp);
    }
}
