// Stand-in for a DRM session of the ads SDK's video player: lets the code compile and run; no DRM session opens.
package unnamed;

public interface DrmSession {
}
