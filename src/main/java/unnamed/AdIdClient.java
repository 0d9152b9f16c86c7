/*
 * Holds only the result type of an advertising-id lookup: the id string and whether ad tracking is
 * limited.
 */
package unnamed;

/**
 * The advertising-id client of the ad network. Ad services are not rebuilt, so no id is fetched;
 * only the result type is kept.
 */
public final class AdIdClient {

    public static class Info {
        public final String id;
        public final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }
    }
}
