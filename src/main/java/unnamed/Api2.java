/*
 * Describes an API by its name, a builder that creates its client, and a key for that client type.
 * The generic constructor ties builder and key to one client type and rejects a null for either
 * through Logger4.checkNotNull; the name is stored unchecked. The nested interfaces set out what a
 * client must do to connect, report failures, sign in and disconnect. They also set out which
 * options may carry an account or a sign-in account.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class Api2<O extends Api2.ApiOptions> {

    public final ClientBuilder<?, O> builder;

    public final ClientKey<?> clientKey;

    public final String name;

    public <C extends ApiClient> Api2(String name1, ClientBuilder<C, O> builder1, ClientKey<C> clientKey1) {
        Logger4.checkNotNull(builder1, "Cannot construct an Api with a null ClientBuilder");
        Logger4.checkNotNull(clientKey1, "Cannot construct an Api with a null ClientKey");
        this.name = name1;
        this.builder = builder1;
        this.clientKey = clientKey1;
    }

    public static class BuilderBase<T extends ClientMarker, O> {
    }

    public static abstract class ClientBuilder<T extends ApiClient, O> extends BuilderBase<T, O> {

        /**
         * The builder receives the context, looper, connection settings, options and both
         * callbacks, and returns the client for this API.
         */
        public abstract T createClient(Context context, Looper looper, ConnectionSettings clientSettings, O object,
                                       ClientConnection.Callbacks callbacks, ClientConnection.FailureListener failureListener);
    }

    public static final class ClientKey<C extends ApiClient> extends ClientKeyBase<C> {
    }

    public interface ClientMarker {
    }

    public interface ApiClient extends ClientMarker {

        void setConnectionFailedListener(ClientBase.FailListener listener);

        /**
         * Starts a connection using the given account access and the set of scopes that must be
         * granted.
         */
        void connect(AccountAccessor accountAccessor, Set<Scope> requiredPermissions);

        boolean requiresSignIn();

        boolean isConnected();

        boolean isSilentAllowed();

        boolean supportsAccount();

        int getVersion();

        void setConnectionCallbacks(ClientBase.ConnectListener callbacks);

        void disconnect();

        String getServiceName();
    }

    public static class ClientKeyBase<C extends ClientMarker> {
    }

    public interface ApiOptions {

        interface AccountOptions extends ApiOptions {

            Account getAccount();
        }

        public interface GoogleOptions extends ApiOptions {

            GoogleSignInAccount getGoogleSignInAccount();
        }
    }

}
