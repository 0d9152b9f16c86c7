/*
 * Builds a Status with the REMOTE_EXCEPTION code and a message made of the exception's simple
 * class name, a colon and its localized message; a null message appears as the text null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/** The status a failed remote call reports. */
public final class StatusUtil {
    public static Status toStatus(RemoteException e) {
        return new Status(CommonStatusCodes.REMOTE_EXCEPTION, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }
}
