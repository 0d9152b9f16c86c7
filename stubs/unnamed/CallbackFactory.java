// Stand-in for the ads SDK's maker of a custom-rendered ad's callbacks: lets the code compile and run; no ad is rendered.
package unnamed;

public interface CallbackFactory<AdT> {
}
