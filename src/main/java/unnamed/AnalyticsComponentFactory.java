package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class AnalyticsComponentFactory implements FirebaseComponentFactory {
    public static final FirebaseComponentFactory INSTANCE = new AnalyticsComponentFactory();

    @Override
    public final Object a(ComponentContainer componentContainer) {
        RestrictedComponentContainer container = (RestrictedComponentContainer) componentContainer;
        FirebaseApp firebaseApp = container.a(FirebaseApp.class);
        Context context = container.a(Context.class);
        EventSubscriber subscriber = container.a(EventSubscriber.class);
        java.util.Objects.requireNonNull(firebaseApp);
        java.util.Objects.requireNonNull(context);
        java.util.Objects.requireNonNull(subscriber);
        java.util.Objects.requireNonNull(context.getApplicationContext());
        // Double-checked creation: the second null test inside the lock stops two threads from
        // each building an instance.
        if (AnalyticsConnector.b == null) {
            synchronized (AnalyticsConnector.class) {
                if (AnalyticsConnector.b == null) {
                    Bundle bundle = new Bundle(1);
                    // The bundle carries dataCollectionDefaultEnabled only when firebaseApp.f() is
                    // true. The value is read while holding the settings' lock.
                    if (firebaseApp.f()) {
                        // Runnable::run delivers events on the publishing thread.
                        subscriber.a(DataCollectionDefaultChange.class, Runnable::run, ct8.a);
                        firebaseApp.a();
                        DataCollectionSettings collectionSettings = firebaseApp.g.get();
                        boolean enabled;
                        synchronized (collectionSettings) {
                            enabled = collectionSettings.c;
                        }
                        bundle.putBoolean("dataCollectionDefaultEnabled", enabled);
                    }

                    AnalyticsConnector.b = new AnalyticsConnector(pr7.b(context, null, null, null, bundle).d);
                }
            }
        }
        return AnalyticsConnector.b;
    }
}
