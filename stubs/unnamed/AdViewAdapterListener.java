// Stand-in for the ads SDK's mediation banner-adapter listener: lets the code compile and run; nothing calls it.
package unnamed;

public interface AdViewAdapterListener {
}
