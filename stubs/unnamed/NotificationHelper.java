// Stand-in for the ads SDK's notification helper (one of its process-wide components): lets the code compile and run; it shows nothing.
package unnamed;

public class NotificationHelper {
}
