package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class StatusPendingResult extends BasePendingResult {
	public StatusPendingResult(final ApiClient client) {
		super(client);
	}
	
	/**
	 * Returns the given Status itself as the result.
	 */
	@Override
	public ApiResult a(final Status status) {
		return status;
	}
}
