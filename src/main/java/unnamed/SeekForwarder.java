/*
 * Passes progress callbacks through to the owner's progressListener, reading the listener and
 * released flag on every call, so a listener set or cleared later takes effect at once.
 */
package unnamed;

public class SeekForwarder implements ProgressListener {
    public final PlayerSource owner;

    public SeekForwarder(PlayerSource adaptivePlayerSource) {
        this.owner = adaptivePlayerSource;
    }

    @Override
    public void onProgress(long position, long timeUs) {
        PlayerSource source = this.owner;
        ProgressListener listener = source.progressListener;
        // forward only while the source has not been released
        if (listener != null && !source.released) {
            listener.onProgress(position, timeUs);
        }
    }
}
