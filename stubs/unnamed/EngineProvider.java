// Stand-in for the ads SDK's ad-engine factory: lets the code compile and run; its binding provides nothing and makes no ad.
package unnamed;

public final class EngineProvider {
    public static Provider3 create(Object... dependencies) {
        return NullProviders.INSTANCE;
    }
}
