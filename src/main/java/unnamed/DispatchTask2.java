/*
 * Runnable that, when run, calls prepare and then process with the stored payload on the host's
 * service, always in that order.
 */
package unnamed;

public final class DispatchTask2 implements Runnable {
    public final AppComponent host;
    public final ConditionFilter payload;

    @Override
    public final void run() {
        this.host.service.prepare();
        this.host.service.process(this.payload);
    }

    public DispatchTask2(AppComponent appComponent, ConditionFilter conditionFilter) {
        this.host = appComponent;
        this.payload = conditionFilter;
    }
}
