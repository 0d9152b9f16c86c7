/*
 * A record of type 67 whose write emits the inherited int value alone; the no-argument form passes
 * 1.
 */
package unnamed;

public class StringPacket extends IntShape {
    @Override
    public void write(int offset, EmfOutputStream canvas) {
        canvas.writeInt(value);
    }

    public StringPacket()
    {
        super(67,1,1);
    }

    public StringPacket(int value)
    {
        super(67,1,value);
    }
}
