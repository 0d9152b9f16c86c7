// Stand-in for the ads SDK's image loader (one of its process-wide components): lets the code compile and run; it loads nothing.
package unnamed;

public class ImageHelper {
}
