/*
 * Wraps zxing's CharacterSetECI lookup, turning an unknown value into null and a FormatException
 * into the shared CachedException instance. name gives the enum constant's name, which is used as
 * the encoding name.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.common.CharacterSetECI;

/** The character set an ECI value of a QR code names (zxing's CharacterSetECI); name() is the Java encoding name used to decode its bytes. */
public final class CharacterSet {
    public final CharacterSetECI eci;

    public CharacterSet(CharacterSetECI eci) {
        this.eci = eci;
    }

    /** Null for a value naming no known character set; a value outside 0..899 fails the decode. */
    public static CharacterSet getCharacterSetECIByValue(int value) {
        try {
            // zxing returns null for an unassigned value in range and throws FormatException for a
            // value out of range.
            CharacterSetECI eci = CharacterSetECI.getCharacterSetECIByValue(value);
            return eci == null ? null : new CharacterSet(eci);
        } catch (FormatException e) {
            // The original FormatException is not kept as a cause.
            throw CachedException.getInstance();
        }
    }

    public String name() {
        // Returns the name of the enum constant.
        return eci.name();
    }
}
