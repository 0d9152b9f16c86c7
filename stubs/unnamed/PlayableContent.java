// Stand-in for the ads SDK's playable ad content: lets the code compile and run; no ad content plays.
package unnamed;

public interface PlayableContent {
    boolean isPlayable();
}
