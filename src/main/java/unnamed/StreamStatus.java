/*
 * Status queries for a stream: readiness, end, position, liveness and playback.
 */
package unnamed;

public interface StreamStatus
{
	boolean isReady();

	boolean isEnded();

	long getPositionUs();

	boolean isLive();

	boolean isPlaying();
}
