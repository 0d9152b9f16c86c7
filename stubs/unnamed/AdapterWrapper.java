// Stand-in for the ads SDK's mediation adapter holder (adapter, its listener, its id): lets the code compile and run; no adapter is ever loaded.
package unnamed;

public final class AdapterWrapper<AdapterT, ListenerT> {
    public final AdapterT adapter;
    public final ListenerT listener;
    public final String adapterId;

    public AdapterWrapper(AdapterT adapter, ListenerT listener, String adapterId) {
        this.adapter = adapter;
        this.listener = listener;
        this.adapterId = adapterId;
    }

    /** No mediation adapter is present, so no version is known. */
    public Object getSdkVersion() throws AdapterException {
        return null;
    }

    public Object getAdapterVersion() throws AdapterException {
        return null;
    }
}
