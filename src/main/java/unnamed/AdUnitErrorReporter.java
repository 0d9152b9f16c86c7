/*
 * Runnable that reports a load failure to the owner's listener, built from the invalid ad unit id
 * error code.
 */
package unnamed;

public final class AdUnitErrorReporter implements Runnable {
    public final AdUnitHost owner;

    public AdUnitErrorReporter(AdUnitHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.listener.onAdFailedToLoad(Preconditions.buildAdError(ErrorCode.INVALID_AD_UNIT_ID, null, null));
    }
}
