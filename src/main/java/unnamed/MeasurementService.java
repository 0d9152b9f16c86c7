/*
 * Binder-style interface, since it extends IInterface, for a measurement service. Events, user
 * properties, conditional properties, screen names and app identifiers pass through it as Bundles,
 * Strings, raw Lists and raw Maps. The group after the existing comment repeats some calls with an
 * added timestamp or a wrapped Activity.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;
import java.util.Map;

public abstract interface MeasurementService
        extends IInterface
{
    public abstract Bundle performAction(Bundle paramBundle);

    public abstract void logEvent(String paramString1, String paramString2, Bundle paramBundle);

    public abstract void registerListener(ObjectWrapper paramIObjectWrapper, String paramString1, String paramString2);

    public abstract int getMaxUserProperties(String paramString);

    public abstract long generateEventId();

    public abstract String getAppInstanceId();

    public abstract String getCachedAppInstanceId();

    public abstract void setConditionalUserPropertyBundle(Bundle paramBundle);

    public abstract void clearConditionalUserProperty(String paramString1, String paramString2, Bundle paramBundle);

    /**
     * The raw List leaves element types unchecked, so callers must cast each element themselves.
     */
    public abstract List getConditionalUserProperties(String paramString1, String paramString2);

    public abstract void setDefaultEventParameters(Bundle paramBundle);

    public abstract String getCurrentScreenName();

    public abstract void setUserPropertiesBundle(Bundle paramBundle);

    public abstract void setEventListener(String paramString1, String paramString2, ObjectWrapper paramIObjectWrapper);

    public abstract void beginAdUnitExposure(String paramString);

    public abstract void endAdUnitExposure(String paramString);

    public abstract String getCurrentScreenClass();

    public abstract String getGmpAppId();

    /**
     * The result is a raw Map, so callers must cast its keys and values.
     */
    public abstract Map getUserProperties(String paramString1, String paramString2, boolean paramBoolean);

    // ---- the dynamite measurement module's calls (each stamped with the time it was made)

    public abstract void initialize(ObjectWrapper context, ServiceParams params, long timestamp);

    public abstract void onActivityPaused(ObjectWrapper activity, long timestamp);

    /**
     * Unlike its neighbours in this group, this call takes a boolean flag instead of a timestamp.
     */
    public abstract void onActivityDestroyed(ObjectWrapper activity, boolean enabled);

    public abstract void onActivitySaveInstanceState(ObjectWrapper activity, SaveStateReceiver receiver, long timestamp);

    public abstract void setCurrentScreen(ObjectWrapper activity, String screenName, String screenClass, long timestamp);

    public abstract void setConditionalUserProperty(Bundle property, long timestamp);

    /**
     * Overloads the single-argument beginAdUnitExposure by adding the call time.
     */
    public abstract void beginAdUnitExposure(String adUnitId, long timestamp);

    /**
     * Overloads the String-returning getCachedAppInstanceId, delivering the id to the given
     * receiver instead of returning it.
     */
    public abstract void getCachedAppInstanceId(AppIdTask receiver);
}
