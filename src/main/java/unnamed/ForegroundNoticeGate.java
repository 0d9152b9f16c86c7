/*
 * Shows the presenter for an activity once, unless a flag-enabled check finds the app is not in
 * the foreground. In that case the callback gets an APP_NOT_FOREGROUND error and, under a second
 * flag, a notice is also sent. shown is set only after show returns normally, so a
 * PresenterException reports an error and leaves a later call free to retry. Destroying the gate
 * also destroys the optional ad holder.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.Nullable;

public final class ForegroundNoticeGate extends BaseGate {

    public final Presenter presenter;
    public final Reporter reporter;
    @Nullable public final ViewHolder adHolder;

    public final int sessionId;

    public boolean shown = false;

    public ForegroundNoticeGate(GateOwner owner, @Nullable ViewHolder adHolder, int sessionId, Reporter reporter, Presenter presenter) {
        super(owner);
        this.adHolder = adHolder;
        this.sessionId = sessionId;
        this.reporter = reporter;
        this.presenter = presenter;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adHolder != null) {
            adHolder.destroy();
        }
    }

    public final void showIfForeground(Activity activity, EventData callback) {
        FlagTemplate<Boolean> checkFlag = SettingsKeys.checkForeground;

        // With checkForeground off, the foreground test is skipped.
        if (AppComponent2.instance.flags.get(checkFlag) && AppComponents.instance.foregroundChecker.isNotForeground(activity)) {
            callback.onError(CommonUtil.buildError(ErrorCode.APP_NOT_FOREGROUND, null, null));

            FlagTemplate<Boolean> notifyFlag = SettingsKeys.reportNotForeground;
            if (AppComponent2.instance.flags.get(notifyFlag)) {
                new ForegroundNotifier(activity.getApplicationContext(), AppComponents.instance.provider.get())
                        .send(AppHolder.Notice.Kind.NOT_FOREGROUND);
            }
            return;
        }

        // Once shown, calls that pass the foreground check return without touching the callback.
        if (shown) {
            return;
        }

        try {
            presenter.show(false, activity);
        }
        catch (PresenterException e) {
            callback.onError(CommonUtil.toError(e));
            return;
        }

        shown = true;
    }

}
