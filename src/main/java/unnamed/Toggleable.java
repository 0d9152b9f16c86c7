/*
 * Interface reporting whether something is playing and whether it is loaded.
 */
package unnamed;

public interface Toggleable {
    boolean isPlaying();

    boolean isLoaded();
}
