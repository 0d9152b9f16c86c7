/*
 * Decides whether to show an app rating prompt and, if so, shows it. The conditions come from a
 * private SharedPreferences file that recordLaunch partly maintains. showRatingDialogIfNeeded
 * reads the static instance, which must be assigned first. It checks the agree flag, the launch
 * count, the days since install and the remind interval in that order, then builds or reuses an
 * AlertDialog cached in DialogHolder for the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import java.util.Date;

public class RatingDialog {
  public static RatingDialog instance;
  public final DialogOptions dialogConfig = new DialogOptions();
  public Context context;
  /**
   * Both thresholds use -1 to turn their check off, so their conditions pass.
   */
  public int minDaysSinceInstall = -1;
  public int minLaunchTimes = -1;
  /**
   * Counted in days from the timestamp stored under the remind interval key; with no stored value
   * (0), the check always passes.
   */
  public int remindIntervalDays = 1;
  // when set, the dialog is shown without checking the stored conditions
  public boolean rated = false;

  public RatingDialog(Context context) {
    this.context = context;
  }

  public static boolean showRatingDialogIfNeeded(Activity activity) {
    RatingDialog rating = instance;
    boolean show;
    if (rating.rated) {
      show = true;
    } else if (!rating.context.getSharedPreferences("andialog_rate_pref_file", Context.MODE_PRIVATE).getBoolean("andialog_rate_is_agree_show_dialog", true)) {
      show = false;
    } else {
      boolean passed;
      if (rating.minLaunchTimes != -1) {
        // For example, minLaunchTimes 5 with 4 recorded launches fails, and the dialog is not
        // shown.
        if (rating.context.getSharedPreferences("andialog_rate_pref_file", Context.MODE_PRIVATE).getInt("andialog_rate_launch_times", 0) >= rating.minLaunchTimes) {
          passed = true;
        } else {
          passed = false;
        }
      } else {
        passed = true;
      }

      if (passed) {
        if (rating.minDaysSinceInstall != -1) {
          // A missing install date reads as 0, so the elapsed time counts from the epoch and the
          // check passes.
          passed = isIntervalElapsed(rating.context.getSharedPreferences("andialog_rate_pref_file", Context.MODE_PRIVATE).getLong("andialog_rate_install_date", 0L), rating.minDaysSinceInstall);
        } else {
          passed = true;
        }

        if (passed && isIntervalElapsed(rating.context.getSharedPreferences("andialog_rate_pref_file", Context.MODE_PRIVATE).getLong("andialog_rate_remind_interval", 0L), rating.remindIntervalDays)) {
          show = true;
        } else {
          show = false;
        }
      } else {
        show = false;
      }
    }

    if (show) {
      rating = instance;
      // A finishing activity gets no dialog, but the method still returns true because show was
      // already decided.
      if (!activity.isFinishing()) {
        // The holder is created from the first activity that reaches this point, and again when
        // another activity does.
        if (DialogHolder.instance == null || DialogHolder.context != activity) {
          synchronized (DialogHolder.class) {
            if (DialogHolder.instance == null || DialogHolder.context != activity) {
              DialogHolder.instance = new DialogHolder(activity);
              DialogHolder.dialog = null;
            }
          }
        }
        DialogOptions options = rating.dialogConfig;
        // The dialog is built once per activity and reused, so later option changes do not reach
        // it. Set texts take precedence over resource ids.
        if (DialogHolder.dialog == null) {
          Context holderContext = DialogHolder.context;
          AlertDialog.Builder builder = new AlertDialog.Builder(holderContext, options.themeResId);
          String message = options.messageText;
          if (message == null) {
            message = holderContext.getString(options.messageResId);
          }

          builder.setMessage(message);
          if (options.showTitle) {
            String title = options.titleText;
            if (title == null) {
              title = holderContext.getString(options.titleResId);
            }

            builder.setTitle(title);
          }

          builder.setCancelable(options.cancelable);
          ButtonListener listener = options.listener;
          String label = options.positiveText;
          if (label == null) {
            label = holderContext.getString(options.positiveResId);
          }

          builder.setPositiveButton(label, new PositiveListener(options, holderContext, listener));
          if (options.showNeutralButton) {
            label = options.neutralText;
            if (label == null) {
              label = holderContext.getString(options.neutralResId);
            }

            builder.setNeutralButton(label, new NeutralListener(holderContext, listener));
          }

          label = options.negativeText;
          if (label == null) {
            label = holderContext.getString(options.negativeResId);
          }

          builder.setNegativeButton(label, new NegativeListener(holderContext, listener));
          DialogHolder.dialog = builder.create();
        }

        AlertDialog shown = (AlertDialog) DialogHolder.dialog;
        shown.show();

        // Stacks the dialog buttons vertically; any failure, such as a parent that is not a
        // LinearLayout, is ignored and the dialog stays as built.
        try {
          ((LinearLayout) shown.getButton(AlertDialog.BUTTON_POSITIVE).getParent()).setOrientation(LinearLayout.VERTICAL);
        } catch (Exception ignored) {
        }
      }
    }

    return show;
  }

  public void recordLaunch() {
    // The install time is written only once, when no value is stored yet, so later launches keep
    // the first date.
    if (this.context.getSharedPreferences("andialog_rate_pref_file", Context.MODE_PRIVATE).getLong("andialog_rate_install_date", 0L) == 0L) {
      SharedPreferences.Editor editor = this.context.getSharedPreferences("andialog_rate_pref_file", Context.MODE_PRIVATE).edit();
      editor.putLong("andialog_rate_install_date", (new Date()).getTime());
      editor.apply();
    }

    Context context = this.context;
    // Read, increment and store are separate steps, and apply writes asynchronously.
    int launchTimes = context.getSharedPreferences("andialog_rate_pref_file", Context.MODE_PRIVATE).getInt("andialog_rate_launch_times", 0) + 1;
    SharedPreferences.Editor editor = context.getSharedPreferences("andialog_rate_pref_file", Context.MODE_PRIVATE).edit();
    editor.putInt("andialog_rate_launch_times", launchTimes);
    editor.apply();
  }

  public static boolean isIntervalElapsed(long since, int days) {
    // The 24L makes the product a long, so large day counts do not overflow int; one day is
    // 86,400,000 ms.
    return (new Date()).getTime() - since >= days * 24L * 60 * 60 * 1000;
  }
}
