/*
 * Measurement task bound to its proxy as an inner-class instance. Running it tells the proxy's
 * service that exposure of the stored ad unit began, passing the task's timestamp.
 */
package unnamed;

public final class AdExposureTask extends MeasurementProxy.Task {
    public final MeasurementProxy proxy;

    public final String adUnitId;

    public AdExposureTask(MeasurementProxy proxy, String adUnitId) {
        proxy.super(true);
        this.proxy = proxy;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void execute() {
        proxy.service.beginAdUnitExposure(adUnitId, timestamp);
    }
}
