// Stand-in for the ads SDK's ad-view list item: lets the code compile and run; no ad is listed.
package unnamed;

public abstract class AdapterItem {
    public final RecyclerListViewAdapter adapter;

    public AdapterItem(RecyclerListViewAdapter adapter) {
        this.adapter = adapter;
    }
}
