/*
 * A holder for Entry, an advertising-id record built on AdIdClient.Info.
 */
package unnamed;

public final class IdentifierInfo {

    /** An advertising id with its limit-ad-tracking flag. */
    public static final class Entry extends AdIdClient.Info {
        /**
         * Passes the id and the flag straight to the base class.
         */
        public Entry(String id, boolean limitAdTrackingEnabled) {
            super(id, limitAdTrackingEnabled);
        }
    }
}
