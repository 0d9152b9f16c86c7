// Stand-in for DRM scheme ids: lets the code compile and run; no DRM session opens.
package unnamed;

public class SchemeIds {
}
