// Stand-in for the ads SDK's binder of a loaded ad to its web view: lets the code compile and run; no ad loads, so nothing is bound.
package unnamed;

public interface AdViewBinder {
    void bind(ViewHolder view, boolean attach);
}
