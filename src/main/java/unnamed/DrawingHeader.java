/*
 * Builds a fixed 30-byte packet of type 4126 that carries axis display settings. The constructor
 * presets default bytes. writeHeaderFlags then overwrites single bytes and bits from a
 * ChartContext. Bytes 0–2 come from tick-mark and label enums, and the rest comes from the
 * optional axis config: color, rotation and flag bits in bytes 24, 25 and 28. Callers must
 * construct the packet first, because the method only changes bytes and masks bits that the
 * constructor has set.
 */
package unnamed;

public class DrawingHeader extends BasePacket {
    public DrawingHeader() {
        // Size and array length must agree at 30. All bytes start at zero except bytes 0, 2, 3, 24
        // and 26.
        type = (short) 4126;
        size = 30;
        data = new byte[30];
        data[26] = (byte) 0x4d;
        data[24] = (byte) 0x23;
        data[0] = (byte) 0x01;
        data[2] = (byte) 0x01;
        data[3] = (byte) 0x01;
    }

    public void writeHeaderFlags(ChartContext chartContext) {
        // Values 0–3 map to byte codes (0→3, 1→1, 2→0, 3→2). Any other value leaves byte 0 at its
        // current value, which is 1 after construction.
        switch (chartContext.majorTickMark) {
            case 0:
                data[0] = (byte) 0x03;
                break;
            case 1:
                data[0] = (byte) 0x01;
                break;
            case 2:
                data[0] = (byte) 0x00;
                break;
            case 3:
                data[0] = (byte) 0x02;
                break;
        }

        // Uses the same mapping as the major tick but writes byte 1. An out-of-range value leaves
        // byte 1 at 0 from construction.
        switch (chartContext.minorTickMark) {
            case 0:
                data[1] = (byte) 0x03;
                break;
            case 1:
                data[1] = (byte) 0x01;
                break;
            case 2:
                data[1] = (byte) 0x00;
                break;
            case 3:
                data[1] = (byte) 0x02;
                break;
        }

        // Label position uses its own mapping (0→2, 1→1, 2→3, 3→0). Other values keep the default
        // 1 in byte 2.
        switch (chartContext.labelPosition) {
            case 0:
                data[2] = (byte) 0x02;
                break;
            case 1:
                data[2] = (byte) 0x01;
                break;
            case 2:
                data[2] = (byte) 0x03;
                break;
            case 3:
                data[2] = (byte) 0x00;
                break;
        }

        AxisConfig fmtExcelAxis = chartContext.config;
        // Every later write depends on the axis config, so with no config only bytes 0–2 can
        // change.
        if (fmtExcelAxis != null) {
            FontState axis = fmtExcelAxis.getAxis();
            if (axis != null) {
                boolean[] idx = {false};
                int rotationDegree = axis.getColorIndex(false, idx);
                boolean autoRotation = idx[0];
                // The index is written only when it is non-negative, is not one of the two
                // excluded values and the color is set. In that case bytes 26–27 take the first
                // two bytes of intToBytes' output, byte 3 becomes 1, bytes 4–6 take red, green and
                // blue, and bit 0 of byte 24 is cleared.
                if (rotationDegree >= 0 && rotationDegree != 0x7fff
                        && rotationDegree != 0x7FF7
                        && !SystemColors.isUnset(axis.getColor())) {
                    System.arraycopy(ByteUtil2.intToBytes(rotationDegree), 0, data, 26, 2);
                    data[3] = 0x01;
                    data[4] = (byte) axis.getColor().getRed();
                    data[5] = (byte) axis.getColor().getGreen();
                    data[6] = (byte) axis.getColor().getBlue();
                    data[24] &= 0xfe;
                }
            }

            // Byte 28 is written only for rotations in [-90, 90] or 0xFF. Opposite forces 0xff. A
            // negative rotation is stored as 90 minus the value, so -45 becomes 135 and -90
            // becomes 180, both truncated to a byte. Zero and positive values are stored as they
            // are.
            if ((fmtExcelAxis.tickRotation >= -90 && fmtExcelAxis.tickRotation <= 90) || fmtExcelAxis.tickRotation == 0xFF) {
                if (fmtExcelAxis.opposite) {
                    data[28] = (byte) 0xff;
                } else {
                    if (fmtExcelAxis.tickRotation < 0)
                        data[28] = (byte) (90 - fmtExcelAxis.tickRotation);
                    else
                        data[28] = (byte) fmtExcelAxis.tickRotation;
                }
            }

            // Opposite sets bit 2 and clears bit 5 of byte 24. Otherwise -90 sets bits 2 and 3, 90
            // sets bit 3, and 0 clears bits 2–3 and clears bit 5 only when autoRotation is false.
            // 0xFF behaves like opposite, and any other angle clears bits 2, 3 and 5.
            if (fmtExcelAxis.opposite) {
                data[24] |= 0x4;
                data[24] &= 0xdf;
            } else {
                switch (fmtExcelAxis.tickRotation) {
                    case -90:
                        data[24] |= 0xC;
                        data[24] &= 0xdf;
                        break;
                    case 0:
                        data[24] &= 0xf3;
                        if (!fmtExcelAxis.autoRotation)
                            data[24] &= 0xdf;
                        break;
                    case 90:
                        data[24] |= 0x8;
                        data[24] &= 0xdf;
                        break;
                    default:
                        if (fmtExcelAxis.tickRotation == 0xFF) {
                            data[24] |= 0x4;
                            data[24] &= 0xdf;
                        } else {
                            data[24] &= 0xf3;
                            data[24] &= 0xdf;
                        }

                }
            }

            // A count of 1 sets bit 6 of byte 25. A count of 2 sets bit 7: the compound
            // assignment's implicit byte cast narrows 0xffffff80 to 0x80. Other counts leave byte
            // 25 alone.
            switch (fmtExcelAxis.tickCount) {
                case 1:
                    data[25] |= 0x00000040;
                    break;
                case 2:
                    data[25] |= 0xffffff80;
                    break;
                default:
                    break;
            }

            // Skip values 1 and 2 clear bit 1 of byte 24 and overwrite byte 3 with 2 or 1. This
            // runs after the color branch, so it replaces the 1 written there.
            switch (fmtExcelAxis.labelSkip) {
                case 1:
                    data[24] &= 0xfd;
                    data[3] = 0x02;
                    break;
                case 2:
                    data[24] &= 0xfd;
                    data[3] = 0x01;
                    break;
                default:
                    break;
            }
        }
    }
}
