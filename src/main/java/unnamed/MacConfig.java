/*
 * Registers the HMAC and AES-CMAC key managers and the MAC wrapper with PrimitiveRegistryHolder,
 * once when the class loads and again each time registerConfigs is called.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Static methods for registering all key types. */
public final class MacConfig {


    @Deprecated
    public static final ConfigMessage DEFAULT_STATUS;

    static {
        new HmacKeyManager();
        DEFAULT_STATUS = ConfigMessage.DEFAULT_INSTANCE;
        try {
            PrimitiveRegistryHolder.register(new HmacKeyManager());
            PrimitiveRegistryHolder.register(new AesCmacKeyManager());
            PrimitiveRegistryHolder.registerWrapper(new MacWrapper());
        } catch (GeneralSecurityException e) {
            // A checked exception cannot escape a static block, so a registration failure becomes
            // an initializer error and the class fails to load.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Repeats the same three registrations as the static block.
     */
    public static void registerConfigs() throws GeneralSecurityException {
        PrimitiveRegistryHolder.register(new HmacKeyManager());
        PrimitiveRegistryHolder.register(new AesCmacKeyManager());
        PrimitiveRegistryHolder.registerWrapper(new MacWrapper());
    }
}
