// Stand-in for a DRM session that needs no keys: lets the code compile and run; no DRM session opens.
package unnamed;

public class PassthroughDrmSession implements DrmSession {
}
