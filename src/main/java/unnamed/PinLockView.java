/*
 * Contract for a PIN lock view: clear or set the password, and read the session.
 */
package unnamed;

public interface PinLockView extends LockView {

    void clearPassword();

    void setPassword(String password);

    ArrayType2 getSession();
    boolean isEnabled();
}
