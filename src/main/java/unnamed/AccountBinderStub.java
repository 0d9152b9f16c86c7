/*
 * Adds to the account accessor stub a static helper that reads an account from a possibly null
 * accessor; a null accessor also yields null.
 */
package unnamed;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;

public abstract class AccountBinderStub extends AccountAccessor.AccountAccessorStub {
    // Reads the account with the caller's identity cleared; a remote failure yields null.
    public static Account getAccountSafely(AccountAccessor accessor) {
        Account account = null;
        if (accessor != null) {
            long callingId = Binder.clearCallingIdentity();
            try {
                account = accessor.getAccount();
            }
            catch (RemoteException e) {}
            finally {
                // Placed in finally so the identity is restored even if getAccount throws an
                // unchecked exception.
                Binder.restoreCallingIdentity(callingId);
            }
        }
        Logger4.checkValue(account);
        return Account.class.cast(account);
    }
}
