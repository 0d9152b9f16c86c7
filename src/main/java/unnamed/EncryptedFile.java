/*
 * Turns one archive entry into an encrypted byte array. encrypt reads the entry's bytes through
 * readContents and compresses them as raw deflate data. It hashes the start of the compressed
 * bytes with the configured digest, then fills a fresh random IV and salt into the shared
 * EncryptionData. It derives a key from the password and encrypts the compressed bytes with the
 * configured cipher transformation. The checksum, IV and salt that match the returned bytes exist
 * only in checksumConfig, so read them from there after each call.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedFile {

    // The file path inside the package; the content is read on demand.
    public String path;
    /**
     * Must be set before encrypt. Every encrypt call overwrites its checksumValue, initVector and
     * salt, so it describes only the latest output.
     */
    public EncryptionData checksumConfig;

    public ZipArchive storage;

    public EncryptedFile(String path, EncryptionData entryConfig, ZipArchive storage) {
        this.path = path;
        this.checksumConfig = entryConfig;
        this.storage = storage;
    }

    /**
     * Returns null when the archive has no entry at path. Otherwise it copies the opened entry in
     * 1024-byte chunks into a growing buffer, and it closes the entry's source even if reading
     * throws.
     */
    public byte[] readContents() throws IOException {
        FileEntry entry = storage.findEntry(path);
        if (entry == null) {
            return null;
        }
        ZipEntryStream inflater = storage.open(entry);

        try {
            byte[] contents;
            ByteArrayOutput byteArrayOutputStream = new ByteArrayOutput(0);
            try {
                byte[] buffer = new byte[1024];
                int len;
                // The loop stops when read returns 0 or -1.
                while ((len = (inflater).read(buffer, 0, 1024)) > 0) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                contents = byteArrayOutputStream.getBytes();
            } finally {
                byteArrayOutputStream.close();
            }
            return contents;
        } finally {
            (inflater).source.close();
        }
    }

    // Maps a checksum type to its MessageDigest algorithm name.
    private static String getAlgorithm(String checksumTypeName) {
        if ("SHA512".equals(checksumTypeName)) {
            return "SHA-512";
        }

        if ("SHA256".equals(checksumTypeName)) {
            return "SHA-256";
        }

        if ("SHA1".equals(checksumTypeName)) {
            return "SHA-1";
        }

        if ("MD5".equals(checksumTypeName)) {
            return "MD5";
        }
        return null;
    }

    public byte[] encrypt(String password) {
        try {
            // Both arguments are checked before any archive access, so a bad call fails without
            // reading the entry.
            if (password == null) {
                throw new IllegalArgumentException("Need a password to encrypt the file.");
            }
            if (checksumConfig == null) {
                throw new IllegalArgumentException("Please set crypto first.");
            }

            byte[] contents = readContents();

            byte[] content;
            // An empty accelerator configuration is stored as an empty raw deflate stream.
            if (!"Configurations2/accelerator/current.xml".equals(path) || contents.length != 0) {
                ByteArrayInputStream input = new ByteArrayInputStream(contents);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Passing nowrap=true to the Deflater writes raw deflate data with no zlib header
                // or trailer.
                DeflaterOutputStream deflater = new DeflaterOutputStream(output, new Deflater(Deflater.DEFAULT_COMPRESSION, true));
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = input.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    deflater.write(buffer, 0, read);
                }
                // close() finishes the deflate stream, so the final compressed block is in output
                // only after this call.
                deflater.close();
                output.flush();
                output.close();
                content = output.toByteArray();
            } else {
                // For that path with empty stored bytes, this fixed two-byte value replaces the
                // compressed content.
                content = new byte[]{3, 0};
            }

            EncryptionData entryConfig = this.checksumConfig;
            // A null name means the configured checksum is unsupported, and encrypt stops before
            // any digest work.
            String checksumTypeName = EncryptionData.digestNameFor(entryConfig.checksum);
            if (checksumTypeName == null) {
                throw new IllegalArgumentException("Please provider an valid checksum type!");
            }

            // Names other than SHA512, SHA256, SHA1 and MD5 give null here and lead to
            // UnsupportedHashException.
            String digestAlgorithm = getAlgorithm(checksumTypeName);

            // The checksum covers at most the first 1024 bytes of the compressed content.
            int min = Math.min(1024, content.length);

            if (digestAlgorithm == null) {
                throw new UnsupportedHashException(StringUtil.concat("Please add the implement of the hash algrothm: ", checksumTypeName));
            }
            MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);

            // For example, 3000 compressed bytes hash only bytes 0 to 1023, while 2 bytes hash
            // both.
            messageDigest.update(content, 0, min);
            entryConfig.checksumValue = messageDigest.digest();

            SecureRandom secureRandom = new SecureRandom();
            // Blowfish has an 8-byte block, so its IV is 8 bytes; every other cipher name gets 16.
            if ("Blowfish/CFB/NoPadding".equals(entryConfig.cipherName)) {
                entryConfig.initVector = new byte[8];
            } else {
                entryConfig.initVector = new byte[16];
            }
            entryConfig.salt = new byte[16];

            secureRandom.nextBytes(entryConfig.initVector);
            secureRandom.nextBytes(entryConfig.salt);

            // The key is derived only after the salt and IV are filled, so deriveKey sees this
            // call's fresh values.
            byte[] keyMaterial = entryConfig.deriveKey(password);

            String cipherName = entryConfig.cipherName;
            Cipher cipher = Cipher.getInstance(cipherName);

            byte[] ivBytes = entryConfig.initVector;

            // The key spec takes only the algorithm part of the transformation (e.g. AES of AES/CBC/NoPadding).
            int slashIndex = cipherName.indexOf('/');
            // For example, "Blowfish/CFB/NoPadding" gives "Blowfish", and a name with no slash is
            // used whole.
            String algorithmName = slashIndex >= 0 ? cipherName.substring(0, slashIndex) : cipherName;

            SecretKeySpec key = new SecretKeySpec(keyMaterial, algorithmName);

            IvParameterSpec iv = new IvParameterSpec(ivBytes);

            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, key, iv);
            return cipher.doFinal(content);
        } catch (GeneralSecurityException | IOException e) {
            // Checked security and I/O failures leave unwrapped even though encrypt declares no
            // checked exceptions.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the original throwable propagates.
        // The RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
