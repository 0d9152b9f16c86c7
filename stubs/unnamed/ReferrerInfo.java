// Stand-in for Play-services measurement's install-referrer flags: lets the code compile and run; reads no referrer.
package unnamed;

public interface ReferrerInfo {
    boolean isSupported();

    boolean isDelayedReferrerEnabled();
}
