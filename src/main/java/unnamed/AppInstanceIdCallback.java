package unnamed;

public final class AppInstanceIdCallback extends ServiceCallback.Base {

    public final AppIdTask task;
    public final ServiceCallback owner;

    public AppInstanceIdCallback(ServiceCallback owner, AppIdTask task) {
        // Qualified super call binds this inner Base to owner.
        owner.super(true);
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void getAppInstanceId() {
        owner.service.getCachedAppInstanceId(task);
    }

    @Override
    public final void onAppIdUnavailable() {
        // No id available completes the task with null rather than failing it.
        task.setResult(null);
    }

}
