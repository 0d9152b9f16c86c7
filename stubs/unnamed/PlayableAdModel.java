// Stand-in for the ads SDK's ad unit of a request (its id and size): lets the code compile and run; no ad request is built.
package unnamed;

public class PlayableAdModel {
    public String unitId = "";
    public AdLoaderListener listener = new AdLoaderListener(0, 0);
}
