/*
 * Runnable that records one sighting of an ad on its AdVisibilityTracker. It checks the tracker
 * state and passes the id to ParcelUtils2.checkNotEmpty. When no ad is counted yet, it stamps
 * firstVisibleAt. It then raises the ad's count, or for a new ad starts the count at 1 and records
 * when it became visible.
 */
package unnamed;

public final class AdImpressionTask implements Runnable {

    public final AdVisibilityTracker tracker;
    public final String   adId;
    public final long     timestamp;

    @Override
    public final void run() {
        AdVisibilityTracker tracker = this.tracker;
        String adId = this.adId;
        long timestamp = this.timestamp;
        tracker.checkState();
        ParcelUtils2.checkNotEmpty(adId);
        if (tracker.visibleCounts.isEmpty()) {
            tracker.firstVisibleAt = timestamp;
        }
        Integer num = tracker.visibleCounts.get(adId);
        if (num != null) {
            tracker.visibleCounts.put(adId, num.intValue() + 1);
            return;
        }
        // Once 100 distinct ads are counted, a new ad is logged as a warning and dropped, while
        // ads already counted still increment.
        if (tracker.visibleCounts.size() >= 100) {
            tracker.log().warning.write("Too many ads visible");
            return;
        }
        tracker.visibleCounts.put(adId, 1);
        tracker.visibleSince.put(adId, timestamp);
    }

    public AdImpressionTask(AdVisibilityTracker tracker, String adId, long timestamp) {
        this.tracker = tracker;
        this.adId = adId;
        this.timestamp = timestamp;
    }
}
