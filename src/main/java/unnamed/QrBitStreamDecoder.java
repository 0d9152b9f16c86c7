package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitSource;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.StringUtils;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Decodes the data bits of a QR symbol segment by segment into text, raw byte segments and
 * structured-append metadata. Every malformed or truncated input ends in CachedException.
 */
public final class QrBitStreamDecoder {

  /**
   * The position in this table is the 45-value alphanumeric code. Indices 0 to 9 are the digits,
   * which is why numeric decoding also maps through it.
   */
  public static final char[] ALPHANUMERIC_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

  public static DecoderResult decode(byte[] bytes,
                                    Version version,
                                    ErrorCorrectionLevel ecLevel,
                                    Map<DecodeHintType,?> hints)
      throws CachedException {
    BitSource bits = new BitSource(bytes);
    StringBuilder result = new StringBuilder(50);
    List<byte[]> byteSegments = new ArrayList<byte[]>(1);
    // Both stay -1 unless a structured append header is read.
    int symbolSequence = -1;
    int parityData = -1;

    try {
      // An ECI stays in force for all later segments until another ECI replaces it. Only BYTE
      // segments consult it.
      CharacterSet currentCharacterSetECI = null;
      // Once set, this is never cleared for the rest of the symbol.
      boolean fc1InEffect = false;
      Mode mode;
      do {
        // While still another segment to read...
        if (bits.available() < 4) {
          // OK, assume we're done. Really, a TERMINATOR mode should have been recorded here
          mode = Mode.TERMINATOR;
        } else {
          // mode is encoded by 4 bits
          switch (bits.readBits(4)) {
            case 0:
              mode = Mode.TERMINATOR;
              break;
            case 1:
              mode = Mode.NUMERIC;
              break;
            case 2:
              mode = Mode.ALPHANUMERIC;
              break;
            case 3:
              mode = Mode.STRUCTURED_APPEND;
              break;
            case 4:
              mode = Mode.BYTE;
              break;
            case 5:
              mode = Mode.FNC1_FIRST_POSITION;
              break;
            case 7:
              mode = Mode.ECI;
              break;
            case 8:
              mode = Mode.KANJI;
              break;
            case 9:
              mode = Mode.FNC1_SECOND_POSITION;
              break;
            case 13:
              mode = Mode.HANZI;
              break;
            default:
              throw new IllegalArgumentException();
          }
        }
        switch (mode) {
          case TERMINATOR:
            break;
          case FNC1_FIRST_POSITION:
          case FNC1_SECOND_POSITION:
            // FNC1 only alters how alphanumeric segments are parsed
            fc1InEffect = true;
            break;
          case STRUCTURED_APPEND:
            if (bits.available() < 16) { // sequence number and parity is added later to the result metadata
              // Not enough data for header
              throw CachedException.getInstance();
            }
            symbolSequence = bits.readBits(8);
            parityData = bits.readBits(8);
            break;
          case ECI:
            // Count doesn't apply to ECI; the value takes one, two or three bytes
            int firstByte = bits.readBits(8);
            int value;
            // The top bits of the first byte give the length: 0 means one byte (0..127), 10 means
            // two bytes with 14 value bits, and 110 means three bytes with 21 value bits. For
            // example 0x81 then 0x23 gives (0x01 << 8) | 0x23 = 291.
            if ((firstByte & 0x80) == 0) {
              value = firstByte & 0x7F;
            } else if ((firstByte & 0xC0) == 0x80) {
              int secondByte = bits.readBits(8);
              value = ((firstByte & 0x3F) << 8) | secondByte;
            } else if ((firstByte & 0xE0) == 0xC0) {
              int secondThirdBytes = bits.readBits(16);
              value = secondThirdBytes | ((firstByte & 0x1F) << 16);
            } else {
              throw CachedException.getInstance();
            }
            // An ECI value with no known character set fails the decode rather than falling back
            // to guessing.
            currentCharacterSetECI = CharacterSet.getCharacterSetECIByValue(value);
            if (currentCharacterSetECI == null) {
              throw CachedException.getInstance();
            }
            break;
          case HANZI:
            // Chinese mode contains a sub set indicator right after mode indicator
            int subset = bits.readBits(4);
            int countHanzi = bits.readBits(mode.getCharacterCountBits(version));
            if (subset == 1) {
              decodeHanziSegment(bits, result, countHanzi);
            }
            break;
          default:
            // "Normal" QR code modes:
            // How many characters will follow, encoded in this mode?
            int count = bits.readBits(mode.getCharacterCountBits(version));
            switch (mode) {
              case NUMERIC:
                decodeNumeric(bits, result, count);
                break;
              case ALPHANUMERIC:
                decodeAlphanumeric(bits, result, count, fc1InEffect);
                break;
              case BYTE:
                // Don't crash trying to read more bits than we have available.
                if (8 * count > bits.available()) {
                  throw CachedException.getInstance();
                }

                byte[] readBytes = new byte[count];
                for (int i = 0; i < count; i++) {
                  readBytes[i] = (byte) bits.readBits(8);
                }
                String encoding;
                if (currentCharacterSetECI == null) {
                  // Without an ECI designator the encoding has to be guessed
                  encoding = StringUtils.guessEncoding(readBytes, hints);
                } else {
                  encoding = currentCharacterSetECI.name();
                }
                try {
                  // Both the guessed and the ECI charset name go through the named-charset
                  // constructor, so an unknown name becomes CachedException.
                  result.append(new String(readBytes, encoding));
                } catch (UnsupportedEncodingException uee) {
                  throw CachedException.getInstance();
                }
                // Raw bytes are kept next to the decoded text, one array per BYTE segment.
                byteSegments.add(readBytes);
                break;
              case KANJI:
                decodeKanjiSegment(bits, result, count);
                break;
              default:
                throw CachedException.getInstance();
            }
            break;
        }
      } while (mode != Mode.TERMINATOR);
    } catch (IllegalArgumentException ignored) {
      // from unknown mode bits and readBits() calls
      throw CachedException.getInstance();
    }

    // byteSegments is passed as null when no BYTE segment was read.
    return new DecoderResult(bytes,
        result.toString(),
        byteSegments.isEmpty() ? null : byteSegments,
        ecLevel.toString(),
        symbolSequence,
        parityData);
  }

  /**
   * Decodes count Hanzi characters of 13 bits each into GB2312 byte pairs. The length check comes
   * first, so a short stream fails before any character is appended.
   */
  public static void decodeHanziSegment(BitSource bits,
                                        StringBuilder result,
                                        int count) throws CachedException {
    // Don't crash trying to read more bits than we have available.
    if (count * 13 > bits.available()) {
      throw CachedException.getInstance();
    }

    // Each character will require 2 bytes. Read the characters as 2-byte pairs
    // and decode as GB2312 afterwards
    byte[] buffer = new byte[2 * count];
    int offset = 0;
    while (count > 0) {
      // Each 13 bits encodes a 2-byte character
      int twoBytes = bits.readBits(13);
      // The 13-bit value is split in base 0x60, with the quotient going to the high byte and the
      // remainder to the low byte. For example 197 = 2 * 0x60 + 5 gives 0x0205, which is below
      // 0xA00, so 0xA1A1 is added for 0xA3A6.
      int assembledTwoBytes = ((twoBytes / 0x060) << 8) | (twoBytes % 0x060);
      if (assembledTwoBytes < 0x00A00) {
        assembledTwoBytes += 0x0A1A1;
      } else {
        assembledTwoBytes += 0x0A6A1;
      }
      buffer[offset] = (byte) ((assembledTwoBytes >> 8) & 0xFF);
      buffer[offset + 1] = (byte) (assembledTwoBytes & 0xFF);
      offset += 2;
      count--;
    }

    try {
      result.append(new String(buffer, "GB2312"));
    } catch (UnsupportedEncodingException ue) {
      throw CachedException.getInstance();
    }
  }

  /**
   * Same scheme as decodeHanziSegment, but with base 0xC0 and Shift_JIS.
   */
  public static void decodeKanjiSegment(BitSource bits,
                                        StringBuilder result,
                                        int count) throws CachedException {
    // Don't crash trying to read more bits than we have available.
    if (count * 13 > bits.available()) {
      throw CachedException.getInstance();
    }

    // Each character will require 2 bytes. Read the characters as 2-byte pairs
    // and decode as Shift_JIS afterwards
    byte[] buffer = new byte[2 * count];
    int offset = 0;
    while (count > 0) {
      // Each 13 bits encodes a 2-byte character
      int twoBytes = bits.readBits(13);
      // For example 592 = 3 * 0xC0 + 0x10 gives 0x0310, which is below 0x1F00, so 0x8140 is added
      // for 0x8450. Every 13-bit input stays below 0x10000 after the offset, so two bytes hold it
      // exactly.
      int assembledTwoBytes = ((twoBytes / 0x0C0) << 8) | (twoBytes % 0x0C0);
      if (assembledTwoBytes < 0x01F00) {
        assembledTwoBytes += 0x08140;
      } else {
        assembledTwoBytes += 0x0C140;
      }
      // The byte casts keep the low 8 bits, the same as the explicit masks in decodeHanziSegment.
      buffer[offset] = (byte) (assembledTwoBytes >> 8);
      buffer[offset + 1] = (byte) assembledTwoBytes;
      offset += 2;
      count--;
    }
    try {
      result.append(new String(buffer, "SJIS"));
    } catch (UnsupportedEncodingException ue) {
      throw CachedException.getInstance();
    }
  }

  /**
   * Only the upper bound is checked; values 45 and above fail the decode.
   */
  public static char toAlphanumericChar(int value) throws CachedException {
    if (value >= ALPHANUMERIC_CHARS.length) {
      throw CachedException.getInstance();
    }
    return ALPHANUMERIC_CHARS[value];
  }

  public static void decodeAlphanumeric(BitSource bits,
                                        StringBuilder result,
                                        int count,
                                        boolean fc1InEffect) throws CachedException {
    // FNC1 rewriting below starts here, so text from earlier segments is left untouched.
    int start = result.length();
    while (count > 1) {
      if (bits.available() < 11) {
        throw CachedException.getInstance();
      }
      // Two characters are packed as 45 * first + second. For example 779 gives 17 and 14, "HE".
      // Values 2025 to 2047 fit in 11 bits but yield a first index of 45 or more and are rejected.
      int nextTwoCharsBits = bits.readBits(11);
      result.append(toAlphanumericChar(nextTwoCharsBits / 45));
      result.append(toAlphanumericChar(nextTwoCharsBits % 45));
      count -= 2;
    }
    if (count == 1) {
      // special case: one character left
      if (bits.available() < 6) {
        throw CachedException.getInstance();
      }
      result.append(toAlphanumericChar(bits.readBits(6)));
    }
    if (fc1InEffect) {
      // We need to massage the result a bit if in an FNC1 mode:
      for (int i = start; i < result.length(); i++) {
        if (result.charAt(i) == '%') {
          if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
            // %% is rendered as %
            result.deleteCharAt(i + 1);
          } else {
            // In alpha mode, % should be converted to FNC1 separator 0x1D
            result.setCharAt(i, (char) 0x1D);
          }
        }
      }
    }
  }

  /**
   * Digits are grouped in threes (10 bits), then a remainder of two (7 bits) or one (4 bits). Each
   * group is range-checked because the widths hold larger values: 10 bits reach 1023, 7 bits 127
   * and 4 bits 15.
   */
  public static void decodeNumeric(BitSource bits,
                                   StringBuilder result,
                                   int count) throws CachedException {
    while (count >= 3) {
      // Each 10 bits encodes three digits
      if (bits.available() < 10) {
        throw CachedException.getInstance();
      }
      int threeDigitsBits = bits.readBits(10);
      if (threeDigitsBits >= 1000) {
        throw CachedException.getInstance();
      }
      // Digits go through the alphanumeric table, whose first ten entries are '0' to '9'.
      result.append(toAlphanumericChar(threeDigitsBits / 100));
      result.append(toAlphanumericChar(threeDigitsBits / 10 % 10));
      result.append(toAlphanumericChar(threeDigitsBits % 10));
      count -= 3;
    }
    if (count == 2) {
      // Two digits left over to read, encoded in 7 bits
      if (bits.available() < 7) {
        throw CachedException.getInstance();
      }
      int twoDigitsBits = bits.readBits(7);
      if (twoDigitsBits >= 100) {
        throw CachedException.getInstance();
      }
      result.append(toAlphanumericChar(twoDigitsBits / 10));
      result.append(toAlphanumericChar(twoDigitsBits % 10));
    } else if (count == 1) {
      // One digit left over to read
      if (bits.available() < 4) {
        throw CachedException.getInstance();
      }
      int digitBits = bits.readBits(4);
      if (digitBits >= 10) {
        throw CachedException.getInstance();
      }
      result.append(toAlphanumericChar(digitBits));
    }
  }

}
