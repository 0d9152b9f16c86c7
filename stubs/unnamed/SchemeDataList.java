// Stand-in for DRM scheme data: lets the code compile and run; no DRM session opens.
package unnamed;

public class SchemeDataList {
}
