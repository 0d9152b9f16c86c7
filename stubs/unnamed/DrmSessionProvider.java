// Stand-in for the DRM session manager interface of the ads SDK's video player: lets the code compile and run; no DRM session opens.
package unnamed;

public interface DrmSessionProvider {
}
