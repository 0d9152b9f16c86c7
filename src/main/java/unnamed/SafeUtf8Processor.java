/*
 * Converts between UTF-8 bytes and Java chars in three methods that share no state. decodeBytes
 * builds a String from a byte range, and encodeInt checks a byte range for well-formed UTF-8
 * without building anything. encodeChars writes a CharSequence as UTF-8 into a caller's array.
 * Each runs a tight loop over leading ASCII, then falls into a general loop that sorts lead bytes
 * or chars by range.
 */
package unnamed;

public final class SafeUtf8Processor extends TextCodec {
    @Override
    public final String decodeBytes(byte[] bytes, int index, int size) throws MalformedInputException {
        // ORing index, size and the bytes left after the range gives a negative result if any of
        // them is negative; with length 10, index 4 and size 7 the remainder is -1, so it throws.
        if ((index | size | ((bytes.length - index) - size)) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", Integer.valueOf(bytes.length), Integer.valueOf(index), Integer.valueOf(size)));
        }
        int limit = index + size;
        // size chars always suffice: one- to three-byte sequences give one char and four-byte
        // sequences give two, so charCount never exceeds the bytes consumed.
        char[] chars = new char[size];
        int asciiCount = 0;
        // Fast path for leading ASCII bytes
        while (index < limit) {
            byte asciiByte = bytes[index];
            if (!Preconditions.isAscii(asciiByte)) {
                break;
            }
            index++;
            chars[asciiCount] = (char) asciiByte;
            asciiCount++;
        }
        int charCount = asciiCount;
        while (index < limit) {
            byte first = bytes[index++];
            if (Preconditions.isAscii(first)) {
                chars[charCount] = (char) first;
                charCount++;
                while (index < limit && Preconditions.isAscii(bytes[index])) {
                    chars[charCount] = (char) bytes[index];
                    index++;
                    charCount++;
                }
            } else if (first < -32) {
                if (index < limit) {
                    Preconditions.decodeTwoBytes(first, bytes[index], chars, charCount);
                    index++;
                    charCount++;
                } else {
                    throw MalformedInputException.create();
                }
            } else if (first < -16) {
                if (index < limit - 1) {
                    Preconditions.decodeThreeBytes(first, bytes[index], bytes[index + 1], chars, charCount);
                    index += 2;
                    charCount++;
                } else {
                    throw MalformedInputException.create();
                }
            } else if (index < limit - 2) {
                byte second = bytes[index];
                // A four-byte sequence yields a surrogate pair
                Preconditions.decodeFourBytes(first, second, bytes[index + 1], bytes[index + 2], chars, charCount);
                charCount += 2;
                index += 3;
            } else {
                throw MalformedInputException.create();
            }
        }
        return new String(chars, 0, charCount);
    }

    /**
     * Checks bytes in [index, limit) as UTF-8: 0 when every sequence is complete and valid, -1 on
     * a bad one; a sequence cut off by limit returns the lead byte or the result of
     * Utf8Utils.partialCodePoint.
     */
    @Override
    public final int encodeInt(int state, byte[] bytes, int index, int limit) {
        // Skip leading ASCII bytes
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        // An empty or all-ASCII range is valid and returns 0.
        if (index >= limit) {
            return 0;
        }
        while (index < limit) {
            int next = index + 1;
            byte first = bytes[index];
            if (first < 0) {
                // For a two-byte lead that is the last byte, the lead itself is returned as the
                // partial state.
                if (first < -32) {
                    if (next >= limit) {
                        return first;
                    }
                    // -62 is 0xC2, so 0xC0 and 0xC1, which could only encode overlong forms, fail
                    // here, as does a continuation byte used as a lead. -65 is 0xBF, so a follower
                    // must be 0x80 to 0xBF.
                    if (first >= -62) {
                        index = next + 1;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                }
                if (first < -16) {
                    if (next >= limit - 1) {
                        return Utf8Utils.partialCodePoint(bytes, next, limit);
                    }
                    int thirdIndex = next + 1;
                    byte second = bytes[next];
                    // After 0xE0 (-32) the second byte must be at least 0xA0 (-96), which excludes
                    // overlong forms. After 0xED (-19) it must be below 0xA0, which excludes the
                    // surrogate range U+D800 to U+DFFF.
                    if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)) {
                        index = thirdIndex + 1;
                        if (bytes[thirdIndex] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                }
                if (next >= limit - 2) {
                    return Utf8Utils.partialCodePoint(bytes, next, limit);
                }
                int thirdIndex = next + 1;
                int second = bytes[next];
                if (second > -65) {
                    return -1;
                }
                // Adding 112 maps a second byte of 0x90 to 0, and adding first << 28 then shifting
                // by 30 leaves 0 only for allowed pairs. For lead 0xF0, second byte 0x8F gives -1
                // and is rejected as overlong. For 0xF4, first << 28 is 0x40000000, so 0x8F
                // passes, but 0x90 gives 1 and is rejected as past U+10FFFF.
                second += 112;
                if (second + (first << 28) >> 30 != 0) {
                    return -1;
                }
                int fourthIndex = thirdIndex + 1;
                if (bytes[thirdIndex] > -65) {
                    return -1;
                }
                next = fourthIndex + 1;
                if (bytes[fourthIndex] > -65) {
                    return -1;
                }
            }
            // ASCII bytes after the first multibyte sequence advance one at a time through here.
            index = next;
        }
        return 0;
    }

    @Override
    public final int encodeChars(CharSequence sequence, byte[] bytes, int offset, int length) {
        // limit is one past the last byte the caller allows; the method returns the index after
        // the last byte written.
        int charCount = sequence.length();
        int limit = length + offset;
        int charIndex;
        // Fast path for leading ASCII characters
        for (charIndex = 0; charIndex < charCount; charIndex++) {
            int outIndex = charIndex + offset;
            if (outIndex >= limit) {
                break;
            }
            char c = sequence.charAt(charIndex);
            if (c >= '\u0080') {
                break;
            }
            bytes[outIndex] = (byte) c;
        }
        // Every char was ASCII and fit, so exactly one byte per char was written.
        if (charIndex == charCount) {
            return offset + charCount;
        }
        int outIndex = offset + charIndex;
        for (; charIndex < charCount; charIndex++) {
            char c = sequence.charAt(charIndex);
            // An ASCII char that finds no room fails the next tests and reaches the error branch
            // below.
            if (c < '\u0080' && outIndex < limit) {
                bytes[outIndex++] = (byte) c;
            } else if (c < '\u0800' && outIndex <= limit - 2) {
                // Casting to byte drops the bits of 0x3c0 above 0xC0; 'é' (U+00E9) gives 0xC3 then
                // 0xA9.
                bytes[outIndex++] = (byte) (c >>> 6 | 0x3c0);
                bytes[outIndex++] = (byte) (c & 0x3f | 0x80);
            } else if (c >= '\ud800' && '\udfff' >= c || outIndex > limit - 3) {
                // With four bytes free, only a surrogate can reach here, so it must pair with the
                // next char; U+1F600 (D83D, DE00) writes F0 9F 98 80.
                if (outIndex <= limit - 4) {
                    int nextIndex = charIndex + 1;
                    if (nextIndex != sequence.length()) {
                        char low = sequence.charAt(nextIndex);
                        if (Character.isSurrogatePair(c, low)) {
                            int codePoint = Character.toCodePoint(c, low);
                            bytes[outIndex++] = (byte) (codePoint >>> 18 | 0xf0);
                            bytes[outIndex++] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                            bytes[outIndex++] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                            bytes[outIndex++] = (byte) (codePoint & 0x3f | 0x80);
                            charIndex = nextIndex;
                            continue;
                        }
                        charIndex = nextIndex;
                    }
                    // A surrogate that is the last char, or that does not pair with the next one,
                    // throws UnpairedSurrogateException.
                    throw new UnpairedSurrogateException(--charIndex, charCount);
                }
                // With too little room, an unpaired surrogate is still reported as unpaired and
                // anything else as lack of space.
                if ('\ud800' <= c && c <= '\udfff') {
                    int nextIndex = charIndex + 1;
                    if (nextIndex == sequence.length() || !Character.isSurrogatePair(c, sequence.charAt(nextIndex))) {
                        throw new UnpairedSurrogateException(charIndex, charCount);
                    }
                }
                throw new ArrayIndexOutOfBoundsException(new StringBuilder(37).append("Failed writing ").append(c).append(" at index ").append(outIndex).toString());
            } else {
                // Chars from U+0800 up, outside the surrogate range, take three bytes; '€'
                // (U+20AC) gives E2 82 AC.
                bytes[outIndex++] = (byte) (c >>> 12 | 0x1e0);
                bytes[outIndex++] = (byte) (c >>> 6 & 0x3f | 0x80);
                bytes[outIndex++] = (byte) (c & 0x3f | 0x80);
            }
        }
        return outIndex;
    }
}
