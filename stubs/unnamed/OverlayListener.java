// Stand-in for the ads SDK's listener of an ad overlay: lets the code compile and run; no overlay opens.
package unnamed;

public class OverlayListener {
}
