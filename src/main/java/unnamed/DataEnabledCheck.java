/*
 * Reports whether mobile data is enabled. It gives ENUM_TRUE only when ACCESS_NETWORK_STATE is
 * granted and the TelephonyManager says data is on, and ENUM_FALSE otherwise.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.TelephonyManager;

@TargetApi(26)
public class DataEnabledCheck extends TelephonyHelper {
    @Override
    public final BoolEnum getDataEnabledState(Context context, TelephonyManager telephonyManager) {
        BoolEnum enumFalse = BoolEnum.ENUM_FALSE;
        AdUtils util = AppComponents.instance.adUtils;
        // The short-circuit means isDataEnabled is never called without the permission.
        if (AdUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") && telephonyManager.isDataEnabled()) {
            return BoolEnum.ENUM_TRUE;
        }
        return enumFalse;
    }
}
