/*
 * Casts the result to AdInstance, calls Logger4.debug, and passes the ad's info to the delegate's
 * callback; any other result type throws ClassCastException.
 */
package unnamed;

public final class ResultHandler implements ResultCallback4 {
    public final ResultDelegate delegate;

    public ResultHandler(ResultDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResult(Object result) {
        AdInstance ad = (AdInstance) result;
        Logger4.debug();
        delegate.callback.deliver(ad.getInfo());
    }
}
