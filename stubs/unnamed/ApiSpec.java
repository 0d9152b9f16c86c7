// Stand-in for the Play-services API descriptor (a client key and a client factory): lets the code compile and run; connects to nothing.
package unnamed;

public final class ApiSpec {
    private ApiSpec() {
    }

    public static final class Key<C> {
    }

    public abstract static class ClientFactory<C, O> {
    }
}
