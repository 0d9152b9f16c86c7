// Stand-in for the ads SDK's loaded-ad producer (gives the ad once its view is ready): lets the code compile and run; no ad loads, so nothing is produced.
package unnamed;

public interface ResultProducer {
    Object produce();
}
