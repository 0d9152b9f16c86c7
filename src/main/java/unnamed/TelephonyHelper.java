/*
 * Always reports ENUM_UNKNOWN, whatever context and manager are passed, without asking the
 * telephony service.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Reads telephony state; below API 26 whether mobile data is on cannot be asked. */
public class TelephonyHelper {
    public BoolEnum getDataEnabledState(Context context, TelephonyManager telephonyManager) {
        return BoolEnum.ENUM_UNKNOWN;
    }
}
