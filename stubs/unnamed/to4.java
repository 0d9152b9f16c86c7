// Stand-in for the ads SDK's rendered-ad task with its ad view: lets the code compile and run; no ad loads.
package unnamed;

import javax.inject.Provider;

public class to4 extends rd5 {
    public final Provider<Object> a1 = () -> new vr5();
}
