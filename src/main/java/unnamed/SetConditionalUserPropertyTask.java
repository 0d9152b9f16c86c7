package unnamed;

import android.os.Bundle;

/**
 * Task bound to an owner instance. a() forwards the bundle as given, with no checks of its own.
 */
public final class SetConditionalUserPropertyTask extends pr7.a {
    public final pr7 owner;
    public final Bundle propertyBundle;

    public SetConditionalUserPropertyTask(pr7 owner, Bundle propertyBundle) {
        owner.super(true);
        this.owner = owner;
        this.propertyBundle = propertyBundle;
    }

    @Override // unnamed.pr7.a
    public final void a() {
        owner.h.setConditionalUserProperty(propertyBundle, b);
    }
}
