/*
 * EMF output record whose constructor passes the fixed arguments 44 and 1 to its superclass.
 */
package unnamed;

public class StubMessage extends EmfOutputRecord {

    public StubMessage() {
        super(44, 1);
    }

    @Override
    public void write(int i, EmfOutputStream canvas3) {
        throw null;
    }
}
