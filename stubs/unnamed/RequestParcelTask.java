// Stand-in for the ads SDK's ad-request parcel step: lets the code compile and run; no ads task graph runs it, and the parcel it makes carries no request.
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class RequestParcelTask implements Callable<CauseHolder> {
    public RequestParcelTask(SignalsRequestBundle owner, PendingValue<Bundle> signals) {
    }

    @Override
    public CauseHolder call() {
        return new CauseHolder();
    }
}
