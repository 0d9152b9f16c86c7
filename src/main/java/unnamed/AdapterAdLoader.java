/*
 * Loads an ad through a mediation adapter. b builds a task from the request context, app settings
 * and adapter, attaches a callback to the task's future on the stored executor, gives the task's
 * a1 value to the adapter's listener object, and returns the task's f() result. a calls the
 * adapter wrapper's h5 or i4 directly with a wrapped context, the request, the settings string and
 * the listener.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AdapterAdLoader implements do5 {
    public final Context context;
    public final Executor executor;
    public final ud5 taskFactory;

    public AdapterAdLoader(Context context, Executor executor, ud5 taskFactory) {
        this.context = context;
        this.executor = executor;
        this.taskFactory = taskFactory;
    }

    @Override // unnamed.do5
    public final Object b(l96 requestContext, a96 appSettings, xn5 adapter) {
        rd5 task = taskFactory.e(new wu4(requestContext, appSettings, adapter.a), new td5(new qr5(adapter)));
        // The callback built around the adapter's wrapper runs on executor, not on the calling
        // thread.
        task.a().I0(new bq4((MediationAdapterWrapper) adapter.b), executor);
        ((qp5) adapter.c).H7((vr5) ((to4) task).a1.get());
        return task.f();
    }

    @Override // unnamed.do5
    public final void a(l96 requestContext, a96 appSettings, xn5 adapter) {
        try {
            p96 config = requestContext.a.a;
            // A value of 3 in config.o.a selects h5; every other value falls through to i4.
            if (config.o.a == 3) {
                MediationAdapterWrapper wrapper = (MediationAdapterWrapper) adapter.b;
                fg7 request = config.d;
                String settings = appSettings.u.toString();
                MediationAdapterListener listener = (MediationAdapterListener) adapter.c;
                // Any Throwable from the adapter call is wrapped in AdapterCallException.
                try {
                    wrapper.a.h5(new LocalObjectWrapper<>(this.context), request, settings, listener);
                    return;
                } catch (Throwable e) {
                    throw new AdapterCallException(e);
                }
            }
            MediationAdapterWrapper wrapper = (MediationAdapterWrapper) adapter.b;
            fg7 request = config.d;
            String settings = appSettings.u.toString();
            MediationAdapterListener listener = (MediationAdapterListener) adapter.c;
            try {
                wrapper.a.i4(new LocalObjectWrapper<>(this.context), request, settings, listener);
            } catch (Throwable e) {
                throw new AdapterCallException(e);
            }
        } catch (Exception e) {
            String adapterName = String.valueOf(adapter.a);
            if (adapterName.length() != 0) {
                "Fail to load ad from adapter ".concat(adapterName);
            } else {
                new String("Fail to load ad from adapter ");
            }
        }
    }
}
