// Stand-in for the ads SDK's mediation adapter load listener: lets the code compile and run; no adapter loads.
package unnamed;

public class AdapterLoadListener {
    public Object controller;

    public AdapterLoadListener(Object... args) {
    }
}
