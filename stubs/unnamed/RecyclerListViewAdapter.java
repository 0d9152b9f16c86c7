// Stand-in for the ads SDK's ad-view list adapter: lets the code compile and run; lists no ad.
package unnamed;

public interface RecyclerListViewAdapter {
}
