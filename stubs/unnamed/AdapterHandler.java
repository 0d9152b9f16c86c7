// Stand-in for the ads SDK's mediation adapter handler: lets the code compile and run; loads no adapter.
package unnamed;

public interface AdapterHandler {
    void dispatch(ResultPair pair, AppSettings settings, AdapterWrapper adapter);

    Object createAndStart(ResultPair pair, AppSettings settings, AdapterWrapper adapter);
}
