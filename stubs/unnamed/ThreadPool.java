// Stand-in for the ads SDK's thread pool holder (one of its process-wide components): lets the code compile and run; it runs nothing.
package unnamed;

public class ThreadPool {
}
