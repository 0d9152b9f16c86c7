/*
 * Proxy task that asks the owner's service for the cached app instance id on behalf of the task,
 * and completes the task with null on failure.
 */
package unnamed;

public final class AppInstanceIdCallback extends MeasurementProxy.Task {

    public final AppIdTask task;
    public final MeasurementProxy owner;

    public AppInstanceIdCallback(MeasurementProxy owner, AppIdTask task) {
        owner.super(true);
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void execute() {
        owner.service.getCachedAppInstanceId(task);
    }

    @Override
    public final void onFailure() {
        task.setResult(null);
    }

}
