// Stand-in for the ads SDK's video playback listener: lets the code compile and run; no video plays.
package unnamed;

public interface PlaybackListener {
}
