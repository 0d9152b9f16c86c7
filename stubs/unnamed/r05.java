// Stand-in for one of the ads SDK's ad-event listeners (bound to an executor in the listener sets): lets the code compile and run; receives nothing.
package unnamed;

public final class r05 {
}
