/*
 * Provides a new Client on every get() call. Each Client gets a fresh session id from
 * SessionUtils.newSessionId(), the ClockSource and String supplied by the two injected providers,
 * an empty JSONObject and true.
 */
package unnamed;

import javax.inject.Provider;
import org.json.JSONObject;

public final class CustomProviderFactory implements Provider<Object> {

    public CustomProviderFactory(Provider<ClockSource> settingsProvider, Provider<String> nameProvider) {
        this.settingsProvider = settingsProvider;
        this.nameProvider = nameProvider;
    }

    @Override
    public final Object get() {
        ClockSource settings = settingsProvider.get();
        String appUUID = nameProvider.get();
        SessionUtils userSessionFactory = AppComponents.instance.sessionUtils;
        // Both providers are queried again on each call, so each returned Client has its own
        // session id.
        Client clientFactory = new Client(SessionUtils.newSessionId(), settings, appUUID, new JSONObject(), true);
        Preconditions.checkNotNull(clientFactory, "Cannot return null from a non-@Nullable @Provides method");
        return clientFactory;
    }

    public final Provider<ClockSource> settingsProvider;
    public final Provider<String> nameProvider;
}
