// Stand-in for an ads SDK ad listener: lets the code compile and run; no ad calls it.
package unnamed;

public interface Listener extends MediaItemListener {
}
