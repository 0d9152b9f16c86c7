/*
 * Builds one shared AnalyticsConnector for the component container. It pulls the app, an Android
 * Context and an event subscriber from the container and checks that each is non-null. On first
 * use it creates the connector under a class lock, from a measurement client built on the context
 * and a one-entry options bundle. Every later call returns that same static instance, whatever
 * container is passed in.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class AnalyticsComponentFactory implements FirebaseComponentFactory {
    /**
     * Single instance used as the factory; the connector it creates is held in
     * AnalyticsConnector.instance, not in this object.
     */
    public static final FirebaseComponentFactory INSTANCE = new AnalyticsComponentFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // The cast requires a RestrictedComponentContainer; any other container type throws
        // ClassCastException here.
        RestrictedComponentContainer container = (RestrictedComponentContainer) componentContainer;
        FirebaseApp firebaseApp = container.get(FirebaseApp.class);
        Context context = container.get(Context.class);
        EventSubscriber subscriber = container.get(EventSubscriber.class);
        java.util.Objects.requireNonNull(firebaseApp);
        java.util.Objects.requireNonNull(context);
        java.util.Objects.requireNonNull(subscriber);
        java.util.Objects.requireNonNull(context.getApplicationContext());
        // Double-checked locking: the outer test skips the lock once the connector exists, and the
        // inner test under the class lock keeps two threads from both building it.
        if (AnalyticsConnector.instance == null) {
            synchronized (AnalyticsConnector.class) {
                if (AnalyticsConnector.instance == null) {
                    // Capacity 1 fits the single key this bundle may hold; otherwise the bundle
                    // stays empty.
                    Bundle bundle = new Bundle(1);
                    // The bundle carries dataCollectionDefaultEnabled only when
                    // firebaseApp.isDataCollectionDefaultEnabled() is true. The value is read while
                    // holding the settings' lock.
                    if (firebaseApp.isDataCollectionDefaultEnabled()) {
                        // The handler is registered with Runnable::run as its executor, so it runs
                        // on whichever thread runs the subscriber's tasks.
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, DataCollectionChangeHandler.INSTANCE);
                        firebaseApp.checkNotDeleted();
                        DataCollectionSettings collectionSettings = firebaseApp.dataCollectionSettings.get();
                        boolean enabled;
                        synchronized (collectionSettings) {
                            enabled = collectionSettings.enabled;
                        }
                        bundle.putBoolean("dataCollectionDefaultEnabled", enabled);
                    }

                    // The three null arguments and the bundle go straight to
                    // MeasurementSdkClient.create; the connector keeps only the client's proxy.
                    AnalyticsConnector.instance = new AnalyticsConnector(MeasurementSdkClient.create(context, null, null, null, bundle).proxy);
                }
            }
        }
        return AnalyticsConnector.instance;
    }
}
