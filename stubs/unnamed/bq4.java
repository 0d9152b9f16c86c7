// Stand-in for the ads SDK's adapter event forwarder: lets the code compile and run; no ad loads.
package unnamed;

public class bq4 {
    public bq4(MediationAdapterWrapper adapter) {
    }
}
