// Stand-in for the ads SDK's view-signal source: lets the code compile and run; it has no signal handler.
package unnamed;

public class SignalSourceProvider {
    public SignalProvider handler;
}
