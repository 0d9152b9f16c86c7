/*
 * Seeks by bisection over a stream of 188-byte packets. The constructor gives BisectingSeekMap a
 * timestamp converter, the first sample timestamp, the stream duration and a TsSeeker bound to one
 * stream id. On each probe the seeker reads a window from the current input position into a
 * reusable buffer and walks it packet by packet from sync byte to sync byte. It compares each
 * adjusted timestamp with the target and returns either a position or a bound for the next probe;
 * release drops the buffer's array.
 */
package unnamed;

public final class TsSeekMap extends BisectingSeekMap {
    public TsSeekMap(
            TimestampMapper timestampAdjuster,
            long firstStreamSampleTimestampUs,
            long streamDurationUs,
            int tsScratchStreamPid) {
        super(new BisectingSeekMap.TimestampConverter(),
              new TsSeeker(tsScratchStreamPid, timestampAdjuster),
              firstStreamSampleTimestampUs,
              0, firstStreamSampleTimestampUs + 1,
              0, streamDurationUs,
              188L, 940);
    }

    public static final class TsSeeker implements BisectingSeekMap.TimestampSeeker {
        public final TimestampMapper timestampAdjuster;
        public final ParsableBuffer packetBuffer;
        public final int index;

        /**
         * index is the tsScratchStreamPid from the outer constructor and is passed to every
         * Logger4.readTimestamp call.
         */
        public TsSeeker(int index, TimestampMapper timestampAdjuster) {
            this.index = index;
            this.timestampAdjuster = timestampAdjuster;
            this.packetBuffer = new ParsableBuffer();
        }

        @Override
        public BisectingSeekMap.SearchResult seek(SeekInput input, long targetTimestampUs,
                                     BisectingSeekMap.PositionHolder outputPosition) {
            long inputPosition = input.position;
            // At most 112800 bytes, that is 600 packets, are read per probe, and fewer near the
            // end of the input.
            int bytesToSearch = (int) Math.min(112800L, input.length - inputPosition);
            packetBuffer.resize(bytesToSearch);
            input.readFully(packetBuffer.data, 0, bytesToSearch, false);
            return read(packetBuffer, targetTimestampUs, inputPosition);
        }

        @Override
        public void release() {
            // Swaps in ByteArrays.EMPTY so the seeker stops holding the large probe array.
            packetBuffer.setData(ByteArrays.EMPTY);
        }

        private BisectingSeekMap.SearchResult read(ParsableBuffer packetBuffer, long targetTimestampUs,
                                        long bufferStartPosition) {
            int startOfLastPacketPosition = -1;
            int endOfLastPacketPosition = -1;
            // This sentinel means no timestamped packet has been seen yet; readTimestamp also
            // returns it for a packet without a timestamp.
            long timestampOfLastPacketUs = -9223372036854775807L;
            while (packetBuffer.bytesLeft() >= 188) {
                // skip ahead to the next sync byte
                int startOfPacket = packetBuffer.position;
                // Scanning starts at the current position each time, so bytes before the next sync
                // byte are skipped; if none is found, startOfPacket reaches limit and the check
                // below breaks the loop.
                while (startOfPacket < packetBuffer.limit && packetBuffer.data[startOfPacket] != 71) {
                    startOfPacket++;
                }
                int endOfPacket = startOfPacket + 188;
                if (endOfPacket > packetBuffer.limit) {
                    break;
                }
                long timestampUs = Logger4.readTimestamp(packetBuffer, startOfPacket, index);
                // Packets with no timestamp are stepped over without becoming the last packet,
                // though they still advance endOfLastPacketPosition.
                if (timestampUs != -9223372036854775807L) {
                    long timestampAdjustedUs = timestampAdjuster.adjust(timestampUs);
                    // With target 1,000,000, a packet at 850,000 followed by one at 1,200,000
                    // returns the earlier packet's absolute position. If the first timestamped
                    // packet already exceeds the target, result -1 carries its timestamp and the
                    // buffer start instead.
                    if (timestampAdjustedUs > targetTimestampUs) {
                        if (timestampOfLastPacketUs == -9223372036854775807L) {
                            return new BisectingSeekMap.SearchResult(-1, timestampAdjustedUs, bufferStartPosition);
                        }
                        return BisectingSeekMap.SearchResult.atPosition(bufferStartPosition + startOfLastPacketPosition);
                    } else if (100000 + timestampAdjustedUs > targetTimestampUs) {
                        return BisectingSeekMap.SearchResult.atPosition(bufferStartPosition + startOfPacket);
                    }
                    startOfLastPacketPosition = startOfPacket;
                    timestampOfLastPacketUs = timestampAdjustedUs;
                }
                packetBuffer.setPosition(endOfPacket);
                endOfLastPacketPosition = endOfPacket;
            }
            // Every timestamped packet came before the target, so result -2 reports the last one's
            // timestamp and the absolute end of the last packet walked; with no timestamped packet
            // the result is NOT_FOUND.
            if (timestampOfLastPacketUs != -9223372036854775807L) {
                return new BisectingSeekMap.SearchResult(-2, timestampOfLastPacketUs,
                        bufferStartPosition + endOfLastPacketPosition);
            } else {
                return BisectingSeekMap.SearchResult.NOT_FOUND;
            }
        }
    }
}
