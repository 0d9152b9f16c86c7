/*
 * Turns a time within the current source into an output time. The time is capped at the source's
 * duration, mapped through the timeline if there is one, then shifted by startTimeUs.
 */
package unnamed;

/**
 * The output times of the transcoder's current source: the request's timeline (none: unchanged)
 * shifted by startTimeUs, where the previous source ended; times past the source's end give its end.
 */
public final class TimestampAdjuster implements Timeline {
    public final MediaSource source;
    public final long startTimeUs;
    public final Timeline timeline;

    public TimestampAdjuster(VideoTranscoder transcoder, long startTimeUs, Timeline timeline) {
        // The source is fixed here from currentIndex, so a later change to the index does not move
        // this adjuster to another source.
        this.source = transcoder.sources.get(transcoder.currentIndex);
        this.startTimeUs = startTimeUs;
        this.timeline = timeline;
    }

    @Override
    public long getTime(long timeUs) {
        // With duration 5,000,000, startTimeUs 3,000,000 and no timeline, 6,000,000 gives
        // 8,000,000 and 2,000,000 gives 5,000,000.
        long sourceTimeUs = Math.min(timeUs, source.getDurationUs());
        return startTimeUs + (timeline != null ? timeline.getTime(sourceTimeUs) : sourceTimeUs);
    }
}
