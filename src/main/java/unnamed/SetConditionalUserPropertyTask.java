package unnamed;

import android.os.Bundle;

/**
 * Task bound to an owner instance. execute() forwards the bundle as given, with no checks of its own.
 */
public final class SetConditionalUserPropertyTask extends MeasurementProxy.Task {
    public final MeasurementProxy owner;
    public final Bundle propertyBundle;

    public SetConditionalUserPropertyTask(MeasurementProxy owner, Bundle propertyBundle) {
        owner.super(true);
        this.owner = owner;
        this.propertyBundle = propertyBundle;
    }

    @Override
    public final void execute() {
        owner.service.setConditionalUserProperty(propertyBundle, timestamp);
    }
}
