package unnamed;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;

/** A metadata entry of a media file under its frame id ("COMM", ...): ExoPlayer's ID3 frame. */
public abstract class NamedRecord extends Id3Frame {
    public NamedRecord(String id) {
        super(id);
    }
}
