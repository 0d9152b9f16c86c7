/*
 * Encrypts with ChaCha20 and authenticates with a Poly1305 tag, returning nonce, ciphertext and a
 * 16-byte tag in one array. Subclasses create both ChaCha20Base instances: the one at block
 * counter 1 encrypts, and the one at counter 0 supplies the one-time Poly1305 key. encrypt narrows
 * the buffer's position and limit so that encryptWithPoly sees only the ciphertext, then writes
 * the tag into the tail.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.Arrays;

public abstract class ChaChaPolyAead implements AeadPrimitive {
    public final ChaCha20Base encryptor;
    public final ChaCha20Base keyGenerator;

    public ChaChaPolyAead(byte[] key) throws InvalidKeyException {
        // The data starts at counter 1, which leaves block 0 under the same nonce for the MAC key.
        this.encryptor = createCipher(key, 1);
        this.keyGenerator = createCipher(key, 0);
    }

    public abstract ChaCha20Base createCipher(byte[] key, int initialCounter) throws InvalidKeyException;

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        // Rejects lengths whose nonce, plaintext and tag total would overflow the int allocation
        // size.
        if (plaintext.length > Integer.MAX_VALUE - encryptor.getNonceSize() - 16) {
            throw new GeneralSecurityException("plaintext too long");
        }
        ByteBuffer output = ByteBuffer.allocate(
                encryptor.getNonceSize() + plaintext.length + 16);
        if (output.remaining() < encryptor.getNonceSize() + plaintext.length + 16) {
            throw new IllegalArgumentException("Given ByteBuffer output is too small");
        }
        // Encrypt. Note that the encryptor also prepends the nonce to the output.
        int pos = output.position();

        encryptor.encrypt(output, plaintext);

        // Extract nonce from output ByteBuffer.
        output.position(pos);
        byte[] nonce = new byte[encryptor.getNonceSize()];
        // After this read the position sits just past the nonce, so the remaining bytes start at
        // the ciphertext.
        output.get(nonce);

        // Remove last 16 bytes (they will be overwritten).
        output.limit(output.limit() - 16);
        byte[] aad = associatedData;
        // Null associated data is treated as empty, which gives it zero length and no padding in
        // the MAC input.
        if (associatedData == null) {
            aad = new byte[0];
        }

        // The first 32 bytes of the counter-0 block form the Poly1305 key, with r in bytes 0 to 15
        // and s in bytes 16 to 31.
        ByteBuffer h = keyGenerator.keyBlock(nonce, 0);

        byte[] polykey = new byte[32];
        h.get(polykey);
        // Compute the Poly1305 authentication tag of fixed size 16.
        // Recall that the output ByteBuffer has a 16-byte tail for the authenticator.
        byte[] binaryTag = encryptWithPoly(polykey, aad, output);
        // Put binaryTag to output for the last 16 bytes.

        output.limit(output.limit() + 16);
        // The MAC consumed the ciphertext, so the position now sits at the start of the restored
        // 16-byte tail, and the tag is written there.
        output.put(binaryTag);

        return output.array();
    }

    private static byte[] encryptWithPoly(
            byte[] polykey, byte[] aad, ByteBuffer ciphertext) throws GeneralSecurityException {
        // The MAC input is aad padded to 16 bytes, then ciphertext padded to 16, then both lengths
        // as 8-byte little-endian values. For example, 13 aad bytes and 20 ciphertext bytes give
        // 16 + 32 + 16 = 64.
        int aadChunk = aad.length;
        if (aad.length % 16 != 0) {
            aadChunk = aad.length + (16 - aad.length % 16);
        }

        int ciphertextLength = ciphertext.remaining();
        int ciphertextChunk = ciphertextLength;
        if (ciphertextLength % 16 != 0) {
            ciphertextChunk = ciphertextLength + (16 - ciphertextLength % 16);
        }

        int length = aadChunk + ciphertextChunk + 16;

        ByteBuffer adtB = ByteBuffer.allocate(length);
        adtB = adtB.order(ByteOrder.LITTLE_ENDIAN);

        adtB.put(aad);
        adtB.position(aadChunk);

        // This put consumes the ciphertext view and moves the caller's buffer position to its
        // limit.
        adtB.put(ciphertext);

        adtB.position(aadChunk + ciphertextChunk);

        adtB.putLong(aad.length);
        adtB.putLong(ciphertextLength);

        byte[] data = adtB.array();

        // Clamped key r in 26-bit limbs.
        long r0 = PolyUtils.bytesToLimb(polykey, 0, 0) & 0x3ffffffL;
        long r1 = PolyUtils.bytesToLimb(polykey, 3, 2) & 0x3ffff03L;
        long r2 = PolyUtils.bytesToLimb(polykey, 6, 4) & 0x3ffc0ffL;
        long r3 = PolyUtils.bytesToLimb(polykey, 9, 6) & 0x3f03fffL;
        long r4 = PolyUtils.bytesToLimb(polykey, 12, 8) & 0xfffffL;

        // Products above 2^130 fold back in at 5 times their value, because 2^130 is congruent to
        // 5 modulo 2^130 - 5.
        long r1x5 = r1 * 5L;
        long r2x5 = r2 * 5L;
        long r3x5 = r3 * 5L;
        long r4x5 = r4 * 5L;

        // Accumulator h in 26-bit limbs.
        long h0 = 0L;
        long h1 = 0L;
        long h2 = 0L;
        long h3 = 0L;
        long h4 = 0L;
        byte[] block = new byte[17];
        for (int i = 0; i < data.length; i += 16) {
            int size = Math.min(16, data.length - i);
            System.arraycopy(data, i, block, 0, size);
            // The 1 after each block adds 2^128 to the block's value, and it reaches the top limb
            // through block[16] << 24 (104 + 24 = 128).
            block[size] = 1;
            if (size != 16) {
                Arrays.fill(block, size + 1, 17, (byte) 0);
            }
            long t0 = PolyUtils.bytesToLimb(block, 0, 0) + h0;
            long t1 = PolyUtils.bytesToLimb(block, 3, 2) + h1;
            long t2 = PolyUtils.bytesToLimb(block, 6, 4) + h2;
            long t3 = PolyUtils.bytesToLimb(block, 9, 6) + h3;
            long t4 = h4 + (PolyUtils.bytesToLimb(block, 12, 8) | block[16] << 24);
            // Multiplies accumulator-plus-block by r limb by limb, and each row carries its bits
            // above 26 into the next row.
            long fh0 = t4 * r1x5 + (t3 * r2x5 + (t2 * r3x5 + (t1 * r4x5 + t0 * r0)));
            long fh1 = t4 * r2x5 + (t3 * r3x5 + (t2 * r4x5 + (t1 * r0 + t0 * r1))) + (fh0 >> 26);
            long fh2 = t4 * r3x5 + (t3 * r4x5 + (t2 * r0 + (t1 * r1 + t0 * r2))) + (fh1 >> 26);
            long fh3 = t4 * r4x5 + (t3 * r0 + (t2 * r1 + (t1 * r2 + t0 * r3))) + (fh2 >> 26);
            long fh4 = t4 * r0 + (t3 * r1 + (t2 * r2 + (t1 * r3 + t0 * r4))) + (fh3 >> 26);
            h4 = fh4 & 0x3ffffffL;
            // The carry out of the top limb is worth 2^130, so it re-enters the lowest limb
            // multiplied by 5.
            long carry = (fh4 >> 26) * 5L + (fh0 & 0x3ffffffL);
            h2 = fh2 & 0x3ffffffL;
            h3 = fh3 & 0x3ffffffL;
            h0 = carry & 0x3ffffffL;
            h1 = (fh1 & 0x3ffffffL) + (carry >> 26);
        }

        // Fully carry h.
        long cc = h2 + (h1 >> 26);
        h2 = cc & 0x3ffffffL;
        cc = h3 + (cc >> 26);
        h3 = cc & 0x3ffffffL;
        cc = h4 + (cc >> 26);
        h4 = cc & 0x3ffffffL;
        cc = (cc >> 26) * 5L + h0;
        h0 = cc & 0x3ffffffL;
        h1 = (h1 & 0x3ffffffL) + (cc >> 26);

        // g = h - (2^130 - 5); keep h when g is negative, else take g.
        long g0 = h0 + 5L;
        long g1 = (g0 >> 26) + h1;
        long g2 = h2 + (g1 >> 26);
        long g3 = h3 + (g2 >> 26);
        long g4 = h4 + (g3 >> 26) - 67108864L;

        // mask is all ones when g4 is negative, meaning h is already below 2^130 - 5, and zero
        // otherwise, so the selection needs no branch.
        long mask = g4 >> 63;
        long imask = ~mask;

        h1 = h1 & mask | g1 & 0x3ffffffL & imask;
        h2 = h2 & mask | g2 & 0x3ffffffL & imask;
        h3 = h3 & mask | g3 & 0x3ffffffL & imask;
        h0 = h0 & mask | g0 & 0x3ffffffL & imask;
        h4 = h4 & mask | g4 & imask;

        // tag = (h + s) mod 2^128, where s is the second half of the key.
        long f0 = PolyUtils.bytesToInt(polykey, 16) + ((h0 | h1 << 26) & 0xffffffffL);
        // Each step packs 26-bit limbs into a 32-bit word and adds the matching word of s. f0 took
        // all of h0 plus the low 6 bits of h1, and overflow passes on through f >> 32.
        long f1 = PolyUtils.bytesToInt(polykey, 20) + ((h1 >> 6 | h2 << 20) & 0xffffffffL) + (f0 >> 32);
        long f2 = PolyUtils.bytesToInt(polykey, 24) + ((h2 >> 12 | h3 << 14) & 0xffffffffL) + (f1 >> 32);
        // Masking f3 drops any carry beyond bit 128, which gives the reduction mod 2^128.
        long f3 = PolyUtils.bytesToInt(polykey, 28) + ((h4 << 8 | h3 >> 18) & 0xffffffffL) + (f2 >> 32)
                & 0xffffffffL;

        block = new byte[16];
        PolyUtils.intToBytes(block, f0 & 0xffffffffL, 0);
        PolyUtils.intToBytes(block, f1 & 0xffffffffL, 4);
        PolyUtils.intToBytes(block, f2 & 0xffffffffL, 8);
        PolyUtils.intToBytes(block, f3, 12);
        return block;
    }

}
