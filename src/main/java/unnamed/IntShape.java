package unnamed;

/**
 * EMF record that carries one int value along with the command ID and length.
 */
public abstract class IntShape extends EmfOutputRecord {

    public int value;

    public IntShape(int commandID, int length, int val) {
        super(commandID, length);
        this.value = val;
    }
}
