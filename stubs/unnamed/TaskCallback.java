// Part of the interstitial ad slot stand-in (see TaskQueue): the callback an ad slot calls when its ad closes.
package unnamed;

/** Told when a full-screen ad that a TaskQueue showed has been closed. */
public interface TaskCallback {
    void onClosed();
}
