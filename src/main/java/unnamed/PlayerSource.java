/*
 * Holds a progress listener and a released flag, both public and unset at first.
 */
package unnamed;

/** A media source that reports its progress to a listener until it is released. */
public class PlayerSource {
    public ProgressListener progressListener;
    public boolean released;
}
