/*
 * Runs a lookup of conditional user properties for one origin and name on the owner's service,
 * handing the caller's callback straight through. When the task fails, the callback receives null
 * instead of a result.
 */
package unnamed;

public final class ConditionalPropertyTask extends MeasurementController.ServiceTask {

    public final MeasurementController owner;
    public final String origin;
    public final String originName;
    public final PropertiesCallback callback;

    public ConditionalPropertyTask(MeasurementController owner, String origin, String originName, PropertiesCallback callback) {
        owner.super(true);
        this.owner = owner;
        this.origin = origin;
        this.originName = originName;
        this.callback = callback;
    }

    @Override
    public final void runOnService() {
        owner.service.getConditionalUserProperties(origin, originName, callback);
    }

    @Override
    public final void onFailure() {
        this.callback.onResult(null);
    }
}
