/*
 * Copies the fields the track code reads out of an exoplayer Format once, when constructed, and
 * keeps the Format itself for code that needs the rest. createTextFormat builds such a Format
 * through Format.Builder and wraps it.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.List;

/**
 * A media format: the fields the track code reads, taken from the exoplayer Format it wraps.
 */
public final class TrackFormat {
    public final Format format;
    public final String id;
    public final String mimeType;
    public final String language;
    public final int selectionFlags;
    public final int accessibilityChannel;
    public final List<byte[]> initializationData;

    public TrackFormat(Format format) {
        this.format = format;
        this.id = format.id;
        // mimeType comes from the sample MIME type, not the container MIME type.
        this.mimeType = format.sampleMimeType;
        this.language = format.language;
        this.selectionFlags = format.selectionFlags;
        this.accessibilityChannel = format.accessibilityChannel;
        // The list is shared with the Format, not copied.
        this.initializationData = format.initializationData;
    }

    public static TrackFormat createTextFormat(String id, String sampleMimeType, String codecs, int bitrate,
            int selectionFlags, String language, int accessibilityChannel, DrmInitData drmInitData,
            long subsampleOffsetUs, List<byte[]> initializationData) {
        // The one bitrate becomes both the average and the peak bitrate; other Format fields keep
        // the builder's defaults.
        return new TrackFormat(new Format.Builder()
                .setId(id)
                .setSampleMimeType(sampleMimeType)
                .setCodecs(codecs)
                .setAverageBitrate(bitrate)
                .setPeakBitrate(bitrate)
                .setSelectionFlags(selectionFlags)
                .setLanguage(language)
                .setAccessibilityChannel(accessibilityChannel)
                .setDrmInitData(drmInitData)
                .setSubsampleOffsetUs(subsampleOffsetUs)
                .setInitializationData(initializationData)
                .build());
    }
}
