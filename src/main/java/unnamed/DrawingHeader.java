package unnamed;

public class DrawingHeader extends BasePacket {
    public DrawingHeader() {
        recordType = (short) 4126;
        recordLength = 30;
        recordData = new byte[30];
        recordData[26] = (byte) 0x4d;
        recordData[24] = (byte) 0x23;
        recordData[0] = (byte) 0x01;
        recordData[2] = (byte) 0x01;
        recordData[3] = (byte) 0x01;
    }

    public void writeHeaderFlags(ChartContext chartContext) {
        switch (chartContext.majorTickMark) {
            case 0:
                recordData[0] = (byte) 0x03;
                break;
            case 1:
                recordData[0] = (byte) 0x01;
                break;
            case 2:
                recordData[0] = (byte) 0x00;
                break;
            case 3:
                recordData[0] = (byte) 0x02;
                break;
        }

        switch (chartContext.minorTickMark) {
            case 0:
                recordData[1] = (byte) 0x03;
                break;
            case 1:
                recordData[1] = (byte) 0x01;
                break;
            case 2:
                recordData[1] = (byte) 0x00;
                break;
            case 3:
                recordData[1] = (byte) 0x02;
                break;
        }

        switch (chartContext.labelPosition) {
            case 0:
                recordData[2] = (byte) 0x02;
                break;
            case 1:
                recordData[2] = (byte) 0x01;
                break;
            case 2:
                recordData[2] = (byte) 0x03;
                break;
            case 3:
                recordData[2] = (byte) 0x00;
                break;
        }

        AxisConfig fmtExcelAxis = chartContext.config;
        if (fmtExcelAxis != null) {
            FontState axis = fmtExcelAxis.getAxis();
            if (axis != null) {
                boolean[] idx = {false};
                int rotationDegree = axis.getColorIndex(false, idx);
                boolean autoRotation = idx[0];
                if (rotationDegree >= 0 && rotationDegree != 0x7fff
                        && rotationDegree != 0x7FF7
                        && !SystemColors.isUnset(axis.getColor())) {
                    System.arraycopy(ByteUtil2.intToBytes(rotationDegree), 0, recordData, 26, 2);
                    recordData[3] = 0x01;
                    recordData[4] = axis.getColor().getRed();
                    recordData[5] = axis.getColor().getGreen();
                    recordData[6] = axis.getColor().getBlue();
                    recordData[24] &= 0xfe;
                }
            }

            if ((fmtExcelAxis.tickRotation >= -90 && fmtExcelAxis.tickRotation <= 90) || fmtExcelAxis.tickRotation == 0xFF) {
                if (fmtExcelAxis.opposite) {
                    recordData[28] = (byte) 0xff;
                } else {
                    if (fmtExcelAxis.tickRotation < 0)
                        recordData[28] = (byte) (90 - fmtExcelAxis.tickRotation);
                    else
                        recordData[28] = (byte) fmtExcelAxis.tickRotation;
                }
            }

            if (fmtExcelAxis.opposite) {
                recordData[24] |= 0x4;
                recordData[24] &= 0xdf;
            } else {
                switch (fmtExcelAxis.tickRotation) {
                    case -90:
                        recordData[24] |= 0xC;
                        recordData[24] &= 0xdf;
                        break;
                    case 0:
                        recordData[24] &= 0xf3;
                        if (!fmtExcelAxis.autoRotation)
                            recordData[24] &= 0xdf;
                        break;
                    case 90:
                        recordData[24] |= 0x8;
                        recordData[24] &= 0xdf;
                        break;
                    default:
                        if (fmtExcelAxis.tickRotation == 0xFF) {
                            recordData[24] |= 0x4;
                            recordData[24] &= 0xdf;
                        } else {
                            recordData[24] &= 0xf3;
                            recordData[24] &= 0xdf;
                        }

                }
            }

            switch (fmtExcelAxis.tickCount) {
                case 1:
                    recordData[25] |= 0x00000040;
                    break;
                case 2:
                    recordData[25] |= 0xffffff80;
                    break;
                default:
                    break;
            }

            switch (fmtExcelAxis.labelSkip) {
                case 1:
                    recordData[24] &= 0xfd;
                    recordData[3] = 0x02;
                    break;
                case 2:
                    recordData[24] &= 0xfd;
                    recordData[3] = 0x01;
                    break;
                default:
                    break;
            }
        }
    }
}
