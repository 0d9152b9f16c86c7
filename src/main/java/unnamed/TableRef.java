/*
 * Encodes structured table references into a formula byte stream and renders them back as text.
 * write lays down a main-area record: two lead bytes, the subclass body, a flags-and-arity byte, a
 * status byte, a four-byte length and a four-byte index slot. measure counts this record as 14
 * bytes. The flags pick a table section, and attachOperand sets the arity from 0 to 2. InvalidRef
 * writes placeholder body bytes, TableRange keeps its operands as text in an extra area, and
 * NamedColumnRef resolves them to column indexes of its owning table.
 */
package unnamed;

public abstract class TableRef implements FormulaToken {
    /**
     * Section bits combined by addFlags, with 16 standing for the '@' form. write stores them
     * shifted two bits left, above the arity.
     */
    public byte flags;

    @Override
    public abstract void appendTo(StringBuilder sb);

    public abstract void writeBody(FormulaParser2 p, CodeWriter w);

    public short getFirstIndex() {
        return 0;
    }

    public short getSecondIndex() {
        return 0;
    }

    /**
     * Reference marked invalid. It accepts any operand but keeps arity 0 and renders as fixed
     * text. Because isInvalid is true, write sets status bit 16 and leaves the index slot
     * unwritten.
     */
    public static class InvalidRef extends TableRef {
        public InvalidRef(SheetTable owner) {
        }

        @Override
        public boolean attachOperand(char[] c, CellRef r1) {
            return true;
        }

        @Override
        public boolean isInvalid() {
            return true;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            sb.append("InvalidTableRef");
        }

        @Override
        public void appendFormula(char[] c, FormulaParser2 p, StringBuilder sb) {
            sb.append("InvalidTableRef");
        }

        @Override
        public void writeBody(FormulaParser2 p, CodeWriter w) {
            // Fills the two body bytes with 255, which keeps the record at the 14 bytes that
            // measure counts.
            byte[] b = w.bytes;
            int a = w.offset;
            w.offset = a + 1;
            b[a] = (byte) 255;
            w.offset = a + 2;
            b[a + 1] = (byte) 255;
        }
    }

    /**
     * Written as the four-byte int after the status byte. It is -1 unless a subclass overrides it.
     */
    public int getLength() {
        return -1;
    }

    public byte getArity() {
        return (byte) 0;
    }

    public abstract boolean attachOperand(char[] c, CellRef r2);

    @Override
    public byte getTypeCode() {
        return (byte) -9;
    }

    @Override
    public int getKind() {
        return 32;
    }

    public boolean isInvalid() {
        return false;
    }

    public boolean isIndirect() {
        return false;
    }

    @Override
    public FormulaToken measure(char[] c, FormulaParser2 p, CodeWriter w) {
        // Counts 2 lead bytes, 2 body bytes, the flags byte, the status byte, a 4-byte length and
        // 4 index bytes, 14 in all.
        w.offset = w.offset + 14;
        return this;
    }

    @Override
    public boolean addChild(FormulaToken child, FormulaParser2 p) {
        p.error("Table reference should not have child.");
        return false;
    }

    @Override
    public FormulaToken write(char[] c, FormulaParser2 p, CodeWriter w) {
        byte[] bytes = w.bytes;
        int a = w.offset;
        w.offset = a + 1;
        bytes[a] = (byte) 24;
        w.offset = a + 2;
        bytes[a + 1] = (byte) 25;
        writeBody(p, w);
        // Packs the flags above the arity. Flags 4 with one operand gives (4 << 2) | 1 = 17, and
        // flags 16 with two operands gives 66.
        w.bytes[w.offset++] = (byte) (((this.flags & 255) << 2) | (getArity() & 255));
        // Status byte: 32 for indirect, 16 for invalid, plus 4 or 8 when the parser's refMode is
        // 64 or 96. Any other mode adds no bit.
        byte b1 = (byte) 0;
        if (isIndirect()) {
            b1 = (byte) 32;
        }
        if (isInvalid()) {
            b1 = (byte) (b1 | 16);
        }
        int mode = p.refMode;
        if (mode == 64) {
            b1 = (byte) (b1 | 4);
        } else if (mode == 96) {
            b1 = (byte) (b1 | 8);
        }
        byte[] c2 = w.bytes;
        int a3 = w.offset;
        w.offset = a3 + 1;
        c2[a3] = b1;
        ByteUtil2.putInt(c2, a3 + 1, getLength());
        w.offset = a3 + 1 + 4;
        // Only direct, valid references with operands get index shorts. One operand repeats the
        // first index, so column 3 alone writes 3 and 3. Otherwise the four bytes are skipped
        // unwritten, and in toValue's fresh buffer they stay zero.
        if (!(isInvalid() || isIndirect())) {
            byte arity = getArity();
            if (arity != (byte) 0) {
                ByteUtil2.putShort(w.bytes, w.offset, getFirstIndex());
                ByteUtil2.putShort(w.bytes, w.offset + 2, arity == (byte) 2 ? getSecondIndex() : getFirstIndex());
            }
        }
        // Advances past the index slot in every case, so the record length does not depend on
        // arity.
        w.offset += 4;
        return this;
    }

    @Override
    public FormulaToken resolve(char[] c, FormulaParser2 p) {
        return this;
    }

    public boolean isDynamic() {
        return false;
    }

    @Override
    public Value toValue(char[] c, FormulaParser2 p) {
        // Sized to the 14 bytes measure counts, so a body longer than two bytes would
        // overflow it.
        CodeWriter w = new CodeWriter(new byte[14]);
        write(c, p, w);
        return new ByteDataRef(w.bytes, 0);
    }

    public boolean isSimple() {
        return true;
    }

    /**
     * ORs the new bits into flags and reports whether the result is an allowed section set. For
     * example, 2 then 4 gives 6 and returns true, while 1 then 2 gives 3 and returns false. The
     * combined value is kept either way.
     */
    public boolean addFlags(byte f) {
        this.flags = (byte) ((f & 255) | (this.flags & 255));
        if (this.flags == (byte) 0 || this.flags == (byte) 1 || this.flags == (byte) 2 || this.flags == (byte) 4 || this.flags == (byte) 6 || this.flags == (byte) 8 || this.flags == (byte) 12 || this.flags == (byte) 16) {
            return true;
        }
        return false;
    }

    /**
     * Renders the flags as section text: a single section, one of the two allowed pairs joined by
     * "],[", or '@' for 16. The localized path appends the same characters, and any other value
     * appends nothing.
     */
    public void appendSection(StringBuilder sb, FormulaParser2 p) {
        String str;
        switch (this.flags) {
            case (byte) 1:
                str = "#All";
                if (p == null || !p.localized) {
                    str = "#All";
                } else {
                    sb.append('#');
                    str = "All";
                }
                sb.append(str);
                return;
            case (byte) 2:
                str = "#Headers";
                if (p == null || !p.localized) {
                    str = "#Headers";
                } else {
                    sb.append('#');
                    str = "Headers";
                }
                sb.append(str);
                return;
            case (byte) 4:
                str = "#Data";
                if (p == null || !p.localized) {
                    str = "#Data";
                } else {
                    sb.append('#');
                    str = "Data";
                }
                sb.append(str);
                return;
            case (byte) 6:
                str = "#Headers],[#Data";
                if (p == null || !p.localized) {
                    str = "#Headers],[#Data";
                } else {
                    sb.append("#");
                    sb.append("Headers");
                    sb.append("],[#");
                    str = "Data";
                }
                sb.append(str);
                return;
            case (byte) 8:
                str = "#Totals";
                if (p == null || !p.localized) {
                    str = "#Totals";
                } else {
                    sb.append('#');
                    str = "Totals";
                }
                sb.append(str);
                return;
            case (byte) 12:
                str = "#Data],[#Totals";
                if (p == null || !p.localized) {
                    str = "#Data],[#Totals";
                } else {
                    sb.append("#");
                    sb.append("Data");
                    sb.append("],[#");
                    str = "Totals";
                }
                sb.append(str);
                return;
            case (byte) 16:
                sb.append("@");
                return;
            default:
                return;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return ByteUtil2.asString(sb);
    }

    /**
     * Reference kept as text: a table, a column and up to two operand names, all rendered as they
     * were given. Because it is indirect, its main record gets no index shorts, and the names go
     * into the extra area instead.
     */
    public static class TableRange extends TableRef {
        public CellRef column;
        public CellRef endRef;
        public CellRef startRef;
        public ResolvedSheetRef table;

        public TableRange(ResolvedSheetRef table, CellRef column) {
            this.table = table;
            this.column = column;
        }

        @Override
        public boolean attachOperand(char[] chars, CellRef ref) {
            // The first operand becomes startRef and each later one overwrites endRef, so three
            // operands keep the first and the last.
            if (this.startRef == null) {
                this.startRef = ref;
            } else {
                this.endRef = ref;
            }
            return true;
        }

        @Override
        public byte getArity() {
            if (this.startRef == null) {
                return (byte) 0;
            }
            if (this.endRef == null) {
                return (byte) 1;
            }
            return (byte) 2;
        }

        @Override
        public boolean isIndirect() {
            return true;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            appendFormula(null, null, sb);
        }

        @Override
        public void appendFormula(char[] c, FormulaParser2 p, StringBuilder sb) {
            // With flags 4, column Qty and operands a and b, the text after the table is
            // !Qty[#Data[a]:[b]].
            sb.append(this.table);
            sb.append('!');
            this.column.appendFormula(c, p, sb);
            sb.append('[');
            appendSection(sb, p);
            if (this.startRef != null) {
                sb.append('[');
                this.startRef.appendFormula(c, p, sb);
                sb.append(']');
                if (this.endRef != null) {
                    sb.append(":[");
                    this.endRef.appendFormula(c, p, sb);
                    sb.append(']');
                }
            }
            sb.append(']');
        }

        @Override
        public void writeBody(FormulaParser2 p, CodeWriter w) {
            // The result of the table's write replaces the stored table, so later calls use what
            // write returned.
            this.table = this.table.write(p, w);
        }

        @Override
        public FormulaToken measure(char[] chars, FormulaParser2 p, CodeWriter w) {
            super.measure(chars, p, w);
            // Extra area is 5 bytes plus two per column character. startRef adds 8 plus two per
            // character, or 6 when the '@' form drops one character, and endRef adds 5 plus two
            // per character. For example, column Qty and start a add 11 and then 10.
            w.extraPosition = (w.extraPosition + (this.column.length() << 1)) + 5;
            if (this.startRef != null) {
                if ((this.flags & 16) == 0 || chars[this.startRef.start] != '@') {
                    w.extraPosition = (this.startRef.length() << 1) + (w.extraPosition + 8);
                } else {
                    w.extraPosition = (this.startRef.length() << 1) + (w.extraPosition + 6);
                }
                if (this.endRef != null) {
                    w.extraPosition = (this.endRef.length() << 1) + (w.extraPosition + 5);
                }
            }
            return this;
        }

        /**
         * Extra-area layout must match measure byte for byte. Skipped bytes are not written
         * and keep the buffer's contents.
         */
        @Override
        public FormulaToken write(char[] chars, FormulaParser2 p, CodeWriter w) {
            int a;
            super.write(chars, p, w);
            byte[] c = w.bytes;
            // The 5-byte header holds a 0 or 1 start marker, the flags, the skipped byte, and the
            // column length in characters.
            int a2 = w.extraPosition;
            w.extraPosition = a2 + 1;
            c[a2] = (byte) (this.startRef == null ? 0 : 1);
            c = w.bytes;
            a2 = w.extraPosition;
            w.extraPosition = a2 + 1;
            c[a2] = this.flags;
            // one byte is skipped before the column name length
            a2 = w.extraPosition + 1;
            w.extraPosition = a2;
            ByteUtil2.putShort(c, a2, (short) this.column.length());
            a2 = w.extraPosition + 2;
            w.extraPosition = a2;
            // extraPosition advances by the value encode returns. measure counts two bytes per
            // character, so the two must agree.
            w.extraPosition = a2 + this.column.encode(chars, Charset2.unicode(), 0, this.column.length(), w.bytes, w.extraPosition);
            if (this.startRef != null) {
                // Operand block: two skipped bytes, then either 2 and 1 when endRef exists or 1
                // and a skipped byte when it does not, then 2 and a skipped byte. That is 6 bytes
                // before the start length.
                a = w.extraPosition + 2;
                w.extraPosition = a;
                if (this.endRef == null) {
                    c = w.bytes;
                    a2 = w.extraPosition;
                    w.extraPosition = a2 + 1;
                    c[a2] = (byte) 1;
                    w.extraPosition++;
                } else {
                    c = w.bytes;
                    a2 = w.extraPosition;
                    w.extraPosition = a2 + 1;
                    c[a2] = (byte) 2;
                    c = w.bytes;
                    a2 = w.extraPosition;
                    w.extraPosition = a2 + 1;
                    c[a2] = (byte) 1;
                }
                c = w.bytes;
                a2 = w.extraPosition;
                w.extraPosition = a2 + 1;
                c[a2] = (byte) 2;
                a = w.extraPosition + 1;
                w.extraPosition = a;
                if ((this.flags & 16) == 0 || chars[this.startRef.start] != '@') {
                    a2 = w.extraPosition;
                    ByteUtil2.putShort(w.bytes, a2, (short) this.startRef.length());
                    a2 = w.extraPosition + 2;
                    w.extraPosition = a2;
                    w.extraPosition = a2 + this.startRef.encode(chars, Charset2.unicode(), 0, this.startRef.length(), w.bytes, w.extraPosition);
                } else {
                    // a leading '@' is not written
                    a2 = w.extraPosition;
                    // Length and text both drop the first character, so '@Qty' writes length 3 and
                    // encodes from index 1.
                    ByteUtil2.putShort(w.bytes, a2, (short) (this.startRef.length() - 1));
                    a2 = w.extraPosition + 2;
                    w.extraPosition = a2;
                    w.extraPosition = a2 + this.startRef.encode(chars, Charset2.unicode(), 1, this.startRef.length() - 1, w.bytes, w.extraPosition);
                }
                if (this.endRef != null) {
                    // End block: a skipped byte, a 2, a skipped byte, the length short and the
                    // text. That is 5 bytes plus the text, matching measure.
                    a = w.extraPosition + 1;
                    w.extraPosition = a;
                    c = w.bytes;
                    a = w.extraPosition;
                    w.extraPosition = a + 1;
                    c[a] = (byte) 2;
                    a = w.extraPosition + 1;
                    w.extraPosition = a;
                    ByteUtil2.putShort(c, a, (short) this.endRef.length());
                    a2 = w.extraPosition + 2;
                    w.extraPosition = a2;
                    w.extraPosition = a2 + this.endRef.encode(chars, Charset2.unicode(), 0, this.endRef.length(), w.bytes, w.extraPosition);
                }
            }
            return this;
        }
    }

    /**
     * Reference to columns of an owning table, resolved to indexes, where -1 marks an operand not
     * yet attached. Because it is direct and valid, write puts these indexes into the main record.
     */
    public static class NamedColumnRef extends TableRef {
        public short firstColumn = (short) -1;
        public SheetTable owner;
        public short lastColumn = (short) -1;

        public NamedColumnRef(SheetTable owner) {
            this.owner = owner;
        }

        @Override
        public boolean attachOperand(char[] c, CellRef r1) {
            String str;
            SheetTable.Columns l = this.owner.columns;
            // With flag 16 set, a leading '@' is dropped before lookup, so '@Qty' finds the column
            // named Qty.
            if ((this.flags & 16) == 0 || c[r1.start] != '@') {
                str = r1.getText(c);
            } else {
                str = r1.getTextFrom(c, 1);
            }
            ColumnEntry e = l.find(str);
            // An unknown name fails and leaves both indexes unchanged. The first match sets
            // firstColumn, and each later match overwrites lastColumn.
            if (e == null) {
                return false;
            }
            if (this.firstColumn < (short) 0) {
                this.firstColumn = (short) e.getIndex();
            } else {
                this.lastColumn = (short) e.getIndex();
            }
            return true;
        }

        @Override
        public byte getArity() {
            if (this.firstColumn < (short) 0) {
                return (byte) 0;
            }
            if (this.lastColumn < (short) 0) {
                return (byte) 1;
            }
            return (byte) 2;
        }

        @Override
        public short getFirstIndex() {
            return this.firstColumn;
        }

        @Override
        public short getSecondIndex() {
            return this.lastColumn;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            appendFormula(null, null, sb);
        }

        @Override
        public void appendFormula(char[] c, FormulaParser2 p, StringBuilder sb) {
            // Names are looked up in the owner's columns by index, giving for example
            // Table1[#Data[Qty]:[Price]] for flags 4 and two columns.
            sb.append(this.owner.getDisplayName());
            sb.append('[');
            appendSection(sb, p);
            if (this.firstColumn >= (short) 0) {
                sb.append('[');
                sb.append(this.owner.columns.get(this.firstColumn).name);
                sb.append(']');
                if (this.lastColumn >= (short) 0) {
                    sb.append(":[");
                    sb.append(this.owner.columns.get(this.lastColumn).name);
                    sb.append(']');
                }
            }
            sb.append(']');
        }

        @Override
        public int getLength() {
            // The owner's sortKey fills the four-byte length field of the record.
            return this.owner.sortKey;
        }

        @Override
        public void writeBody(FormulaParser2 p, CodeWriter w) {
            // The body is the token the parser resolves from the owner's sheet name, written in
            // place.
            p.resolveName(this.owner.sheet.name, false).write(p, w);
        }
    }
}
