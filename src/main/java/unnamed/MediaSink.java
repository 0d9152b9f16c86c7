package unnamed;

/** Where a transcode writes its encoded samples. */
public interface MediaSink {
}
