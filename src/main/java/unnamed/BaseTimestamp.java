package unnamed;

import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;

/** A command of a stream's splice information section (SCTE-35): ExoPlayer's SpliceCommand. */
public abstract class BaseTimestamp extends SpliceCommand {
}
