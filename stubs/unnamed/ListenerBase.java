// Stand-in for the ads SDK's ad-listener marker type: lets the code compile and run; receives nothing.
package unnamed;

public interface ListenerBase {
}
