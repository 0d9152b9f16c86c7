/*
 * Turns a list of caption formats into one text track output each, at the same index as the list;
 * outputs stays all null until initTracks runs.
 */
package unnamed;

import com.google.android.exoplayer2.C;

import java.util.List;

public final class ClosedCaptionTrackSet {
    public final List<TrackFormat> formats;
    public final TrackOutput[] outputs;

    public ClosedCaptionTrackSet(List<TrackFormat> list) {
        this.formats = list;
        this.outputs = new TrackOutput[list.size()];
    }

    public void initTracks(TrackOutputHost trackOutputHost, PayloadReader.TrackIdGenerator idGenerator) {
        for (int i = 0; i < this.outputs.length; i++) {
            // A fresh id is generated before each track so every caption format gets its own track
            // id.
            idGenerator.generateNewId();
            TrackOutput output = trackOutputHost.track(idGenerator.getTrackId(), C.TRACK_TYPE_TEXT);
            TrackFormat format = this.formats.get(i);
            String mimeType = format.mimeType;
            // Any format that is not CEA-608 or CEA-708 is rejected with the message shown.
            Logger4.checkArgument("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType), "Invalid closed caption mime type provided: " + mimeType);
            String id = format.id;
            // A format without an id takes the generator's current format id instead.
            if (id == null) {
                id = idGenerator.getFormatId();
            }
            output.format(TrackFormat.createTextFormat(id, mimeType, null, -1, format.selectionFlags, format.language, format.accessibilityChannel, null, Long.MAX_VALUE, format.initializationData));
            this.outputs[i] = output;
        }
    }
}
