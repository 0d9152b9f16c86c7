/*
 * Ignores its argument and reads the device's Android ID from secure settings through the owner's
 * context. It wraps the ID in a new IdentifierJsonWriter whose first value is null.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * A function that yields an {@link IdentifierJsonWriter} carrying only the Android ID.
 */
public final class AndroidIdFallback implements ObjectFunction {

    public final Context3 owner;

    public AndroidIdFallback(Context3 owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object throwable) {
        Context3 owner = this.owner;
        AdUtils util = AppComponents.instance.adUtils;
        ContentResolver contentResolver = owner.context.getContentResolver();
        // A null resolver gives a null ID instead of a failure.
        String androidId = contentResolver == null ? null : Settings.Secure.getString(contentResolver, "android_id");
        return new IdentifierJsonWriter(null, androidId);
    }
}
