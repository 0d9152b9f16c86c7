// Stand-in for the ads SDK's host of an ad's media player: lets the code compile and run; hosts no player.
package unnamed;

public class MediaHost {
    /** The ad's media controller: none, as no ad media plays here. */
    public Object getController() {
        return null;
    }
}
