// Stand-in for the analytics (measurement) SDK's reflective method call: lets the code compile and run; calls and sends nothing.
package unnamed;

import android.content.Context;

public final class MethodInvoker {
    /** No analytics SDK is present: every call answers nothing. */
    public Object invoke(String method, Context context) {
        return null;
    }
}
