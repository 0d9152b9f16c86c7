package unnamed;

public final class SingletonProvider implements ValueSupplier {
    /**
     * A mutable static; get calls on one instance share its delegate.
     */
    public static SingletonProvider INSTANCE = new SingletonProvider();
    public final ValueSupplier<ReferrerInfo> delegate;

    /**
     * The delegate is built once here and wrapped with InjectUtil.doubleCheck.
     */
    public SingletonProvider() {
        ReferrerFlags flags = new ReferrerFlags();
        MemoizingProvider provider = new MemoizingProvider<>(flags);
        this.delegate = InjectUtil.doubleCheck(provider);
    }

    @Override
    public final Object get() {
        // Fails with ClassCastException if the delegate returns anything other than ReferrerInfo.
        return (ReferrerInfo) this.delegate.get();
    }
}
