/*
 * Wraps one call as a Callable: call() asks the stored invoker to run the method named
 * getAppInstanceId with the stored context and returns the result as a String.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class AppInstanceIdTask implements Callable {

    public final MethodInvoker service;

    public final Context context;

    public AppInstanceIdTask(MethodInvoker service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public final Object call() {
        // The cast throws ClassCastException if the invoker returns anything other than a String
        // or null.
        return (String) service.invoke("getAppInstanceId", context);
    }
}
