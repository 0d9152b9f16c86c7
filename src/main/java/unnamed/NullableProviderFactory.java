/*
 * Picks one ad component on each get(): the delegate when the boolean provider gives true,
 * otherwise the error-messages object. All three providers are called every time, whichever value
 * is chosen.
 */
package unnamed;

import javax.inject.Provider;

public final class NullableProviderFactory implements Provider<Object> {
    public final Provider<Boolean> useDelegateProvider;
    public final Provider<AdDelegate> delegateProvider;
    public final Provider<ErrorMessages<AdRequest, AdConfig, AdCallback>> messagesProvider;

    public NullableProviderFactory(Provider<Boolean> useDelegateProvider, Provider<AdDelegate> delegateProvider, Provider<ErrorMessages<AdRequest, AdConfig, AdCallback>> messagesProvider) {
        this.useDelegateProvider = useDelegateProvider;
        this.delegateProvider = delegateProvider;
        this.messagesProvider = messagesProvider;
    }

    @Override
    public final Object get() {
        boolean useDelegate = useDelegateProvider.get().booleanValue();
        Object result = delegateProvider.get();
        ErrorMessages<AdRequest, AdConfig, AdCallback> messages = messagesProvider.get();
        if (!useDelegate) {
            result = messages;
        }
        // A null choice throws here, and the cast then requires the chosen object to be an
        // AdComponent.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return (AdComponent) result;
    }
}
