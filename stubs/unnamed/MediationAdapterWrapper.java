// Stand-in for the ads SDK's mediation adapter wrapper: lets the code compile and run; no ad loads.
package unnamed;

public class MediationAdapterWrapper {
    public Adapter a;

    /** The remote mediation adapter: never called, as no ad loads. */
    public interface Adapter {
        void h5(ObjectWrapper context, fg7 request, String settings, MediationAdapterListener listener);

        void i4(ObjectWrapper context, fg7 request, String settings, MediationAdapterListener listener);
    }
}
