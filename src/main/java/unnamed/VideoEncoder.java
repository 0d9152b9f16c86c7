package unnamed;

/** An encoder stage of a transcode: polled with tryAcquire until isAvailable, then released. */
public interface VideoEncoder extends BoundedResource {
}
