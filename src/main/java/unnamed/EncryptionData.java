/*
 * Holds the parameters read for one encrypted entry and turns a password into a key. The
 * constructor accepts only AES-CBC or Blowfish-CFB algorithm identifiers and only PBKDF2
 * derivation, throwing otherwise, so every built instance has non-null cipherName and
 * keyDerivation. deriveKey hashes the password with SHA-256 or SHA-1, chosen by checksumType, then
 * runs PBKDF2 with HMAC-SHA1 keyed by that hash over salt, iterations and keyLength.
 */
package unnamed;

import static java.util.Arrays.copyOf;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionData {
    public String checksum;
    public byte[] initVector;
    /**
     * Holds a JCE transformation string chosen by the constructor, not the raw algorithm
     * identifier.
     */
    public String cipherName;
    public String algorithm;
    public byte[] checksumValue;
    public String keyDerivation;
    /**
     * Length in bytes of the key deriveKey returns; keyBits is stored separately and not used in
     * derivation.
     */
    public int keyLength;
    public int iterations;
    public byte[] salt;
    public String checksumType;
    public int keyBits;

    public final byte[] deriveKey(String passwd) throws InvalidKeyException, NoSuchAlgorithmException {
        // Only the SHA-256 identifier selects SHA256; any other value, null included, falls back
        // to SHA1.
        String userDefined_checksumType = "http://www.w3.org/2000/09/xmldsig#sha256".equals(checksumType) ? "SHA256" : "SHA1";
        byte[] data =(TextHelpers.toBytes(Encodings.passwordCharset(), passwd));
        String str = userDefined_checksumType;
        String hash = "MD5";
        if ("SHA512".equals(str)) {
            hash = "SHA-512";
        } else if ("SHA256".equals(userDefined_checksumType)) {
            hash = "SHA-256";
        } else if ("SHA1".equals(userDefined_checksumType)) {
            hash = "SHA-1";
        } else if (!"MD5".equals(userDefined_checksumType)) {
            throw new UnsupportedHashException("Please add the implement of the hash algrothm: " + userDefined_checksumType);
        }
        MessageDigest md = MessageDigest.getInstance(hash);
        md.update(data);
        // The digest (32 or 20 bytes), not the password itself, becomes the HMAC key below.
        byte[] digest = md.digest();

        byte[] param_salt = salt;
        int param_iter = iterations;
        int param_key_len = keyLength;
        // PBKDF2 with HMAC-SHA1, keyed with the hashed password
        String macAlgorithm = "HmacSHA1";
        SecretKeySpec key = new SecretKeySpec(digest, macAlgorithm);
        Mac mac = Mac.getInstance(macAlgorithm);
        mac.init(key);
        int hlen = mac.getMacLength();
        // Block count rounds up: with the 20-byte HMAC-SHA1 output and keyLength 32, l is 2 and r
        // is 12.
        int l = param_key_len / hlen;
        if ((param_key_len % hlen) > 0) l++;
        int r = param_key_len - (l - 1) * hlen;
        // Buffer holds whole blocks (40 bytes in the example) and is trimmed at the end.
        byte[] u = new byte[l * hlen];
        int v = 0;
        for (int i = 1; i <= l; i++) {

            int DK_LEN = mac.getMacLength();
            byte[] DK = new byte[DK_LEN];
            byte[] U;
            // Each block's HMAC input is the salt followed by the block index as four big-endian
            // bytes.
            byte[] B = new byte[param_salt.length + 4];
            System.arraycopy(param_salt, 0, B, 0, param_salt.length);
            // The byte casts keep only the low eight bits of each quotient, so i = 1 yields 00 00
            // 00 01.
            B[param_salt.length + 0] = (byte) (i / 0x1000000);
            B[param_salt.length + 1] = (byte) (i / 0x10000);
            B[param_salt.length + 2] = (byte) (i / 0x100);
            B[param_salt.length + 3] = (byte) i;
            U = B;
            // Each round HMACs the previous output and XORs it into the block, accumulating all
            // rounds.
            for (int j = 0; j < param_iter; j++) {
                U = mac.doFinal(U);
                for (int k = 0; k < DK_LEN; k++)
                    DK[k] ^= U[k];
            }
            System.arraycopy(DK, 0, u, v, DK_LEN);
            v += hlen;
        }
        // Trims to keyLength when it is not a multiple of the HMAC length; otherwise the buffer is
        // returned whole.
        u = (r < hlen) ? copyOf(u, param_key_len) : u;
        return u;


    }

    /**
     * Returns null for any checksum type other than the two recognised ones.
     */
    public static String digestNameFor(String checksumType) {
        if ("urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha256-1k".equals(checksumType)) {
            return "SHA256";
        } else if ("SHA1/1K".equals(checksumType)) {
            return "SHA1";
        }
        return null;
    }

    public EncryptionData(String checksum, byte[] encryptedData,
                          String algorithm, byte[] checksumData,
                          String keyDerivation, int keyDerivLength, int keyDiverIter, byte[] derivSalt, String checksumDigest, int keyBits) {
        this.checksum = checksum;
        this.initVector = encryptedData;
        // All three AES key sizes map to one transformation, so the key size must come from the
        // derived key length.
        this.cipherName = "http://www.w3.org/2001/04/xmlenc#aes256-cbc".equals(algorithm) ||
                "http://www.w3.org/2001/04/xmlenc#aes192-cbc".equals(algorithm) ||
                "http://www.w3.org/2001/04/xmlenc#aes128-cbc".equals(algorithm) ? "AES/CBC/ISO10126Padding" :
                ("Blowfish CFB".equals(algorithm) || "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#blowfish".equals(algorithm)) ? "Blowfish/CFB/NoPadding" : null;
        if (null == cipherName) {
            throw new UnsupportedOperationException("Not supported algorithm name: " + algorithm);
        }
        this.algorithm = algorithm;
        this.checksumValue = checksumData;
        this.keyDerivation = "PBKDF2".equals(keyDerivation) ? keyDerivation : null;
        if (null == this.keyDerivation) {
            throw new UnsupportedOperationException("Only supports key generation algorithm: PBKDF2(PBKDF2WithHmacSHA1)");
        }
        this.keyLength = keyDerivLength;
        this.iterations = keyDiverIter;
        this.salt = derivSalt;
        this.checksumType = checksumDigest;
        this.keyBits = keyBits;
    }


}
