/*
 * Contract for a resource that reports availability, can be acquired and released.
 */
package unnamed;

public interface BoundedResource {
    boolean isAvailable();

    boolean tryAcquire(boolean flag);

    void release();
}
