// Stand-in for the ads SDK's ad-format component builder: lets the code compile and run; the modules it is given are kept by its builders only.
package unnamed;

public interface ComponentBuilder2 {
    Object build();

    ComponentBuilder2 withModule(ResultPair module);

    default ComponentBuilder2 withNetwork(ReporterConfig config) {
        return this;
    }

    default ComponentBuilder2 withNetwork(AnalyticsConfig config) {
        return this;
    }

    default ComponentBuilder2 withConfig(TrackerConfig config) {
        return this;
    }

    default ComponentBuilder2 withConfig(CacheConfig config) {
        return this;
    }
}
