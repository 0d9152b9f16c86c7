package unnamed;

import android.app.Activity;

public final class BackPressCallback extends pr7.a {
    public final Activity activity;
    public final y58 saveStateCallback;

    public BackPressCallback(pr7.b dispatcher, Activity activity, y58 saveStateCallback) {
        dispatcher.this$0.super(true);
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.saveStateCallback = saveStateCallback;
    }

    @Override
    public final void a() {
        dispatcher.this$0.h.onActivitySaveInstanceState(new DrawableObjectWrapper<Activity>(activity), saveStateCallback, c);
    }

    public final pr7.b dispatcher;
}
