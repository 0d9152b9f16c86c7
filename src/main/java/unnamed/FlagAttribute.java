/*
 * Writes type 16414, then a short encoding the flags, then bytes 12 and 0; write and getSize both
 * report 12.
 */
package unnamed;

public class FlagAttribute extends EmfPlusOutputRecord {
    public int flags;
    
    public FlagAttribute(final int flags) {
        this.flags = flags;
    }
    
    @Override
    public int write(final EmfOutputStream canvas) {
        canvas.writeShort(16414);
        int n;
        // Flags 2 and 4 also set the low bit: 2 gives 5 and 4 gives 9, while 3 gives 6.
        if (this.flags == 2 || this.flags == 4) {
            n = (this.flags << 1 | 0x1);
        }
        else {
            n = this.flags << 1;
        }
        canvas.writeShort(n);
        canvas.writeByte(12);
        canvas.writeByte(0);
        return 12;
    }
    
    @Override
    public int getType() {
        return 16414;
    }
    
    @Override
    public int getSize() {
        return 12;
    }
}
