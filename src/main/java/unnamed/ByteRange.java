/*
 * Moves a cursor over a byte buffer, clamping seeks past end and refusing seeks below a bound
 * derived from origin and rangeBase.
 */
package unnamed;

public class ByteRange implements Seekable {

    public byte[] buffer = new byte[ArraySizes.capacityFor(268435455) + 10];

    public int current;
    public int origin;
    public int end;
    public int start;

    public int rangeBase;
    public int rangeEnd;

    @Override
    public boolean seek(int index) {
        if (index >= end) {
            current = end;
            return true;
        }

        if (rangeEnd < 0) {
            rangeEnd = origin + rangeBase * 2;
        }

        // Example: origin 10 and rangeBase 5 give a bound of 20, so seek(15) with end 100 moves
        // the cursor to 100 and returns false.
        if (index >= rangeEnd) {
            current = index;
            return true;
        } else {
            current = end;
            return false;
        }
    }

    @Override
    public int position() {
        return current;
    }
}
