/*
 * Extracts AAC audio from a raw ADTS byte stream. sniff skips leading ID3 tags and accepts the
 * input once a run of frame headers is found, init registers AdtsFrameParser's track, and each
 * read passes up to 2048 bytes to that parser. With flag bit 1 and a known input length, the first
 * read peeks up to 1000 frames to get an average frame size, and a constant-bitrate seek map is
 * built from it; otherwise the stream is reported unseekable. id3Buffer's array is peek scratch
 * for both ID3 and ADTS headers, read bytewise through id3Buffer and bitwise through adtsScratch.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.ConstantBitrateSeekMap;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.util.Util;

public final class AdtsExtractor implements Extractor {
    public static final int ID3_TAG_ID = Util.getIntegerCodeForString("ID3");
    /**
     * Mean ADTS frame length in bytes from the scan in read; -1 until a scan counts at least one
     * frame.
     */
    public int averageFrameSize;
    @Nullable
    public TrackOutputHost trackOutput;
    public final AdtsFrameParser reader;
    public final BitReader buffer;
    public boolean firstSampleWritten;
    public final long firstSampleTimestamp;
    public long timeUs;
    public final BitCursor adtsScratch;
    public boolean isAdtsScanned;
    /**
     * Byte offset just past the leading ID3 tags, set only by the first skipId3Tag call and given
     * to ConstantBitrateSeekMap as the start of frame data.
     */
    public long firstFramePosition;
    public final BitReader id3Buffer;
    public final int flags;
    /**
     * Set once setSeekInfo has been called, so the seek map is sent at most once.
     */
    public boolean outputReady;

    public AdtsExtractor(long firstSampleTimestampUs, int flags) {
        this.firstSampleTimestamp = firstSampleTimestampUs;
        this.timeUs = firstSampleTimestampUs;
        this.flags = flags;
        this.reader = new AdtsFrameParser(true, null);
        this.buffer = new BitReader(2048);
        this.averageFrameSize = -1;
        this.firstFramePosition = -1L;
        this.id3Buffer = new BitReader(10);
        // Bit view over id3Buffer's array, so its bits are whatever the last peekFully copied
        // there.
        this.adtsScratch = new BitCursor(this.id3Buffer.data);
    }

    @Override
    public void init(TrackOutputHost output) {
        this.trackOutput = output;
        this.reader.createTracks(output, new PayloadReader.TrackIdGenerator(Integer.MIN_VALUE, 0, 1));
        output.endTracks();
    }

    @Override
    public void seek(long position, long timeUs) {
        this.firstSampleWritten = false;
        this.reader.seek();
        // Timestamps restart at the requested time plus the constructor's offset; the next read
        // hands this to the parser because firstSampleWritten is cleared.
        this.timeUs = this.firstSampleTimestamp + timeUs;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        int startPosition = this.skipId3Tag(input);
        int endPosition = startPosition;

        while(true) {
            int validFramesCount = 0;
            int validFramesSize = 0;

            while(true) {
                input.peekFully(this.id3Buffer.data, 0, 2, false);
                this.id3Buffer.setPosition(0);
                if (!AdtsFrameParser.isSyncWord(this.id3Buffer.readUnsignedShort())) {
                    // Clear the peek, move the candidate start one byte further and drop the
                    // frames counted so far.
                    input.peekPosition = 0;
                    endPosition += 1;
                    // Searches at most 8192 bytes for a sync word.
                    if (endPosition - startPosition >= 8192) {
                        return false;
                    }

                    input.advancePeekPosition(endPosition, false);
                    break;
                }

                // Tested before this frame's size is added, so at the fourth header the first
                // three frames must total more than 188 bytes; otherwise more headers are read.
                if (++validFramesCount >= 4 && validFramesSize > 188) {
                    return true;
                }

                input.peekFully(this.id3Buffer.data, 0, 4, false);
                // Bits 14 to 26 of these four bytes hold the 13-bit ADTS frame length, which
                // counts the header too.
                this.adtsScratch.setPosition(14);
                int frameSize = this.adtsScratch.readBits(13);
                if (frameSize <= 6) {
                    return false;
                }

                // The 2- and 4-byte peeks already moved 6 bytes into the frame, so this reaches
                // the next header; e.g. a 371-byte frame advances 365.
                input.advancePeekPosition(frameSize - 6, false);
                validFramesSize += frameSize;
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public int read(ExtractorInput input, CounterHolder seekPosition) throws IoFailureException {
        long inputLength = input.length;
        // Bitrate seeking needs flag bit 1 and a known input length, where -1 means unknown.
        boolean canUseScannedBitrate = (this.flags & 1) != 0 && inputLength != -1L;
        if (canUseScannedBitrate && !this.isAdtsScanned) {
            this.averageFrameSize = -1;
            input.peekPosition = 0;
            // ID3 tags are skipped only when reading from the start of the input.
            if (input.position == 0L) {
                this.skipId3Tag(input);
            }

            int frameCount = 0;
            long totalFrameSize = 0L;
            while(input.peekFully(this.id3Buffer.data, 0, 2, true)) {
                this.id3Buffer.setPosition(0);
                if (!AdtsFrameParser.isSyncWord(this.id3Buffer.readUnsignedShort())) {
                    // A lost sync discards the whole scan, so averageFrameSize stays -1 and no
                    // bitrate seek map is built.
                    frameCount = 0;
                    break;
                }

                if (!input.peekFully(this.id3Buffer.data, 0, 4, true)) {
                    break;
                }

                this.adtsScratch.setPosition(14);
                int frameSize = this.adtsScratch.readBits(13);
                if (frameSize <= 6) {
                    this.isAdtsScanned = true;
                    throw new IoFailureException("Malformed ADTS stream");
                }

                totalFrameSize += (long)frameSize;
                ++frameCount;
                // The scan stops after 1000 frames or when the input ends inside a frame; the
                // average covers every frame counted.
                if (frameCount == 1000 || !input.advancePeekPosition(frameSize - 6, true)) {
                    break;
                }
            }

            input.peekPosition = 0;
            if (frameCount > 0) {
                this.averageFrameSize = (int)(totalFrameSize / (long)frameCount);
            } else {
                this.averageFrameSize = -1;
            }

            this.isAdtsScanned = true;
        }

        int bytesRead = input.read(this.buffer.data, 0, 2048);
        boolean eof = bytesRead == -1;
        if (!this.outputReady) {
            canUseScannedBitrate = canUseScannedBitrate && this.averageFrameSize > 0;
            // Decided once: at once if no average exists, otherwise when the parser knows a sample
            // duration or the input ends.
            if (!canUseScannedBitrate || this.reader.sampleDurationUs != C.TIME_UNSET || eof) {
                TrackOutputHost outputHost = this.trackOutput;
                Logger4.checkNotNull(outputHost);
                SeekMap seekMap;
                if (canUseScannedBitrate && this.reader.sampleDurationUs != C.TIME_UNSET) {
                    // Bits per second from bytes per frame and frame duration; e.g. 372-byte
                    // frames lasting 23219 µs give 372*8*1000000/23219 = 128170.
                    int bitrate = (int)((long)(this.averageFrameSize * 8) * 1000000L / this.reader.sampleDurationUs);
                    seekMap = new ConstantBitrateSeekMap(inputLength, this.firstFramePosition, bitrate, this.averageFrameSize);
                } else {
                    seekMap = new SeekMap.Unseekable(C.TIME_UNSET, 0L);
                }

                outputHost.setSeekInfo(seekMap);
                this.outputReady = true;
            }
        }

        if (eof) {
            return -1;
        } else {
            this.buffer.setPosition(0);
            this.buffer.setLimit(bytesRead);
            // Only the first read after construction or seek passes the start time to the parser.
            if (!this.firstSampleWritten) {
                this.reader.timeUs = this.timeUs;
                this.firstSampleWritten = true;
            }

            this.reader.consume(this.buffer);
            return 0;
        }
    }

    public final int skipId3Tag(ExtractorInput input) {
        int skippedBytes = 0;

        while(true) {
            input.peekFully(this.id3Buffer.data, 0, 10, false);
            this.id3Buffer.setPosition(0);
            // Each pass peeks a 10-byte ID3v2 header; when it does not begin with "ID3" the loop
            // ends.
            if (this.id3Buffer.readUnsignedInt24() != ID3_TAG_ID) {
                input.peekPosition = 0;
                // The peek offset is left just past the tags, where the first frame header is
                // expected.
                input.advancePeekPosition(skippedBytes, false);
                if (this.firstFramePosition == -1L) {
                    this.firstFramePosition = (long)skippedBytes;
                }

                return skippedBytes;
            }

            // Skip the two version bytes and the flags byte, then read the syncsafe size, which
            // excludes the 10-byte header; e.g. size 1014 adds 1024.
            this.id3Buffer.skipBytes(3);
            int id3Size = this.id3Buffer.readSynchSafeInt();
            skippedBytes += 10 + id3Size;
            input.advancePeekPosition(id3Size, false);
        }
    }
}
