/*
 * Holds the factory passed at construction; the field is final.
 */
package unnamed;

/** A Dagger module: the request component factory its bindings build from. */
public class RequestModule {
    public final AdRequestFactory factory;

    public RequestModule(AdRequestFactory factory) {
        this.factory = factory;
    }
}
