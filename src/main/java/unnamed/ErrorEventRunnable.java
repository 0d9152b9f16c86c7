/*
 * Runnable that builds an event from the stored name and parameters, tagged "_err" and "auto", and
 * logs it through the owner's service under the same name.
 */
package unnamed;

import android.os.Bundle;

public final class ErrorEventRunnable implements Runnable {
    public final ServiceOwner owner;
    public final String name;
    public final Bundle params;

    public ErrorEventRunnable(ServiceOwner serviceOwner, String str, Bundle bundle) {
        this.owner = serviceOwner;
        this.name = str;
        this.params = bundle;
    }

    @Override
    public final void run() {
        // The timestamp comes from the runtime clock when run executes, not when the runnable is
        // created.
        EventBundle event = this.owner.service.runtime.events().createEvent(this.name, "_err", this.params, "auto", this.owner.service.runtime.clock.currentTimeMillis(), false, false);
        this.owner.service.logEvent(event, this.name);
    }
}
