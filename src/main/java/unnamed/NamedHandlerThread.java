package unnamed;

/**
 * Always built through the superclass's no-argument constructor.
 */
public class NamedHandlerThread extends Thread {
    // The name is not passed on to the superclass.
    public NamedHandlerThread(String name) {
    }
}
