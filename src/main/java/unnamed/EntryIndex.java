/*
 * Reads text segments out of a binary table and a data buffer, then maps file byte ranges back to
 * character ranges. The constructor reads boundary pairs and 8-byte descriptor blocks from
 * tableData and builds a SegmentDescriptor from each block. It copies each segment's bytes out of
 * data at that descriptor's file position. Every segment is stored twice: in its natural order in
 * entries and by file position in sortedEntries. add keeps both lists sorted, rangesBetween walks
 * sortedEntries, and build and equals use entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntryIndex
        implements TextIndexMapper {
    public static final Logger LOG = LoggerFactory.getLogger(EntryIndex.class);

    public EntryIndex() {
    }

    public EntryIndex(final byte[] data, final byte[] tableData, final int offset, final int expectedEnd, final int start) {
        try {
            SegmentDescriptor.initialize();

            // The table holds count+1 four-byte boundaries followed by count eight-byte blocks, so
            // 4*(count+1) + 8*count = expectedEnd. For expectedEnd 40 this gives count 3, with
            // boundaries in bytes 0 to 15 and blocks at 16, 24 and 32 past offset.
            final int count = (expectedEnd - 4) / 12;
            ArrayList indexNode = new ArrayList(count);
            for (int n = 0; n < count; n++) {
                final int begin = MathStringHelpers.readIntFromBytes(n, 4, offset, tableData);
                final int end = MathStringHelpers.readIntFromBytes(n + 1, 4, offset, tableData);
                final byte[] unknownBitmask = new byte[8];
                System.arraycopy(tableData, n * 8 + (count + 1) * 4 + offset, unknownBitmask, 0, unknownBitmask.length);
                indexNode.add(new ByteSpan(begin, end, unknownBitmask));
            }

            final SegmentDescriptor[] celdae = new SegmentDescriptor[count];
            for (int n = 0; n < indexNode.size(); n++) {
                final Span h = (ByteSpan) indexNode.get(n);
                celdae[n] = new SegmentDescriptor((byte[]) h.value, 0);
            }
            //calculate offset
            baseOffset = celdae[0].filePosition - start;
            for (int n = 0; n < celdae.length; n++) {
                final int testOffset = celdae[n].filePosition - start;
                if (testOffset < baseOffset) {
                    baseOffset = testOffset;
                }
            }
            //<offset map>
            for (int n = 0; n < celdae.length; n++) {
                final int startOffset = celdae[n].filePosition;
                final Span h = (ByteSpan) indexNode.get(n);
                final int startRange = h.start;
                final int endRange = h.end;
                // Boundaries count characters, so wide-character segments span twice as many
                // bytes. Begin 10 and end 15 copy 10 bytes when wideChars is set and 5 otherwise.
                final int size = (endRange - startRange) * (celdae[n].wideChars ? 2 : 1);
                byte[] b = new byte[size];
                System.arraycopy(data, startOffset, b, 0, size);
                entries.add(new TextSegment(startRange, endRange, b, celdae[n]));
            }
            //</offset map>
            Collections.sort(entries);
            // rangesBetween relies on this copy being ascending by file position so that it can
            // stop early.
            sortedEntries = new ArrayList(entries);
            Collections.sort(sortedEntries, new OffsetComparator());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns one pair of character positions for each segment whose bytes overlap start..end, in
     * file-position order. A query starting exactly at spanEnd, one past a segment's bytes, still
     * yields a zero-length pair for that segment.
     */
    public int[][] rangesBetween(final int start, final int end) {
        final LinkedList ranges = new LinkedList();
        for (final Iterator iterator = sortedEntries.iterator(); iterator.hasNext();) {
            final TextSegment h = (TextSegment) iterator.next();
            final int spanStart = h.descriptor.filePosition;
            final int spanEnd = spanStart + h.getByteLength();
            if (start > spanEnd) {
                continue;
            }
            if (end < spanStart) {
                // The list is sorted by file position, so once one segment begins past end, every
                // later one does too.
                break;
            }

            final int rangeStart = Math.max(spanStart, start);
            final int rangeEnd = Math.min(spanEnd, end);
            final int lenght = rangeEnd - rangeStart;
            if (rangeStart > rangeEnd) {
                continue;
            }
            final int charSize = h.twoByteChars ? 2 : 1;
            final int offset = MathStringHelpers.computeQuotientSum(rangeStart, spanStart, charSize, h.getStart());
            // The clipped byte length becomes a character count. A wide segment clipped to bytes
            // 1010 to 1020 gives a pair ending 5 characters after its computed start.
            final int[] range = {offset, offset + lenght / charSize};
            ranges.add(range);
        }
        return (int[][]) ranges.toArray(new int[ranges.size()][]);
    }

    public void add(final TextSegment e) {
        entries.add(e);
        sortedEntries.add(e);
        Collections.sort(entries);
        Collections.sort(sortedEntries, new OffsetComparator());
    }

    /**
     * Writes each segment's text into one buffer at its start position, in entries order.
     * StringBuilder.replace throws when the start lies past the current length, so the first
     * segment must start at 0 and each later one no later than where the text so far ends.
     * Overlapping text is overwritten by the later segment.
     */
    public StringBuilder build() {
        final StringBuilder sb = new StringBuilder();
        for (final Iterator iterator = entries.iterator(); iterator.hasNext();) {
            final Span entry = (TextSegment) iterator.next();
            final String stringRep = ((StringBuilder) entry.value).toString();
            final int stringLength = stringRep.length();
            sb.replace(entry.getStart(), entry.getStart() + stringLength, stringRep);
        }
        return sb;
    }

    @Override
    public boolean equals(Object o) {
        final EntryIndex b = (EntryIndex) o;
        final int bsize = b.entries.size();
        if (bsize != entries.size()) {
            return false;
        }
        for (int n = 0; n < bsize; n++) {
            if (!b.entries.get(n).equals(entries.get(n))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal entry lists always have equal sizes.
        return entries.size();
    }

    // Rethrows checked exceptions raised while parsing without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class OffsetComparator
            implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            final TextSegment a = (TextSegment) o1;
            final TextSegment b = (TextSegment) o2;
            final int aOffset = a.descriptor.filePosition;
            final int bOffset = b.descriptor.filePosition;
            return (aOffset > bOffset ? 1 : (aOffset < bOffset ? -1 : 0));
        }
    }

    public int baseOffset;
    /**
     * Both lists hold the same TextSegment objects, kept in two different orders.
     */
    public ArrayList<TextSegment> entries = new ArrayList<>();
    public ArrayList<TextSegment> sortedEntries = new ArrayList<>();
}
