/*
 * Runs a subclass's execute after looking up a method on a MetricContext, and reports how long it
 * took to the context's listener. invoke stores the looked-up method in the method field before
 * execute runs, and call delegates to invoke so the task can be submitted as a Callable.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public abstract class ReflectiveCallTask
        implements Callable {
    public final MetricContext target;
    public final String methodName;
    public final String signature;
    public final ClientMetrics.ClientMetricsBuilder resultType;
    public final int errorCode;
    public final int eventId;
    public Method method;

    public Void invoke() {
        try {
            long now = System.nanoTime();
            this.method = this.target.getMethod(this.methodName, this.signature);
            if (this.method != null) {
                execute();
                MetricsListener listener = this.target.listener;
                if (listener != null) {
                    // Timing is recorded only when errorCode is not Integer.MIN_VALUE; elapsed
                    // nanoseconds are divided by 1000, so 2,500,000 ns is reported as 2500.
                    if (this.errorCode != -2147483648) {
                        listener.record(this.eventId, this.errorCode, (System.nanoTime() - now) / 1000L, null, null);
                    }
                }
            }
        } catch (IllegalAccessException | InvocationTargetException localIllegalAccessException) {
            ;
        }
        return null;
    }

    public ReflectiveCallTask(MetricContext target, String methodName, String signature,
                              ClientMetrics.ClientMetricsBuilder resultType, int errorCode, int eventId) {
        getClass().getSimpleName();
        this.target = target;
        this.methodName = methodName;
        this.signature = signature;
        this.resultType = resultType;
        this.errorCode = errorCode;
        this.eventId = eventId;
    }

    public abstract void execute()
            throws IllegalAccessException, InvocationTargetException;

    @Override
    public Object call() {
        return invoke();
    }
}
