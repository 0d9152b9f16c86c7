// Stand-in for the ads SDK's offline-ping task owner: lets the code compile and run; sends nothing.
package unnamed;

public final class TaskOwner {
    public Object handler;
    public Object config;
    public RefreshListener listener;

    public interface RefreshListener {
        void refresh();
    }
}
