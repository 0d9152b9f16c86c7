// Stand-in for the ads SDK's listener holder (the listeners of one ad request, under a lock): lets the code compile and run; no ad request is made.
package unnamed;

public class ListenerHolder<T> {
    public final Object lock = new Object();
    public T listener;
    public CustomRenderListener responseListener;
}
