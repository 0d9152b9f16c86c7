/*
 * Sniffs and reads a packetised stream one step per call to d, which returns 0 to be called again,
 * 1 to be resumed at positionHolder.a, and -1 at the end. With a known input length, d first scans
 * the end and then the start for SCRs to derive a duration, then publishes a seek map once. After
 * that each call handles one start code: pack and header blocks are skipped, and audio and video
 * packets go to a per-stream reader that decodes header timestamps through one shared adjuster and
 * passes the payload on. g resets that timing for a seek.
 */
package unnamed;

import android.util.SparseArray;

/**
 * Reads pack-delimited packets, creates one reader per recognised stream id, and passes each
 * payload on with its timestamp.
 */
public final class PsExtractor implements z43
{
    /**
     * Per-stream state: the header flags and header length of the current packet, its time, and a
     * 64-byte buffer for header bytes.
     */
    public static final class StreamReader
    {
        public boolean ptsFound;
        public boolean dtsFound;
        public boolean firstDtsSeen;
        public int headerLength;
        public long timeUs;
        public final i73 elementaryReader;
        public final pf3 timestampAdjuster;
        /**
         * Fixed at 64 bytes; each packet's three leading header bytes and then its header
         * extension are copied in and read bit by bit.
         */
        public final ff3 buffer;

        public StreamReader(i73 elementary, pf3 timestamp)
        {
            elementaryReader = elementary;
            timestampAdjuster = timestamp;
            buffer = new ff3(new byte[64]);
        }
    }

    /**
     * Set once the scan limit is passed; from then on no new readers are made and output.h() is
     * not called again.
     */
    public boolean tracksComplete;
    public boolean seenAudio;
    public boolean seenVideo;
    /**
     * Input position when the latest audio or video reader was made; the scan limit counts from it
     * once both kinds are seen.
     */
    public long lastTrackPosition;
    /**
     * Made only when a duration was found; g passes it seek times and d hands reading to it while
     * its c field is set.
     */
    public r73 seeker;
    public a53 output;
    public boolean initialized;
    /**
     * One adjuster for the whole input, given to every StreamReader, so all streams share one time
     * base.
     */
    public final pf3 timestampAdjuster;
    public final gf3 scratch;
    /**
     * Keyed by the low byte of the start code, so keys run from 0 to 255; ids that get no reader
     * never get an entry.
     */
    public final SparseArray<StreamReader> streamReaders;
    /**
     * State of the duration scan: e and g record the end scan and its last SCR, d and f the start
     * scan and its first SCR, h the duration and a the SCR converter; while c is set, d skips the
     * scan.
     */
    public final s73 psHeader;

    public PsExtractor()
    {
        timestampAdjuster = new pf3(0L);
        scratch = new gf3(4096);
        streamReaders = new SparseArray<>();
        psHeader = new s73();
    }

    @Override
    public void f(a53 output1)
    {
        // Must be set before the first d, which publishes the seek map to it and registers every
        // new stream reader with it.
        output = output1;
    }

    @Override
    public void g(long position, long timeUs)
    {
        // On a seek the adjuster is re-based to timeUs, except when its first sample time is 0 or
        // already equals timeUs.
        if (timestampAdjuster.c() != -9223372036854775807L)
        {
            long firstSampleTime = timestampAdjuster.a;
            if (firstSampleTime != 0L && firstSampleTime != timeUs) {
                timestampAdjuster.c = -9223372036854775807L;
                timestampAdjuster.d(timeUs);
            }
        } else {
            timestampAdjuster.c = -9223372036854775807L;
            timestampAdjuster.d(timeUs);
        }
        t43 binarySeeker = seeker;
        if (binarySeeker != null)
        {
            // The seeker, when one exists, gets the target time as well.
            binarySeeker.d(timeUs);
        }
        // Clearing firstDtsSeen lets the first DTS after the seek reach the adjuster again.
        for (int i = 0; i < streamReaders.size(); i++)
        {
            StreamReader reader = streamReaders.valueAt(i);
            reader.firstDtsSeen = false;
            reader.elementaryReader.c();
        }
    }

    @Override
    public void release()
    {
    }

    @Override
    public boolean i(w43 input)
    {
        // The 14-byte header must carry the fixed marker bits checked below. The count in the low
        // 3 bits of byte 13 is then skipped, and the next 3 bytes must be 0x000001.
        byte[] header = new byte[14];
        // Reads the fixed 14 bytes; the first four, combined big-endian, must give 442
        // (0x000001BA).
        input.d(header, 0, 14, false);
        // pack start code
        if (442 != ((header[0] & 0xff) << 24 | (header[1] & 0xff) << 16 | (header[2] & 0xff) << 8 | header[3] & 0xff)) {
            return false;
        }
        // The mask keeps bits 7, 6 and 2, so only the pattern 01...1.. gives 68 (0x44): a byte of
        // 0x44 passes and 0x84 fails.
        if ((header[4] & 0xc4) != 68) {
            return false;
        }
        if ((header[6] & 4) != 4) {
            return false;
        }
        if ((header[8] & 4) != 4) {
            return false;
        }
        if ((header[9] & 1) != 1) {
            return false;
        }
        if ((header[12] & 3) != 3) {
            return false;
        }
        input.a(header[13] & 7, false);
        input.d(header, 0, 3, false);
        // next start code prefix
        return 1 == ((header[0] & 0xff) << 16 | (header[1] & 0xff) << 8 | header[2] & 0xff);
    }

    @Override
    public int d(w43 input, f53 positionHolder) throws k23
    {
        // -1 means the length is unknown; then no duration scan runs, bytesLeft stays -1, and the
        // end shows only as a failed read.
        long inputLength = input.c;
        // With a known length, the last and then the first SCR are found by scanning up to 20000
        // bytes at each end, before any packets are read.
        if (inputLength != -1L && !psHeader.c) {
            if (psHeader.e) {
                // When the end scan found no SCR, the start scan and the duration are skipped.
                if (psHeader.g != -9223372036854775807L) {
                    if (!psHeader.d) {
                        // search the start of the stream for the first timestamp
                        int bytesToSearch = (int) Math.min(20000L, input.c);
                        // The start scan needs the read position at 0, so it returns 1 with target
                        // 0 in positionHolder.a.
                        if (input.d != 0L) {
                            positionHolder.a = 0L;
                            return 1;
                        }
                        psHeader.b.w(bytesToSearch);
                        input.f = 0;
                        input.d(psHeader.b.a, 0, bytesToSearch, false);
                        gf3 buffer = psHeader.b;
                        long firstScr = -9223372036854775807L;
                        int end = buffer.c;
                        // Stops at end - 4 so the four bytes compared at pos are inside the
                        // buffer; in a 20000-byte buffer starting at 0, the last pos tried is
                        // 19996.
                        for (int pos = buffer.b; pos < end - 3; pos++) {
                            if (psHeader.b(buffer.a, pos) == 442) {
                                // Moves just past the four-byte code, where s73.c reads the SCR;
                                // an unset result sends the scan on to the next candidate.
                                buffer.A(pos + 4);
                                long scr = s73.c(buffer);
                                if (scr != -9223372036854775807L) {
                                    firstScr = scr;
                                    break;
                                }
                            }
                        }
                        // If no pack header in the scanned bytes yields an SCR, the first SCR
                        // stays at the -9223372036854775807 marker.
                        psHeader.f = firstScr;
                        psHeader.d = true;
                        return 0;
                    }
                    if (psHeader.f != -9223372036854775807L) {
                        long firstTime = psHeader.a.b(psHeader.f);
                        // Duration is the converted last SCR minus the converted first SCR. It
                        // stays unset if either scan found nothing.
                        psHeader.h = psHeader.a.b(psHeader.g) - firstTime;
                    }
                }
                // Once the end scan is done, each call passes the input to psHeader.a and returns
                // 0, leaving further steps to psHeader's own flags.
                psHeader.a(input);
                return 0;
            }
            // search the end of the stream for the last timestamp
            long remaining = input.c;
            // For a 50000-byte input this reads the last 20000 bytes from offset 30000. Shorter
            // inputs are read whole from offset 0.
            int bytesToSearch = (int) Math.min(20000L, remaining);
            long searchStart = remaining - bytesToSearch;
            if (input.d == searchStart) {
                psHeader.b.w(bytesToSearch);
                input.f = 0;
                input.d(psHeader.b.a, 0, bytesToSearch, false);
                gf3 buffer = psHeader.b;
                long lastScr = -9223372036854775807L;
                int start = buffer.b;
                // Scans backwards so the last pack header with a readable SCR wins.
                for (int pos = buffer.c - 4; pos >= start; pos--) {
                    if (psHeader.b(buffer.a, pos) == 442) {
                        buffer.A(pos + 4);
                        long scr = s73.c(buffer);
                        if (scr != -9223372036854775807L) {
                            lastScr = scr;
                            break;
                        }
                    }
                }
                psHeader.g = lastScr;
                psHeader.e = true;
                return 0;
            }
            // The input is not at the scan start yet, so the caller is asked to move there; the
            // next call then finds input.d equal to searchStart and scans.
            positionHolder.a = searchStart;
            return 1;
        }
        // Runs once, after any scan, so the seek map carries the duration found.
        if (!initialized) {
            initialized = true;
            long durationUs = psHeader.h;
            g53 seekMap;
            // A seeker is created only when a duration was found; otherwise the map is built from
            // the unset duration.
            if (durationUs != -9223372036854775807L) {
                // Built from the same SCR converter, the duration and the input length; its seek
                // map is the one published.
                seeker = new r73(psHeader.a, durationUs, inputLength);
                seekMap = seeker.a;
            } else {
                seekMap = new g53.b(durationUs, 0L);
            }
            output.a(seekMap);
        }
        t43 binarySeeker = seeker;
        // While seeker.c is set, reading is handed to the seeker.
        if (binarySeeker != null && binarySeeker.c != null) {
            return seeker.a(input, positionHolder, null);
        }
        input.f = 0;
        long bytesLeft = -1L;
        if (inputLength != -1L) {
            // With a length of 1000 and c() at 998, 2 bytes remain and the check below returns -1.
            bytesLeft = inputLength - input.c();
        }
        // Fewer than 4 bytes left cannot hold a start code, so reading ends.
        if (bytesLeft != -1L && bytesLeft < 4L) {
            return -1;
        }
        if (!input.d(scratch.a, 0, 4, true)) {
            return -1;
        }

        scratch.A(0);
        int nextStartCode = scratch.d();
        // 441 ends reading. 442 skips 14 bytes plus the low 3 bits of the byte at offset 9. 443
        // skips 6 bytes plus the length read after the code.
        if (nextStartCode == 441) {
            return -1;
        } else if (nextStartCode == 442) {
            input.d(scratch.a, 0, 10, false);
            scratch.A(9);
            // A value of 5 in the low 3 bits makes 19 bytes skipped.
            input.h((scratch.p() & 7) + 14);
            return 0;
        } else if (nextStartCode == 443) {
            input.d(scratch.a, 0, 2, false);
            scratch.A(0);
            // A length of 12 skips 18 bytes.
            input.h(scratch.u() + 6);
            return 0;
        } else if (((nextStartCode & ~0xff) >> 8) != 1) {
            // A value whose upper 24 bits are not 0x000001 is no start code, so the input moves on
            // one byte and tries again next call; 0x000001E0 gets past this test while 0x00000200
            // does not.
            input.h(1);
            return 0;
        } else {
            int streamId = nextStartCode & 0xff;
            StreamReader reader = streamReaders.get(streamId);
            // New readers are created only until the scan limit: 8192 bytes past the last new
            // track once audio and video were both seen, otherwise 1048576 bytes.
            if (!tracksComplete) {
                if (reader == null) {
                    i73 elementaryReader = null;
                    // Id 189 and ids 192 to 223 get audio readers, and ids 224 to 239 get video
                    // readers. Any other id gets no reader, so its packets are skipped.
                    if (streamId == 189) {
                        elementaryReader = new c73(null);
                        seenAudio = true;
                        lastTrackPosition = input.d;
                    } else if ((streamId & 0xe0) == 192) {
                        elementaryReader = new o73(null);
                        seenAudio = true;
                        lastTrackPosition = input.d;
                    } else if ((streamId & 0xf0) == 224) {
                        elementaryReader = new j73(null);
                        seenVideo = true;
                        lastTrackPosition = input.d;
                    }
                    if (elementaryReader != null) {
                        // The elementary reader is set up on output with a b83.d built from the
                        // stream id, once, when its reader is made.
                        b83.d idGenerator = new b83.d(Integer.MIN_VALUE, streamId, 256);
                        elementaryReader.e(output, idGenerator);
                        reader = new StreamReader(elementaryReader, timestampAdjuster);
                        streamReaders.put(streamId, reader);
                    }
                }
                // With both kinds seen and the latest new track at position 50000, the limit is
                // 58192; until then it stays 1048576 whatever lastTrackPosition is.
                long maxSearchPosition = seenAudio && seenVideo ? lastTrackPosition + 8192L : 1048576L;

                // Passing the limit sets tracksComplete, so output.h() runs once and ids still
                // without a reader stay without one.
                if (input.d > maxSearchPosition) {
                    tracksComplete = true;
                    output.h();
                }
            }

            input.d(scratch.a, 0, 2, false);
            scratch.A(0);
            // Packet length counts the 4-byte start code and the 2-byte length field, plus the
            // length value.
            int packetLength = scratch.u() + 6;
            if (reader == null) {
                // Streams without a reader are skipped whole; a length field of 2000 skips 2006
                // bytes.
                input.h(packetLength);
            } else {
                scratch.w(packetLength);
                // Reads the whole packet, start code and length field included, into scratch.
                input.g(scratch.a, 0, packetLength, false);
                // Offset 6 is the first byte after the start code and the length field.
                scratch.A(6);
                gf3 packet = scratch;
                // The three fixed header bytes: the first is skipped, the next holds the PTS and
                // DTS flags in its top two bits, and the third gives the header length.
                packet.c(reader.buffer.a, 0, 3);
                reader.buffer.j(0);
                reader.buffer.l(8);
                reader.ptsFound = reader.buffer.e();
                reader.dtsFound = reader.buffer.e();
                reader.buffer.l(6);
                int headerLength = reader.headerLength = reader.buffer.f(8);
                // After this copy, packet stands at the payload's first byte.
                packet.c(reader.buffer.a, 0, headerLength);

                reader.buffer.j(0);
                reader.timeUs = 0L;
                if (reader.ptsFound) {
                    reader.buffer.l(4);
                    // PTS is 33 bits read as 3, 15 and 15 bits with a marker bit after each part;
                    // the top 3 bits are shifted up by 30.
                    long pts = (long) reader.buffer.f(3) << 30;
                    reader.buffer.l(1);
                    // f(15) << 15 stays below 2^30 and fits in an int; only the top part needs the
                    // long cast, since 7 << 30 is 7516192768, beyond int range.
                    pts |= reader.buffer.f(15) << 15;
                    reader.buffer.l(1);
                    pts |= reader.buffer.f(15);
                    reader.buffer.l(1);
                    // Only the first DTS since creation or a seek is passed to the adjuster, ahead
                    // of the PTS.
                    if (!reader.firstDtsSeen && reader.dtsFound) {
                        reader.buffer.l(4);
                        long dts = (long) reader.buffer.f(3) << 30;
                        reader.buffer.l(1);
                        dts |= reader.buffer.f(15) << 15;
                        reader.buffer.l(1);
                        dts |= reader.buffer.f(15);
                        reader.buffer.l(1);
                        // The DTS result is dropped; only the PTS result becomes timeUs.
                        reader.timestampAdjuster.b(dts);
                        reader.firstDtsSeen = true;
                    }
                    reader.timeUs = reader.timestampAdjuster.b(pts);
                }
                // A packet without a PTS is passed on with time 0.
                reader.elementaryReader.f(reader.timeUs, 4);
                // b gets the payload, between the f call carrying the time and the d call.
                reader.elementaryReader.b(packet);
                reader.elementaryReader.d();
                scratch.z(scratch.a.length);
            }
            // Each packet, read or skipped, is one step; the caller calls again for the next.
            return 0;
        }
    }
}
