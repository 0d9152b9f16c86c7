/*
 * Holds final references to what one transcode needs. The sources list is stored as given, not
 * copied, so changing that list afterwards changes the request.
 */
package unnamed;

import java.util.List;

/**
 * A transcode: the sources, played one after another into sink, sized and encoded after
 * resizerPlan; timeline (or null) maps source times; rotation turns the picture, in degrees.
 */
public class TranscodeRequest {
    public final List<MediaSource> sources;
    public final MediaSink sink;
    public final ResizerPlan resizerPlan;
    public final Timeline timeline;
    public final int rotation;

    public TranscodeRequest(List<MediaSource> sources, MediaSink sink, ResizerPlan resizerPlan, Timeline timeline, int rotation) {
        this.sources = sources;
        this.sink = sink;
        this.resizerPlan = resizerPlan;
        this.timeline = timeline;
        this.rotation = rotation;
    }
}
