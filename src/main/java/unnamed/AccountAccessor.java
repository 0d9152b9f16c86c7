/*
 * Declares a binder interface that returns an Account across a process boundary. asInterface
 * returns the local implementation when the binder lives in the same process and otherwise wraps
 * it in a proxy. The proxy sends a request under the interface descriptor and reads the account
 * back from the reply parcel.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AccountAccessor extends IInterface
{
    Account getAccount() throws RemoteException;
    
    public abstract static class AccountAccessorStub extends BinderStub implements AccountAccessor
    {
        public static AccountAccessor asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null local interface means no IPC is needed, so the caller gets the object
            // itself instead of a proxy.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (queryLocalInterface instanceof AccountAccessor) {
                return (AccountAccessor)queryLocalInterface;
            }
            return new AccountAccessorProxy(binder);
        }
        
        protected AccountAccessorStub() {
            super(null);
        }
        
        public static final class AccountAccessorProxy extends BinderProxy implements AccountAccessor
        {
            public AccountAccessorProxy(final IBinder binder) {
                super(binder, "com.google.android.gms.common.internal.IAccountAccessor");
            }
            
            @Override
            public final Account getAccount() throws RemoteException {
                // Sends transaction code 2 with an empty request parcel that carries only the
                // descriptor, and blocks for the reply.
                final Parcel reply = this.transactAndRead(2, this.newRequestParcel());
                final Account account = ParcelReader.readTyped(reply, Account.CREATOR);
                // The reply is recycled only after the account has been read out of it, because a
                // recycled parcel can no longer be read.
                reply.recycle();
                return account;
            }
        }
    }
}
