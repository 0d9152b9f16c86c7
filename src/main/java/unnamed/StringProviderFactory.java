package unnamed;

public final class StringProviderFactory implements Provider2 {
    public final Provider4<String> stringProvider;

    public StringProviderFactory( Provider4<String> provider ) {
        this.stringProvider = provider;
    }

    @Override
    public final Object get() {
        String pojo = this.stringProvider.get();
        StringValue pojoProvider = new StringValue(pojo);
        // pojoProvider is a freshly constructed object, so this check never fails here.
        Preconditions.checkNotNull(pojoProvider, "Cannot return null from a non-@Nullable @Provides method");
        return pojoProvider;
    }
}
