package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/** Gets JCE engines (Cipher, Mac) by algorithm name. */
public final class CryptoEngines<T> {
    public interface Source<T> {
        T get(String algorithm, Provider provider) throws GeneralSecurityException;
    }

    public static final CryptoEngines<Cipher> cipher = new CryptoEngines<>(
            (algorithm, provider) -> provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider));
    public static final CryptoEngines<Mac> mac = new CryptoEngines<>(
            (algorithm, provider) -> (Mac) new MacInstanceFactory().getMacInstance(algorithm, provider));

    public final Source<T> source;

    public CryptoEngines(Source<T> source) {
        this.source = source;
    }

    public T getInstance(String algorithm) throws GeneralSecurityException {
        return source.get(algorithm, null);
    }
}
