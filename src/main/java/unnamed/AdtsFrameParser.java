/*
 * Runs a three-state machine over incoming bytes: it finds a sync word, gathers the header, then
 * copies the frame's payload to the track output. All state lives in fields, so a header or
 * payload that is split across consume calls resumes where it stopped. createTracks must run
 * before consume, since consume writes to output and the format it sends carries formatId.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

import java.util.Collections;

/**
 * Splits an ADTS stream (AAC audio frames, each behind a 7-byte header, 9 with a CRC) into samples:
 * the first header gives the track's format, each frame's payload becomes one key-frame sample of
 * 1024 audio samples, timed from timeUs on.
 */
public final class AdtsFrameParser {
    /**
     * Indexed by the header's 4-bit sampling-frequency index; indices 13 to 15 have no entry and
     * are rejected as false headers.
     */
    public static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    public final boolean exposeId3;
    @Nullable
    public final String language;
    public final byte[] header = new byte[9];
    public final BitCursor headerBits = new BitCursor(header);
    public TrackOutput output;
    public String formatId;
    /**
     * The format is sent once, from the first valid header; later headers never change it.
     */
    public boolean formatOutput;
    /** Duration of one frame in microseconds; C.TIME_UNSET until the first header is read. */
    public long sampleDurationUs = C.TIME_UNSET;
    /** Time of the next sample in microseconds. */
    public long timeUs;
    public int state;
    public int headerSize;
    public int bytesRead;
    /**
     * Payload bytes of the current frame: frame length minus header size, so the CRC bytes never
     * reach the sample.
     */
    public int sampleSize;
    /**
     * Carried across consume calls so a sync word split between two buffers is still found.
     */
    public boolean lastByteWasFF;

    /** exposeId3: ID3 tags in the stream are given their own track (not read here: the extractor skips leading tags). */
    public AdtsFrameParser(boolean exposeId3, @Nullable String language) {
        this.exposeId3 = exposeId3;
        this.language = language;
    }

    /** 0xFFF followed by layer 0: the first 16 bits of an ADTS header (ignoring the MPEG version and CRC bits). */
    public static boolean isSyncWord(int candidate) {
        // The mask clears bit 3 (MPEG version) and bit 0 (protection absent), so 0xFFF1 and 0xFFF9
        // both match while 0xFFF2 (nonzero layer) does not.
        return (candidate & 0xFFF6) == 0xFFF0;
    }

    public void createTracks(TrackOutputHost host, PayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        formatId = idGenerator.getFormatId();
        output = host.track(idGenerator.getTrackId(), C.TRACK_TYPE_AUDIO);
    }

    /** Drops a partly read frame: after a seek, reading starts again at the next sync word. */
    public void seek() {
        state = STATE_FINDING_SYNC;
        lastByteWasFF = false;
        bytesRead = 0;
    }

    public void consume(BitReader data) {
        // remaining counts bits (a byte takes 8), so the loop runs while at least one whole byte
        // is left.
        while (data.remaining >= 8) {
            switch (state) {
                case STATE_FINDING_SYNC: {
                    int b = data.readUnsignedByte();
                    if (lastByteWasFF && isSyncWord(0xFF00 | b)) {
                        header[0] = (byte) 0xFF;
                        header[1] = (byte) b;
                        // Bit 0 set means no CRC and a 7-byte header; clear means a 2-byte CRC
                        // follows, making 9 bytes.
                        headerSize = (b & 0x01) == 0 ? 9 : 7;
                        bytesRead = 2;
                        state = STATE_READING_HEADER;
                        lastByteWasFF = false;
                    } else {
                        lastByteWasFF = b == 0xFF;
                    }
                    break;
                }
                case STATE_READING_HEADER:
                    // Reads only what this buffer holds; the rest of the header comes in the next
                    // call.
                    while (bytesRead < headerSize && data.remaining >= 8) {
                        header[bytesRead++] = (byte) data.readUnsignedByte();
                    }
                    if (bytesRead == headerSize) {
                        parseHeader();
                    }
                    break;
                default: {
                    int count = Math.min(data.remaining / 8, sampleSize - bytesRead);
                    output.appendData(data, count);
                    bytesRead += count;
                    if (bytesRead == sampleSize) {
                        // Every sample is flagged as a key frame, and timeUs then advances by one
                        // frame's duration.
                        output.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, sampleSize, 0, null);
                        timeUs += sampleDurationUs;
                        state = STATE_FINDING_SYNC;
                        bytesRead = 0;
                    }
                }
            }
        }
    }

    private void parseHeader() {
        headerBits.setPosition(16);
        // The 2-bit profile plus 1 is the audio object type: profile 1 gives type 2, which shows
        // in codecs as mp4a.40.2.
        int audioObjectType = headerBits.readBits(2) + 1;
        int sampleRateIndex = headerBits.readBits(4);
        headerBits.readBits(1);
        int channelConfig = headerBits.readBits(3);
        headerBits.readBits(4);
        int frameLength = headerBits.readBits(13);
        // Frame length includes the header, so a length shorter than the header cannot be a frame.
        if (sampleRateIndex >= SAMPLE_RATES.length || frameLength < headerSize) {
            // not a real header: look for the next sync word
            state = STATE_FINDING_SYNC;
            bytesRead = 0;
            return;
        }
        if (!formatOutput) {
            int sampleRate = SAMPLE_RATES[sampleRateIndex];
            // Two-byte AudioSpecificConfig: 5 bits of object type, 4 of frequency index, 4 of
            // channel configuration, then 3 zero bits; type 2, index 4 and 2 channels give 0x12
            // 0x10.
            byte[] audioSpecificConfig = {
                    (byte) ((audioObjectType << 3) | (sampleRateIndex >> 1)),
                    (byte) (((sampleRateIndex & 1) << 7) | (channelConfig << 3))};
            output.format(new TrackFormat(new Format.Builder()
                    .setId(formatId)
                    .setSampleMimeType("audio/mp4a-latm")
                    .setCodecs("mp4a.40." + audioObjectType)
                    .setChannelCount(channelConfig)
                    .setSampleRate(sampleRate)
                    .setInitializationData(Collections.singletonList(audioSpecificConfig))
                    .setLanguage(language)
                    .build()));
            // Each frame holds 1024 samples; at 44100 Hz this is 1024000000 / 44100 = 23219 us
            // after integer division.
            sampleDurationUs = 1024L * 1000000L / sampleRate;
            formatOutput = true;
        }
        // A frame length of 371 with a 7-byte header leaves 364 payload bytes.
        sampleSize = frameLength - headerSize;
        bytesRead = 0;
        state = STATE_READING_SAMPLE;
    }
}
