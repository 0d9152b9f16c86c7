// Stand-in for a DRM session manager: lets the code compile and run; no DRM session opens.
package unnamed;

public interface DrmSessionProvider {
}
