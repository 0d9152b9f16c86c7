/*
 * Declares no reader methods itself; it only nests TrackIdGenerator, on which generateNewId must
 * be called once per track before that track's ids are read.
 */
package unnamed;

/** Readers of the payloads of a stream's packets. */
public interface PayloadReader {
    /** Hands out track ids (first, first + increment, ...) and format ids "program/track" for the tracks a reader creates. */
    final class TrackIdGenerator {
        public final String formatIdPrefix;
        public final int firstTrackId;
        public final int trackIdIncrement;
        public int trackId;
        public String formatId;

        public TrackIdGenerator(int programNumber, int firstTrackId, int trackIdIncrement) {
            // Integer.MIN_VALUE means no program number, which gives bare format ids such as "7"
            // instead of "1/7".
            this.formatIdPrefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
            this.firstTrackId = firstTrackId;
            this.trackIdIncrement = trackIdIncrement;
            // Integer.MIN_VALUE marks that no id has been generated yet; getTrackId checks for it.
            this.trackId = Integer.MIN_VALUE;
            this.formatId = "";
        }

        public void generateNewId() {
            // With first 10 and increment 5, successive calls give 10, 15, 20, and with program 1
            // the format ids "1/10", "1/15", "1/20".
            trackId = trackId == Integer.MIN_VALUE ? firstTrackId : trackId + trackIdIncrement;
            formatId = formatIdPrefix + trackId;
        }

        public int getTrackId() {
            if (trackId == Integer.MIN_VALUE) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
            return trackId;
        }

        public String getFormatId() {
            // Called only for its check, so no format id is handed out before the first
            // generateNewId.
            getTrackId();
            return formatId;
        }
    }
}
