// Stand-in for the ads SDK's native-ad content model (its image asset): lets the code compile and run; shows nothing.
package unnamed;

public final class ContentModel {
    public abstract static class ContentItem {
    }
}
