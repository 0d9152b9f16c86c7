package unnamed;

/** The state of a PDF document being written: the object numbers handed out so far. */
public class DocumentState {
    public int objectCount;
    public Settings3 settings;

    /** The number of a new indirect object: 1, 2, 3 ... */
    public int newObject() {
        return ++objectCount;
    }
}
