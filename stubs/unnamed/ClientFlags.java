// Stand-in for the ads SDK's client flag holder: lets the code compile and run; every ads flag answers its default.
package unnamed;

public final class ClientFlags {
    public static final ClientFlags INSTANCE = new ClientFlags();

    public final AppComponent2.Flags flagReader = AppComponent2.instance.flags;
}
