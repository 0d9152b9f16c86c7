/*
 * Output record of type 16405 that carries two values, left and top, in a fixed 16-byte body.
 */
package unnamed;

public class FrameRecord extends EmfPlusOutputRecord {
    public int left;
    public int top;

    public FrameRecord(int left, int top) {
        this.left = left;
        this.top = top;
    }

    @Override
    public int getType() {
        return 16405;
    }

    @Override
    public int getSize() {
        return 16;
    }

    /**
     * Writes 2+2+4+4+4 = 16 bytes, which must stay equal to getSize. The leading short repeats
     * getType.
     */
    @Override
    public int write(EmfOutputStream dataOutput) {
        dataOutput.writeShort(16405);
        // left goes out as a short, so only its low 16 bits survive, while top is written as a
        // full int.
        dataOutput.writeShort(left);
        dataOutput.writeInt(0x10);
        dataOutput.writeInt(0x04);
        dataOutput.writeInt(top);

        return 16;
    }
}
