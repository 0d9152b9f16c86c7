// Stand-in for the ads SDK's mediation adapter listener: lets the code compile and run; no ad loads.
package unnamed;

public class MediationAdapterListener {
}
