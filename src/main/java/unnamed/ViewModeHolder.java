/*
 * Keeps process-wide mutable state in static fields with no synchronization: whichever screen
 * writes last wins, and every value is gone when the process ends. The private constructor
 * prevents instances.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

/**
 * App-wide state shared between screens through static fields: the ad slots, the list layout
 * ("Grid" or "Linear") each kind of screen shows, the selection and lock flags, and the data one
 * screen hands to the next it starts.
 */
public final class ViewModeHolder {
    /** Ad slots; see TaskQueue, which never loads an ad. The two queues are set up by the home screen. */
    public static TaskQueue dashboardQueue;
    /**
     * dashboardQueue and startQueue start null; the other four are built when the class loads,
     * each with a null argument.
     */
    public static TaskQueue startQueue;
    public static TaskQueue taskQueue = new TaskQueue(null);
    public static TaskQueue fullScreenAd = new TaskQueue(null);
    public static TaskQueue adManager = new TaskQueue(null);
    public static TaskQueue instance = new TaskQueue(null);

    /** Layout of the folder and file lists: "Grid" or "Linear". */
    public static String viewMode = "Grid";

    /** Lock state of the app-lock screens. */
    /** The package in front, as the lock service (Monitor) last saw it; "" until the service runs. */
    public static String foregroundPackage = "";
    /**
     * Starts false, as a static boolean, until a screen sets it.
     */
    public static boolean lockEnabled;

    /** Selection state of the vault lists. */
    public static boolean selectionMode;

    /** Handed from one screen to the next it starts. */
    public static Uri uri;
    /**
     * These handoff fields start null, and the receiving screen reads whatever the last sender
     * stored.
     */
    public static ArrayList<String> audioFiles;
    public static ArrayList<String> items;
    public static String currentPath;

    private ViewModeHolder() {
    }
}
