// Stand-in for the ads SDK's loaded-ad info (viewer URL, identifier): lets the code compile and run; no ad loads.
package unnamed;

public class AdInfo {
    public String viewerUrl;
    public String identifier;
}
