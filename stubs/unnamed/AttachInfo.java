// Stand-in for the ads SDK's ad-view attach info: lets the code compile and run; no ad view is attached.
package unnamed;

public class AttachInfo extends ListenerTarget {
}
