// Stand-in for the ads SDK's ad-listener binder: lets the code compile and run; no ad calls it.
package unnamed;

public class AdListenerStub {
}
