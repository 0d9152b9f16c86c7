/*
 * A final class whose one constructor takes per-renderer track types, track groups and support
 * arrays, plus one further ExoPlayer TrackGroupArray.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class MappedTrackInfo {
    public MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups,
            int[] rendererMixedMimeTypeAdaptiveSupports, int[][][] rendererFormatSupports, TrackGroupArray unmappedTrackGroups) {
    }
}
