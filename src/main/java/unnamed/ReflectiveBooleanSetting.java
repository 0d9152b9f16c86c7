/*
 * Calls a reflected static method with the app context and records its boolean result as a true or
 * false enum in a shared ClientMetrics builder. Failure is recorded first and stays in place if
 * the call reports a missing setting.
 */
package unnamed;

import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveBooleanSetting extends ReflectiveCallTask {
    public ReflectiveBooleanSetting(MetricContext metricContext, String method, String descriptor, ClientMetrics.ClientMetricsBuilder resultType, int index) {
        super(metricContext, method, descriptor, resultType, index, 49);
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        EnumSpec.MessageBuilder messageBuilder = resultType;
        TriStateResult ENUM_FAILURE = TriStateResult.ENUM_FAILURE;
        // A builder already marked as built is copied on write and unmarked before it is changed,
        // and this is repeated before the second write.
        if (messageBuilder.isBuilt) {
            messageBuilder.copyOnWrite();
            messageBuilder.isBuilt = false;
        }
        // Failure is stored before the call, so that it remains the result when a
        // SettingNotFoundException is swallowed below.
        ClientMetrics.setResult((ClientMetrics) messageBuilder.instance, ENUM_FAILURE);
        try {
            Object invoke = this.method.invoke(null, AppHolder.context);
            EnumSpec.MessageBuilder messageBuilder2 = this.resultType;
            // The result is unboxed as a Boolean, so a null or non-Boolean return throws out of
            // execute.
            TriStateResult ordinaryResult = ((Boolean) invoke) ? TriStateResult.ENUM_TRUE : TriStateResult.ENUM_FALSE;
            if (messageBuilder2.isBuilt) {
                messageBuilder2.copyOnWrite();
                messageBuilder2.isBuilt = false;
            }
            ClientMetrics.setResult((ClientMetrics) messageBuilder2.instance, ordinaryResult);
        } catch (InvocationTargetException e) {
            // Any target exception other than a missing setting is rethrown unchanged.
            if (!(e.getTargetException() instanceof Settings.SettingNotFoundException)) {
                throw e;
            }
        }
    }
}
