// Stand-in for the ads SDK's renderer tags: lets the code compile and run.
package unnamed;

public final class RendererTags {
    public static final String SIGNALS = "signals";
    public static final String RENDERER = "renderer";
}
