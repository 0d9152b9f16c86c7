/*
 * Builds a 22-character URL-safe Base64 id from a random UUID, with the first four bits set to
 * 0111.
 */
package unnamed;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class RandomIdGenerator {
    public static final byte versionMask = Byte.parseByte("00001111", 2);
    public static final byte versionBits = Byte.parseByte("01110000", 2);

    @NonNull
    public String generateId() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer bb = ByteBuffer.wrap(new byte[17]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        byte[] bytes = bb.array();
        // Byte 16 keeps the first byte's original value, and 22 characters hold 132 bits, so the
        // id still carries the replaced high four bits.
        byte saveFirst = bytes[0];
        bytes[16] = saveFirst;
        bytes[0] = (byte) ((saveFirst & versionMask) | versionBits);       // replace first four bits 0111????
        String id = new String(Base64.encode(bytes, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE), Charset.defaultCharset());
        // Drops the 23rd character, which holds only the low bits of byte 16.
        id = id.substring(0, 22);
        return id;
    }
}
