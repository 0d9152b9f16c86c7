/*
 * Sets the service's default data-collection flag to the given value, then asks the owner to
 * refresh. Along the way it logs when the default already matched and warns when the effective
 * state disagrees.
 */
package unnamed;

public final class DataCollectionTask implements Runnable {
    public final ScheduleManager owner;
    public final boolean enabled;

    public DataCollectionTask(ScheduleManager scheduleManager, boolean enabled) {
        this.owner = scheduleManager;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // The effective state is read before the write so the later check can compare against it.
        boolean previous = this.owner.service.isCollectionEnabled();
        boolean defaultState = this.owner.service.isCollectionDefaultEnabled();
        this.owner.service.collectionDefault = this.enabled;
        if (defaultState == this.enabled) {
            this.owner.service.getLogger().debugLog.logValue("Default data collection state already set to", this.enabled);
        }
        // Compares the effective state both with its earlier value and with the new default.
        if (this.owner.service.isCollectionEnabled() == previous
                || this.owner.service.isCollectionEnabled() != this.owner.service.isCollectionDefaultEnabled()) {
            this.owner.service.getLogger().warnLog.logValues("Default data collection is different than actual status", this.enabled, previous);
        }
        this.owner.refresh();
    }
}
