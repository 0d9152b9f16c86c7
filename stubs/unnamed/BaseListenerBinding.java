// Stand-in for the ads SDK's listener registration: lets the code compile and run; registers nothing.
package unnamed;

public class BaseListenerBinding {
}
