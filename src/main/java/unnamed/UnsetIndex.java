package unnamed;

public class UnsetIndex implements Indexed {

    public final int index;

    public UnsetIndex() {
        // -1 marks the index as unset; the field is final and never changes.
        this.index = -1;
    }
}
