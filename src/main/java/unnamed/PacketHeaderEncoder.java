/*
 * Encodes a text run's font settings and text into a fixed-layout byte header. The layout is: font
 * index at 0, style bits at 2, auto-line width at 4, size at 6, weight at 8, alignment at 10,
 * color index at 11, border width at 12, a zero at 13, text length at 14, 0x01 at 15, and the
 * encoded text from 16. Extra settings that do not fit go into an OptionBuilder, which is
 * returned, or null if there are none.
 */
package unnamed;

public class PacketHeaderEncoder extends BasePacket {
    public PacketHeaderEncoder() {
        type = (short) 49;
    }

    public OptionBuilder buildHeaderPacket(FontState fontState) {
        Charset2 charset = Charset2.unicode();
        byte[] textData = charset.encode(fontState.getText());
        int textLength = fontState.getText().length();
        // Two bytes per character plus the 16-byte header, so "abc" gives size 22 with text in
        // bytes 16 to 21.
        size = (short) (2 * textLength + 16);
        data = new byte[size];
        data[14] = (byte) textLength;//TOTALLEN,一个字代表两个字节
        data[15] = 0x01;//CURTEXTLEN
        // The encoded text must have at least twice textLength bytes, or arraycopy throws.
        System.arraycopy(textData, 0, data, 16, 2 * textLength);//string[]   coded text
        OptionBuilder optionEncoder = null;
        // Option 14 with value 0x02 is added only when flag 40 is set and the type is 2.
        if (fontState.hasFlag(40) && fontState.getType() == 2) {
            optionEncoder=new OptionBuilder();
            optionEncoder.append(14, (byte) 0x02);
        }

        int fontIndex = fontState.fontId;
        System.arraycopy(ByteUtil2.shortToBytes((short) fontIndex), 0, data, 0, 2);//ushort face index
        // Style bits are combined: bold 0x1, italic 0x2, underline 0x8, so bold and underlined
        // gives 0x9.
        int fontStyle = 0;
        if (fontState.isBold()) {
            fontStyle |= 0x0001;
        }
        if (fontState.isItalic()) {
            fontStyle |= 0x0002;
        }
        if (fontState.isUnderlined()) {
            fontStyle |= 0x0008;
        }
        System.arraycopy(ByteUtil2.intToBytes(fontStyle), 0, data, 2, 2);//ushort style
        // One-element array used as an out-parameter; getSpacing may clear it to signal a
        // non-default value.
        boolean[] isUsedDefault = new boolean[1];
        isUsedDefault[0] = true;
        int autoLineBreakWidth = fontState.getSpacing(false, isUsedDefault);
        // -1 is written as the byte pair 0xFF, 0x7F instead of going through intToBytes.
        if (autoLineBreakWidth == -1) {//autoline Using Default
            data[4] = (byte) 0xFF;
            data[5] = 0x7F;
        } else {
            System.arraycopy(ByteUtil2.intToBytes(autoLineBreakWidth), 0, data, 4, 2);//ushort autoline
        }


        // When the default was not used, option 13 carries the value and the builder is created if
        // needed.
        if (!isUsedDefault[0]) {
            if (optionEncoder==null){
                optionEncoder=new OptionBuilder();
            }
            optionEncoder.append(13,fontState.getValue());
        }
        int size=fontState.size;
        System.arraycopy(ByteUtil2.shortToBytes((short) size), 0, data, 6, 2);
        System.arraycopy(ByteUtil2.shortToBytes((short) fontState.getWeight()), 0, data, 8, 2);
        int alignment = fontState.getAlignment();
        // Alignment 1 to 4 maps to 0x01, 0x02, 0x21 and 0x22; any other value leaves byte 10 at
        // zero.
        switch (alignment) {
            case 3:
                data[10] = 0x21;
                break;
            case 2:
                data[10] = 0x02;
                break;
            case 4:
                data[10] = 0x22;
                break;
            case 1:
                data[10] = 0x01;
                break;
        }

        // color values
        data[11] = fontState.colorIndex;   // byte     color index
        data[12] = (byte) fontState.borderWidth;
        data[13] = (byte) 0;   // byte
        return optionEncoder;
    }
}
