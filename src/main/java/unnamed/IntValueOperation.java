/*
 * EMF output record that carries one int; both constructors pass 22 and 1 to the base record.
 */
package unnamed;

public class IntValueOperation extends EmfOutputRecord {

    public int value;

    public IntValueOperation(final int value) {
        super(22, 1);
        this.value = value;
    }

    /**
     * The tag argument is not used; only value is written.
     */
    @Override
    public void write(final int tag, final EmfOutputStream output) {
        output.writeInt(value);
    }

    public IntValueOperation() {
        super(22, 1);
    }

}
