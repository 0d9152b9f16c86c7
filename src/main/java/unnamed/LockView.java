package unnamed;

/** Base contract of the lock views (PinLockView). */
public interface LockView {
}
