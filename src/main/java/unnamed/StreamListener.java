/*
 * Contract for starting, stopping and releasing a stream source, and for creating streams by
 * bitrate and removing them.
 */
package unnamed;

public interface StreamListener {
    void start(PlaybackController controller, boolean enabled, StreamEventListener listener);

    void stop();

    void release();

    StreamHandle createStream(int bitrate, StreamRequest params);

    void removeListener(StreamHandle listener);
}
