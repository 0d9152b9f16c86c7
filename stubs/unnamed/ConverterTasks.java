// Part of the interstitial ad slot stand-in (see TaskQueue): the converter tiles' ad slot.
package unnamed;

/** The full-screen ad slot of the converter tiles (a TaskQueue, which never loads an ad). */
public final class ConverterTasks {
    public static final TaskQueue instance = new TaskQueue(null);

    private ConverterTasks() {
    }
}
