package unnamed;

import java.security.GeneralSecurityException;

public final class KmsAeadFactory extends PrimitiveFactoryBase {

    @Override
    public final Object createPrimitive(Object message) throws GeneralSecurityException {
        KmsKey container = (KmsKey) message;
        KmsAeadKeyFormat anyMessage = container.content;
        // An absent content falls back to the default instance, so reading typeUrl never
        // dereferences null.
        if (anyMessage == null) {
            anyMessage = KmsAeadKeyFormat.DEFAULT_INSTANCE;
        }
        String typeUrl = anyMessage.typeUrl;
        KmsClient unmarshaller = KmsClients.lookup(typeUrl);
        return unmarshaller.unmarshal(typeUrl);
    }

    public KmsAeadFactory(Class clazz) {
        super(clazz);
    }
}
