/*
 * Ten static no-op callbacks, each taking a Player.Listener followed by the event's data; they
 * ignore every argument and return at once, so calling one has no effect.
 */
package unnamed;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Empty default bodies for {@link Player.Listener} callbacks, so that implementers can
 * override only the methods which they are interested in.
 */
public final class EventSinks
{
	public static void onModelChanged(Player.Listener listener, ScaleParameters scaleParameters) {}

	public static void onZoneChanged(Player.Listener listener, ErrorWrapperException exception) {}

	/**
	 * Neither the flag nor the int code is inspected.
	 */
	public static void onModeChanged(Player.Listener listener, boolean success, int error) {}

	public static void onIndexChanged(Player.Listener listener, int index) {}

	public static void onCountChanged(Player.Listener listener, int count) {}

	public static void onVisibilityChanged(Player.Listener listener, boolean visible) {}

	/**
	 * Takes the timeline, an untyped event object and an int reason, all unused.
	 */
	public static void onEventChanged(Player.Listener listener, Timeline timeline, Object event, int reason) {}

	public static void onLayoutChanged(Player.Listener listener, TrackGroupArray groupArray, TrackSelectionArray selectionArray) {}

	public static void onReset(Player.Listener listener) {}

	public static void onFlagChanged(Player.Listener listener, boolean flag) {}
}
