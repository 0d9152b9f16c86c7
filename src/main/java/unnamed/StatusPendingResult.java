/*
 * Pending result tied to a GoogleApiClient whose failed result is the failure Status itself,
 * returned unchanged.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class StatusPendingResult extends BasePendingResult {
	public StatusPendingResult(final GoogleApiClient client) {
		super(client);
	}
	
	@Override
	public Result createFailedResult(final Status status) {
		// This works because Status is itself a Result.
		return status;
	}
}
