// Stand-in for the ads SDK's listener dispatch action: lets the code compile and run; does nothing.
package unnamed;

public interface ListenerAction {
    void dispatch(Object listener);
}
