// Stand-in for the ads SDK's upload manager (one of its process-wide components): lets the code compile and run; it uploads nothing.
package unnamed;

public class UploadManager {
}
