/*
 * Provider that builds a new Client from the module's context and settings each time get() is
 * called. It checks the result for null before returning it.
 */
package unnamed;

import javax.inject.Provider;

public final class ClientFactory implements Provider<Object> {
    public final ClientModule module;

    public ClientFactory(ClientModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        ClientModule clientModule = this.module;
        // No instance is cached, so every injection point that calls get() receives its own
        // Client.
        Client client = new Client(new ClientConfig(clientModule.context, clientModule.settings));
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
