/*
 * Output record whose write always throws NullPointerException.
 */
package unnamed;

public class StubPacket
extends EmfOutputRecord {
    public StubPacket() {
        super(25, 1);
    }

    @Override
    public void write(int value, EmfOutputStream canvas) {
        throw null;
    }
}
