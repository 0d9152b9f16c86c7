/*
 * Applies a run of character-property modifiers (SPRMs) from a byte array onto a target ChpProps,
 * starting at offset i. Each operation is parsed with POI's SprmOperation, the offset moves past
 * it, and operations whose type is not 2 are skipped. Operation codes then update single ChpFlags
 * bits, plain fields, or structures decoded from the operation's grpprl bytes. Several codes
 * decide their result from base rather than the target, but only the target is ever written.
 * applySprms clones base first and applies onto the clone, so that route writes none of base's
 * fields.
 */
package unnamed;

import org.apache.poi.hwpf.model.Colorref;
import org.apache.poi.hwpf.model.Hyphenation;
import org.apache.poi.hwpf.sprm.SprmOperation;
import org.apache.poi.hwpf.sprm.SprmUncompressor;
import org.apache.poi.hwpf.usermodel.BorderCode;
import org.apache.poi.hwpf.usermodel.DateAndTime;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor80;
import org.apache.poi.util.LittleEndian;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ChpSprmProcessor extends SprmUncompressor {

    public static final Logger LOG = LoggerFactory.getLogger(ChpSprmProcessor.class);

    /**
     * Passes z = true, so skipped operations of other types are logged, and returns the clone with
     * the changes applied.
     */
    @Deprecated
    public static ChpProps applySprms(ChpProps base, byte[] sprms, int i) {
        ChpProps ChpProps2 = base.clone();
        applyChpSprms(base, sprms, i, true, ChpProps2);
        return ChpProps2;
    }

    public static void applyChpSprms(ChpProps base, byte[] sprms, int i, boolean z, ChpProps chpProps) {
        // The loop stops once i reaches length - 1, so parsing never begins at the last byte of
        // the array.
        while (i < sprms.length - 1) {
            // Reset for every operation; codes 63, 87 and 98 use it as a scratch boolean that
            // defaults to true.
            boolean z1 = true;
            SprmOperation Sprm = new SprmOperation(sprms, i);
            // The offset advances before dispatch, so both the continue below and every break move
            // on to the next operation.
            i += Sprm.size();
            // Only type 2 operations are applied; others are skipped and logged only when z is
            // true.
            if (Sprm.getType() != 2) {
                if (z) {
                    Logger logger2 = LOG;
                    String message = "Non-CHP SPRM returned by SprmIterator: " + Sprm;
                    logger2.info(message);
                }
                continue;
            }
            switch (Sprm.getOperation()) {
                // Simple on/off codes turn the operand into a boolean with getFlag and set one
                // ChpFlags bit in flags.
                case 0: {
                    boolean value = SprmUncompressor.getFlag(Sprm.getOperand());
                    chpProps.flags = ChpFlags.BOLD.set(chpProps.flags, value);
                    break;
                }
                case 1: {
                    boolean value = SprmUncompressor.getFlag(Sprm.getOperand());
                    chpProps.flags = ChpFlags.ITALIC.set(chpProps.flags, value);
                    break;
                }
                case 2: {
                    boolean value = SprmUncompressor.getFlag(Sprm.getOperand());
                    chpProps.flags = ChpFlags.STRIKE.set(chpProps.flags, value);
                    break;
                }
                case 3:
                    // Setting the font code also marks the properties as changed, as code 9 does.
                    chpProps.fontCode = Sprm.getOperand();
                    chpProps.markChanged(true);
                    break;
                case 4:
                    chpProps.fontSize = (short) Sprm.getOperand();
                    break;
                case 5:
                    chpProps.pictureData = new DateAndTime(Sprm.getGrpprl(), Sprm.getGrpprlOffset());
                    break;
                case 6: {
                    boolean value = SprmUncompressor.getFlag(Sprm.getOperand());
                    chpProps.flags = ChpFlags.HIDDEN.set(chpProps.flags, value);
                    break;
                }
                // These codes are consumed without any change; without listing them they would
                // fall to the default branch and be logged as unknown.
                case 7:
                case 11:
                case 13:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 49:
                case 52:
                case 71:
                case 76:
                case 82:
                case 90:
                case 91:
                case 92:
                case 93:
                case 94:
                case 95:
                case 96:
                case 97:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                case 113:
                case 114:
                case 115:
                case 116:
                    break;
                // The low byte gives the underline on/off flag; the operand masked with 0xFFFF00,
                // unshifted, is narrowed to a short and stored as underlineColor.
                case 8: {
                    int operand = Sprm.getOperand();
                    boolean value = SprmUncompressor.getFlag((short) (operand & 255));
                    chpProps.underlineCode = (short) ChpFlags.UNDERLINE.set(chpProps.underlineCode, value);
                    chpProps.underlineColor = (short) (operand & 16776960);
                    break;
                }
                // Reads two little-endian shorts from the operation bytes: the one at the offset
                // becomes ansiFont and the one two bytes later eastAsiaFont.
                case 9:
                    chpProps.markChanged(true);
                    chpProps.ansiFont = LittleEndian.getShort(Sprm.getGrpprl(), Sprm.getGrpprlOffset());
                    chpProps.eastAsiaFont = LittleEndian.getShort(Sprm.getGrpprl(), Sprm.getGrpprlOffset() + 2);
                    break;
                case 10: {
                    boolean value = SprmUncompressor.getFlag(Sprm.getOperand());
                    chpProps.flags = ChpFlags.SMALL_CAPS.set(chpProps.flags, value);
                    break;
                }
                // Shifts the operand's low byte into the ICO_MASK field, keeping all other
                // fontFlags bits, then also sets ICO_FLAG from getFlag of the same operand.
                case 12: {
                    byte b = (byte) Sprm.getOperand();
                    FlagField icoMask = ChpFlags.ICO_MASK;
                    short s = chpProps.fontFlags;
                    int mask = icoMask.mask;
                    chpProps.fontFlags = (short) (b << icoMask.shift & mask | s & ~mask);
                    boolean value = SprmUncompressor.getFlag(Sprm.getOperand());
                    chpProps.fontFlags = (short) ChpFlags.ICO_FLAG.set(chpProps.fontFlags, value);
                    break;
                }
                case 14:
                    chpProps.kerning = Sprm.getOperand();
                    break;
                case 48:
                    chpProps.highlightIndex = Sprm.getOperand();
                    break;
                // Clears eight flags and zeroes ruby and language; every other field keeps its
                // value.
                case 50: {
                    int applyResult = ChpFlags.COMPLEX_BOLD.set(chpProps.flags, false);
                    int applyResult2 = ChpFlags.COMPLEX_ITALIC.set(applyResult, false);
                    int applyResult3 = ChpFlags.IMPRINT.set(applyResult2, false);
                    int applyResult4 = ChpFlags.ENGRAVE.set(applyResult3, false);
                    int applyResult5 = ChpFlags.OUTLINE_ALT.set(applyResult4, false);
                    int applyResult6 = ChpFlags.SHADOW_ALT.set(applyResult5, false);
                    int applyResult7 = ChpFlags.VANISH.set(applyResult6, false);
                    chpProps.flags = ChpFlags.WEB_HIDDEN.set(applyResult7, false);
                    chpProps.ruby = 0;
                    chpProps.language = 0;
                    break;
                }
                case 51: {
                    // Plain text: the result goes back to base and keeps only its own special mark.
                    boolean value = chpProps.hasFlag();
                    // Copies each public field returned by getFields from base into chpProps;
                    // fields that are not public keep their current values in the target.
                    for (java.lang.reflect.Field field : ChpProps.class.getFields()) {
                        try {
                            field.set(chpProps, field.get(base));
                        } catch (IllegalAccessException e) {
                            throw new AssertionError(e);
                        }
                    }
                    chpProps.markChanged(value);
                    break;
                }
                // Toggle codes resolve against the flag in base, not in chpProps, so earlier
                // operations in the same run do not change what 0x80 or 0x81 yields.
                case 53: {
                    boolean value = resolveToggle((byte) Sprm.getOperand(), ChpFlags.COMPLEX_BOLD.isSet(base.flags));
                    chpProps.flags = ChpFlags.COMPLEX_BOLD.set(chpProps.flags, value);
                    break;
                }
                case 54: {
                    boolean value = resolveToggle((byte) Sprm.getOperand(), ChpFlags.COMPLEX_ITALIC.isSet(base.flags));
                    chpProps.flags = ChpFlags.COMPLEX_ITALIC.set(chpProps.flags, value);
                    break;
                }
                case 55: {
                    boolean value = resolveToggle((byte) Sprm.getOperand(), ChpFlags.ENGRAVE.isSet(base.flags));
                    chpProps.flags = ChpFlags.ENGRAVE.set(chpProps.flags, value);
                    break;
                }
                case 56: {
                    boolean value = resolveToggle((byte) Sprm.getOperand(), ChpFlags.IMPRINT.isSet(base.flags));
                    chpProps.flags = ChpFlags.IMPRINT.set(chpProps.flags, value);
                    break;
                }
                case 57: {
                    boolean value = resolveToggle((byte) Sprm.getOperand(), ChpFlags.OUTLINE_ALT.isSet(base.flags));
                    chpProps.flags = ChpFlags.OUTLINE_ALT.set(chpProps.flags, value);
                    break;
                }
                case 58: {
                    boolean value = resolveToggle((byte) Sprm.getOperand(), ChpFlags.SHADOW_ALT.isSet(base.flags));
                    chpProps.flags = ChpFlags.SHADOW_ALT.set(chpProps.flags, value);
                    break;
                }
                case 59: {
                    boolean value = resolveToggle((byte) Sprm.getOperand(), ChpFlags.VANISH.isSet(base.flags));
                    chpProps.flags = ChpFlags.VANISH.set(chpProps.flags, value);
                    break;
                }
                case 60: {
                    boolean value = resolveToggle((byte) Sprm.getOperand(), ChpFlags.WEB_HIDDEN.isSet(base.flags));
                    chpProps.flags = ChpFlags.WEB_HIDDEN.set(chpProps.flags, value);
                    break;
                }
                // Both codes write the same field, so whichever comes later in the run wins; codes
                // 65 and 109 below share lettering the same way.
                case 61:
                case 79:
                    chpProps.fontId = (short) Sprm.getOperand();
                    break;
                case 62:
                    chpProps.ruby = (byte) Sprm.getOperand();
                    break;
                // Packs several changes into one operand: a non-zero low byte sets size
                // absolutely; bits 8 to 15, read as a signed byte and shifted right by one, add
                // twice that amount; bits 16 to 23 set indent unless they equal 0x80; bit 8 turns
                // on the same base.indent adjustment as code 70.
                case 63: {
                    int operand11 = Sprm.getOperand();
                    int b3 = operand11 & 255;
                    if (b3 != 0) {
                        chpProps.size = b3;
                    }
                    // Example: operand 0x000418 sets size 24, bits 8 to 15 are 4, shifted to 2,
                    // giving 24 + 4 = 28; indent becomes 0 and bit 8 is clear, so nothing else
                    // changes. A byte of 0xFC gives -2 and subtracts 4.
                    byte b4 = (byte) ((byte) ((operand11 & 65280) >>> 8) >>> 1);
                    if (b4 != 0) {
                        chpProps.size = Math.max(b4 * 2 + chpProps.size, 2);
                    }
                    byte b5 = (byte) ((operand11 & 16711680) >>> 16);
                    if (b5 != (byte) 128) {
                        chpProps.indent = (short) b5;
                    }
                    if ((operand11 & 256) <= 0) {
                        z1 = false;
                    }
                    if (z1 && b5 != (byte) 128 && b5 != 0 && base.indent == 0) {
                        chpProps.size = Math.max(chpProps.size - 2, 2);
                    }
                    if (z1 && b5 == 0 && base.indent != 0) {
                        chpProps.size = Math.max(chpProps.size + 2, 2);
                    }
                    break;
                }
                case 64:
                    chpProps.spacing = Sprm.getOperand();
                    break;
                case 65:
                case 109:
                    chpProps.lettering = (short) Sprm.getOperand();
                    break;
                case 66:
                    chpProps.language = (byte) Sprm.getOperand();
                    break;
                case 67:
                    chpProps.size = Sprm.getOperand();
                    break;
                case 68:
                    // Adds twice the signed byte operand with a floor of 2: size 20 with operand
                    // 0xFE (-2) gives 16.
                    chpProps.size = Math.max((byte) Sprm.getOperand() * 2 + chpProps.size, 2);
                    break;
                case 69:
                    chpProps.indent = (short) Sprm.getOperand();
                    break;
                // Size moves by 2 only when the operand disagrees with base having zero indent: a
                // non-zero operand with base.indent 0 shrinks it, a zero operand with a non-zero
                // base.indent grows it, and the result never drops below 2.
                case 70:
                    if (Sprm.getOperand() != 0) {
                        if (base.indent == 0) {
                            chpProps.size = Math.max(chpProps.size - 2, 2);
                        }
                    } else if (base.indent != 0) {
                        chpProps.size = Math.max(chpProps.size + 2, 2);
                    }
                    break;
                case 72:
                    chpProps.pressure = (byte) Sprm.getOperand();
                    break;
                case 73:
                    chpProps.size = LittleEndian.getShort(Sprm.getGrpprl(), Sprm.getGrpprlOffset());
                    break;
                // Adds the signed little-endian short at the offset to size, with a floor of 8
                // rather than the 2 used by codes 68 and 70.
                case 74: {
                    short uShort = LittleEndian.getShort(Sprm.getGrpprl(), Sprm.getGrpprlOffset());
                    chpProps.size = Math.max(chpProps.size + uShort, 8);
                    break;
                }
                case 75:
                    chpProps.charScale = Sprm.getOperand();
                    break;
                // Scales size by the operand as a percentage: size 20 with operand 50 becomes 20 +
                // (int)(0.5 × 20) = 30, with the fractional part truncated toward zero.
                case 77: {
                    float f = Sprm.getOperand() / 100.0f;
                    int size = chpProps.size;
                    chpProps.size = size + (int) (f * size);
                    break;
                }
                case 78:
                    chpProps.tabStops = new Hyphenation((short) Sprm.getOperand());
                    break;
                case 80:
                    chpProps.ansiBefore = (short) Sprm.getOperand();
                    break;
                case 81:
                    chpProps.ansiAfter = (short) Sprm.getOperand();
                    break;
                case 83: {
                    boolean value = SprmUncompressor.getFlag(Sprm.getOperand());
                    chpProps.flags = ChpFlags.DOUBLE_STRIKE.set(chpProps.flags, value);
                    break;
                }
                case 84: {
                    boolean value = SprmUncompressor.getFlag(Sprm.getOperand());
                    chpProps.flags = ChpFlags.OUTLINE.set(chpProps.flags, value);
                    break;
                }
                // Here the changed mark follows the operand's flag, whereas codes 3 and 9 always
                // pass true.
                case 85:
                    chpProps.markChanged(SprmUncompressor.getFlag(Sprm.getOperand()));
                    break;
                case 86: {
                    boolean value = SprmUncompressor.getFlag(Sprm.getOperand());
                    chpProps.flags = ChpFlags.SHADOW.set(chpProps.flags, value);
                    break;
                }
                // Reads a boolean from the byte at the offset (non-zero is true), a little-endian
                // short at offset + 1 and a DateAndTime starting at offset + 3.
                case 87: {
                    byte[] bArr = Sprm.getGrpprl();
                    int i3 = Sprm.getGrpprlOffset();
                    if (bArr[i3] == 0) {
                        z1 = false;
                    }
                    chpProps.hasPrecision = z1;
                    chpProps.precision = LittleEndian.getShort(bArr, i3 + 1);
                    chpProps.precisionData = new DateAndTime(bArr, i3 + 3);
                    break;
                }
                case 88: {
                    boolean value = SprmUncompressor.getFlag(Sprm.getOperand());
                    chpProps.flags = ChpFlags.EMBOSS.set(chpProps.flags, value);
                    break;
                }
                case 89:
                    chpProps.emphasis = (byte) Sprm.getOperand();
                    break;
                // Reads the same leading fields as code 87, then copies 32 bytes from offset + 7
                // into a new payload array, so the operation bytes must reach at least offset +
                // 39.
                case 98: {
                    byte[] bArr4 = new byte[32];
                    byte[] bArr3 = Sprm.getGrpprl();
                    int i5 = Sprm.getGrpprlOffset();
                    if (bArr3[i5] == 0) {
                        z1 = false;
                    }
                    chpProps.hasPrecision2 = z1;
                    chpProps.precision2 = LittleEndian.getShort(bArr3, i5 + 1);
                    chpProps.precisionData2 = new DateAndTime(bArr3, i5 + 3);
                    System.arraycopy(bArr3, i5 + 7, bArr4, 0, 32);
                    chpProps.payload = bArr4;
                    break;
                }
                case 99:
                    chpProps.verticalAlign = (short) Sprm.getOperand();
                    break;
                case 100:
                    chpProps.rotationData = new DateAndTime(Sprm.getGrpprl(), Sprm.getGrpprlOffset());
                    break;
                case 101:
                    chpProps.fillData = new BorderCode(Sprm.getGrpprl(), Sprm.getGrpprlOffset());
                    break;
                case 102:
                    // The 80-style shading read from the bytes is converted to POI's
                    // ShadingDescriptor before it is stored.
                    chpProps.stringData = new ShadingDescriptor80(Sprm.getGrpprl(), Sprm.getGrpprlOffset()).toShadingDescriptor();
                    break;
                case 110:
                    chpProps.shadowOffset = (short) Sprm.getOperand();
                    break;
                case 111:
                    chpProps.sprmMarker = (byte) Sprm.getOperand();
                    break;
                case 112:
                    chpProps.colorRef = new Colorref(Sprm.getOperand());
                    break;
                case 117: {
                    // Resolves against base's SPECIAL bit like the other toggle codes.
                    boolean value = resolveToggle((byte) Sprm.getOperand(), ChpFlags.SPECIAL.isSet(base.flags));
                    chpProps.flags = ChpFlags.SPECIAL.set(chpProps.flags, value);
                    break;
                }
                // Any code not listed above is logged at info level and otherwise ignored,
                // whatever the value of z.
                default: {
                    Logger logger23 = LOG;
                    String message = "Unknown CHP sprm ignored: " + Sprm;
                    logger23.info(message);
                    break;
                }
            }
        }
    }

    // Toggle operand: 0 is off, 1 is on, 0x80 keeps the base value and 0x81 inverts it.
    public static boolean resolveToggle(byte b, boolean z) {
        if (b == 0) {
            return false;
        }
        if (b == 1) {
            return true;
        }
        // Other values are masked with 0x81, so only bits 7 and 0 decide: 0x83 masks to 0x81 and
        // inverts the base value just as 0x81 does.
        int i = b & 0x81;
        if (i == 128) {
            return z;
        }
        if (i == 129) {
            return !z;
        }
        // Any other value yields false; for example 2 masks to 0 and 3 masks to 1, and both return
        // false here.
        return false;
    }
}
