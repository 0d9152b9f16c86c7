/*
 * Parses a pivot source reference into a sheet name, reference text, optional external name and
 * cell range, and serialises it as a binary record. When formulaBytes is null, the input is the
 * formula text. Otherwise the input is a token byte array, whose token type is combined with
 * getReferenceText. isXlsb is true for any workbook that is not Open XML, and it changes name
 * encoding and range limits. isRelative selects the output form: a parsed range (tag 0x51) or a
 * stored reference string (tag 0x52). getRecordSize gives the byte count that writeRecord fills.
 */
package unnamed;

public class SheetReferenceRecord {

    public WorksheetPivotSource cellValue;
    /**
     * True means position holds a parsed range and writeRecord emits the range form. It is cleared
     * when a single-cell reference fails to parse or when the token byte is one of the listed
     * types.
     */
    public boolean isRelative = true;
    public boolean isAbsolute = false;
    public String sheetName;
    public String reference;
    public String externalName;
    public String text;
    /**
     * Starts as an empty CellRange and stays that way whenever no branch below parses a reference.
     */
    public CellRange position;

    public SheetReferenceRecord(WorksheetPivotSource value) {
        this.cellValue = value;
        Workbook2 workbook = cellValue.owner.sheet.workbook;

        boolean isXlsb = !workbook.fileInfo.isOpenXml();

        position = new CellRange();
        if (cellValue.formulaBytes == null) {
            String text = cellValue.formulaText;
            if (isXlsb) {
                // The split is at the last '!', so a sheet name containing '!' stays whole. The
                // text must contain a '!' here.
                int i = text.lastIndexOf('!');
                sheetName = SheetNameFormatter.normalize(text.substring(0, i));
                sheetName = SupportingBook.encode(sheetName, 0);
                reference = text.substring(i + 1);
            } else {
                // The split gives the external name, sheet name and reference, in that order.
                String[] str = SheetNameFormatter.split(text, false);
                this.externalName = str[0];
                this.sheetName = str[1];
                this.reference = str[2];
            }
            if (reference.indexOf(':') == -1) {
                // A single cell is parsed over the whole string, with limits of 1048575 rows and
                // 16383 columns. A -1 part leaves that row or column of position unset, and a null
                // result switches to the name form.
                int[] pos = CellFormatter.parseCellRef(reference.toCharArray(), 0, reference.length() - 1, true, 1048575, 16383);
                if (pos != null) {
                    if (pos[0] != -1) {
                        position.lastRow = position.firstRow = pos[0];
                    }
                    if (pos[1] != -1) {
                        position.lastColumn = position.firstColumn = pos[1];
                    }
                } else {
                    isRelative = false;
                }
            } else {
                // Binary files clamp the parsed range to 65535 rows and 255 columns. For example,
                // A1:XFD1048576 ends with both last values capped.
                position = CellRange.parse(reference);
                if (isXlsb) {
                    if (position.firstRow > 65535) {
                        position.firstRow = 65535;
                    }
                    if (position.lastRow > 65535) {
                        position.lastRow = 65535;
                    }
                    if (position.firstColumn > 255) {
                        position.firstColumn = 255;
                    }
                    if (position.lastColumn > 255) {
                        position.lastColumn = 255;
                    }
                }
            }
        } else {
            // The token is read at offset 2 in binary files and at offset 4 otherwise.
            int index = 0;
            if (isXlsb) {
                index = 2;
            } else {
                index = 4;
            }

            // Byte 0x19 followed by 0x01, 0x40 or 0x41 is skipped as a four-byte prefix, moving to
            // the next token.
            if (cellValue.formulaBytes[index] == 0x19) {
                if (cellValue.formulaBytes[index + 1] == 0x01 || cellValue.formulaBytes[index + 1] == 0x40 || cellValue.formulaBytes[index + 1] == 0x41) {
                    index += 4;
                }
            }

            int externalId = -1;
            // Each listed token byte switches to the name form. 0x39, 0x59 and 0x79 also read a
            // two-byte extern sheet index from the next bytes. Any other byte keeps the range
            // form.
            switch ((int) cellValue.formulaBytes[index]) {
                case 0x39: {
                    isRelative = false;
                    externalId = ByteUtil2.readShort(cellValue.formulaBytes, index + 1);
                    break;
                }
                case 0x18:
                case 0x23: {
                    isRelative = false;
                    break;
                }
                case 0x43: {
                    isRelative = false;
                    break;
                }
                case 0x59: {
                    isRelative = false;
                    externalId = ByteUtil2.readShort(cellValue.formulaBytes, index + 1);
                    break;
                }
                case 0x63: {
                    isRelative = false;
                    break;
                }
                case 0x79: {
                    isRelative = false;
                    externalId = ByteUtil2.readShort(cellValue.formulaBytes, index + 1);
                    break;
                }
            }

            boolean isExternal = false;
            boolean isAddinFunction = false;
            if (externalId != -1) {
                ExternSheetRef area = workbook.externSheets.get(externalId);
                // The entry counts as external when its first and last sheet are equal and their
                // low 16 bits are 0xFFFE. It counts as an add-in when its book index matches the
                // workbook's add-in book index.
                isExternal = area.firstSheet == area.lastSheet && (area.firstSheet & 0xFFFF) == 0xFFFE;
                if (isExternal) {
                    isAddinFunction = (area.bookIndex & 0xFFFF) == workbook.addInBookIndex;
                }
            }

            // A null reference text leaves sheetName and reference null and position empty.
            String str = cellValue.getReferenceText();
            if (str != null) {
                int i = str.lastIndexOf('!');
                if (i == -1) {
                    // With no '!', the whole text is the reference. '$' signs are removed before
                    // parsing, so "$A$1:$B$2" parses as "A1:B2".
                    reference = str;
                    if (isRelative) {
                        position = CellRange.parse(StringUtils.replace(reference, "$", ""));
                    }
                } else if (i == str.length() - 1) {
                    // A trailing '!' gives "#REF!" in binary files and the first sheet's name
                    // otherwise, with reference "A1".
                    sheetName = "#REF!";
                    if (!isXlsb) {
                        sheetName = workbook.getSheet(0).name;
                    }
                    reference = "A1";
                } else {
                    sheetName = str.substring(0, i);
                    if (sheetName != null && !"".equals(sheetName)) {
                        if (sheetName.charAt(0) == '\'') {
                            // A leading quote marks a quoted sheet name, which substringFromEnd
                            // trims.
                            sheetName = MathStringHelpers.substringFromEnd(sheetName, 2, 1, 1);
                        }
                    }
                    reference = StringUtils.replace(str.substring(i + 1), "$", "");
                    // j is kept for the binary encoding step below, which tests it again.
                    int j = sheetName.indexOf(']');

                    if (!isXlsb) {
                        if (j != -1) {
                            int k = sheetName.indexOf('[');
                            // A bracket at the start is split off by substringSum; otherwise the
                            // text before '[' is joined with the part inside the brackets. Doubled
                            // quotes are then collapsed, and the sheet name becomes the text after
                            // ']'.
                            if (k == 0) {
                                externalName = MathStringHelpers.substringSum(j, -1, 1, sheetName, 1);
                            } else {
                                externalName = sheetName.substring(0, k) + sheetName.substring(k + 1, j - k - 1 + k + 1);
                            }
                            externalName = StringUtils.replace(externalName, "''", "'");
                            sheetName = sheetName.substring(j + 1);
                        } else if (isExternal) {
                            // Check if this is an add-in function
                            if (isAddinFunction) {
                                // An add-in reference takes the workbook's own file name as its
                                // external name. Any other external reference moves the sheet text
                                // into externalName and clears sheetName.
                                externalName = workbook.fileInfo.fileName;
                            } else {
                                externalName = sheetName;
                            }
                            sheetName = null;
                        }
                    }

                    // Check that we have a sheet!
                    if (!isRelative && externalName == null && (sheetName == null || "".equals(sheetName))) {
                        // A name-form reference with no sheet is looked up among the defined
                        // names. A non-zero scope index is one-based, so it picks sheet idx - 1,
                        // and zero leaves sheetName unset.
                        DefinedNameEntry nr = workbook.definedNames.find(reference);
                        if (nr != null) {
                            int idx = nr.scope.sheetIndex;
                            if (idx != 0) {
                                sheetName = workbook.getSheet(idx - 1).name;
                            }
                        }
                    }

                    // Binary files encode bracketed names through SupportingBook and prefix all other
                    // names with the char '\002'.
                    if (isXlsb) {
                        if (j != -1) {
                            sheetName = SupportingBook.encode(sheetName, 0);
                        } else {
                            StringBuilder sbuf = MathStringHelpers.newBuilder('\002');
                            sbuf = sbuf.append(sheetName);
                            sheetName = sbuf.toString();
                        }
                    }

                    if (!isXlsb) {
                        // A literal "#REF!" sheet name is replaced by the first sheet's name in
                        // files that are not binary.
                        if ("#REF!".equals(this.sheetName)) {
                            sheetName = cellValue.owner.sheet.workbook.getSheet(0).name;
                        }
                    }
                    if (isRelative) {
                        // The range form parses the reference after its '$' signs were removed.
                        position = CellRange.parse(reference);
                    }
                }
            }
        }
    }


    /**
     * Writes a two-byte tag, then a two-byte length, then the payload, starting at pos, and
     * returns the total bytes written. The name form writes the reference string and then the
     * sheet name. The range form writes rows as two bytes each and columns as one byte each, then
     * the sheet name. The buffer must already be large enough, for example as sized by
     * getRecordSize.
     */
    public int writeRecord(byte[] bytes, int pos) {
        int len = 0;
        if (!isRelative) {
            bytes[pos] = 0x52;
            bytes[pos + 1] = 0;

            int offset = pos + 4;
            if (reference != null) {
                int[] posBox = new int[] { offset };
                ByteUtils.writeString(bytes, posBox, reference);
                offset = posBox[0];
            }
            int end;
            if (sheetName != null) {
                int[] posBox = new int[] { offset };
                ByteUtils.writeString(bytes, posBox, sheetName);
                // The byte two past the start of the sheet string decides whether one or two
                // trailing bytes are counted after it.
                if (bytes[offset + 2] == 0) {
                    end = posBox[0] + 1;
                } else {
                    end = posBox[0] + 2;
                }
            } else {
                // Without a sheet name, two bytes are counted but not written, so they keep
                // whatever the buffer held.
                end = offset + 2;
            }
            len = end - pos;
            // The length field excludes the four header bytes. For example, 20 bytes written store
            // 16.
            System.arraycopy(ByteUtil2.shortToBytes((short) (len - 4)), 0, bytes, pos + 2, 2);
        } else {
            bytes[pos] = 0x51;
            bytes[pos + 1] = 0;
            int offset = pos + 4;

            // Only the first two bytes of each row's int form are copied.
            System.arraycopy(ByteUtil2.intToBytes(position.firstRow), 0, bytes, offset, 2);
            int next = MathStringHelpers.copyBytesAndSum(offset, 2, ByteUtil2.intToBytes(position.lastRow), 0, bytes, 2, offset, 4);
            // Columns are cast to a single byte, which matches the clamp to 255 that binary files
            // apply in the constructor.
            bytes[next] = (byte) position.firstColumn;
            bytes[offset + 5] = (byte) position.lastColumn;
            offset += 6;

            int end;
            if (sheetName != null) {
                int[] posBox = new int[] { offset };
                ByteUtils.writeString(bytes, posBox, sheetName);
                if (bytes[offset + 2] == 0) {
                    end = posBox[0] + 1;
                } else {
                    end = posBox[0] + 2;
                }
            } else {
                end = offset + 2;
            }

            len = end - pos;
            System.arraycopy(ByteUtil2.shortToBytes((short) (len - 4)), 0, bytes, pos + 2, 2);
        }

        return len;
    }


    /**
     * The range form counts 10 bytes and a null reference counts 4. Otherwise the count is 7 plus
     * one per character, doubled when the string is not single-byte. Two more bytes are always
     * added, and a sheet name adds 2 plus its length, or twice its length plus 3 when multi-byte.
     * Example: reference "Name" with sheet "S1" gives 11 + 2 + 4 = 17.
     */
    public int getRecordSize() {
        int referenceLength = 0;
        if (isRelative) {
            referenceLength = 10;
        } else if (reference == null) {
            referenceLength = 4;
        } else {
            int colCount = reference.length();
            referenceLength = 3 + 4 + colCount;
            if (!ByteUtils.isSingleByte(reference)) {
                referenceLength += colCount;
            }
        }

        referenceLength += 2;
        if (sheetName != null) {
            int sheetLength = sheetName.length();
            referenceLength = referenceLength + 1 + 1 + sheetLength;
            if (!ByteUtils.isSingleByte(sheetName)) {
                referenceLength += sheetName.length() + 1;
            }
        }

        return referenceLength;
    }
}
