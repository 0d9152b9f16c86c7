package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SheetRecordWriter {

	public static final StringIndex BUILTIN_NAMES = new StringIndex(new String[] {
        "Normal",
        "Comma",
        "Currency",
        "Percent",
        "Comma [0]",
        "Currency [0]"
    });
	
	public Workbook workbook;
	
	public Workbook2 bookData;
	
	public int sheetCount;
	
	public WriterContext writerContext;
	
	public SheetRecordWriter(Workbook workbook, WriterContext context) {

		this.workbook = workbook;
		this.bookData = this.workbook.bookData;
		this.sheetCount = this.bookData.count();

		this.writerContext = context;
	}

	public final void encodeCell(CellState cell, int index, RowStreamWriter stream, XfIndexTable table,
            HashMap fontOptions, HashMap cellOptions) {
        stream.reset();
        
        // 前2btye是字体定义
        int fontIndex = cell.getFont().index;
        if ((fontIndex & 0xFFFF) != 0)
            System.arraycopy(ByteUtil2.toShortBytes(fontIndex), 0, stream.bytes, 0, 2);
        
        OptionBuilder prop = new OptionBuilder();
        
        if (cell.isFillSet()) {
            stream.bytes[9] = cell.flags;
        } else {
            stream.bytes[9] = (byte) (~(cell.flags & 0xFF) & 0xFC);
        }
        
        if (cell.isFillSet()) {
            stream.bytes[4] = 0x1;
            stream.bytes[5] = 0;
            
            if (cell.colorIdx != 0) {
                int idx = (cell.colorIdx << 4) + 0x1;
                
                if ((0xFFFF & idx) != 0xFFF1)
                    System.arraycopy(ByteUtil2.toShortBytes(idx), 0, stream.bytes, 4, 2);
            }
        } else {
            stream.bytes[4] = (byte) 0xF5;
            stream.bytes[5] = (byte) 0xFF;
        }
        
        if (cell.hasFormula()) {
            stream.bytes[17] = (byte) 0x4;
            boolean[] odd = new boolean[] {false};
            int idx = stream.findFontIndex(cell, odd);
            
            if (!odd[0])
                prop.append(0x4, cell.primaryRange);
            
            stream.bytes[18] &= (byte) 0x80;
            stream.bytes[18] |= (byte) idx;
            
            FormulaRecord gradient = new FormulaRecord(null, null);
            gradient.setGradient(0x3, cell.primaryRange, 0.0d, cell.secondaryRange, cell.getFirstRow(), cell.getLastRow());
            prop.append(0x6, gradient);
        } else {
            boolean found;
            
            if (!SystemColors.isUnset(cell.getColor()) && cell.borderStyle != 0) {
                boolean[] odd = new boolean[]{false};
                odd[0] = true;
                int borderStyle;
                
                if (cell.borderStyle != 0) {
                    if (cell.borderStyle != 1) {
                        borderStyle = cell.secondaryRange.findIndex(cell.colorRef, 65, true, odd);
                    } else {
                        borderStyle = 64;
                    }
                } else {
                    borderStyle = 65;
                }
                
                found = odd[0];
                if (!found)
                    prop.append(0x5, cell.secondaryRange);
                
                if (borderStyle != -1) {
                    stream.bytes[17] = (byte) (cell.borderStyle << 2);
                    
                    if ((borderStyle & 0x1) == 0x1)
                        stream.bytes[18] |= 0x80; 
                    else
                        stream.bytes[18] &= 0x7F;
                    
                    borderStyle = borderStyle >> 1;
                    stream.bytes[19] = (byte) borderStyle;
                }
            } else {
                found = false;
            }
            
            if (cell.borderStyle != 0) {
                stream.bytes[17] = (byte) (cell.borderStyle << 2);
                boolean[] odd = new boolean[] {found};
                int idx = stream.findFontIndex(cell, odd);
                
                if (!odd[0])
                    prop.append(0x4, cell.primaryRange);
                
                stream.bytes[18] &= (byte) 0x80;
                stream.bytes[18] |= (byte) idx;
            }
        }
        
        if ((cell.bits & 0x40) != 0)
            stream.bytes[19] |= 0x40;

        int value;
        int idx;
        
        RecordBuffer range = cell.getStyleSet().getBorder(0x1).range;
        boolean odd;
        
        if (cell.getStyleSet().getBorder(0x1).value != 0) {
            boolean[] isOk = new boolean[] {false};
            idx = stream.findBorderIndex(cell, range, isOk);
            odd = isOk[0];

            if (!isOk[0])
                prop.append(0x9, range);
            
            stream.bytes[12] = (byte) ((byte) idx | stream.bytes[12]);
        } else {
            odd = false;
        }
        
        range = cell.getStyleSet().getBorder(0x2).range;
        
        if (cell.getStyleSet().getBorder(0x2).value != 0) {
            boolean[] isOk = new boolean[] {odd};
            idx = stream.findBorderIndex(cell, range, isOk);
            odd = isOk[0];
            
            if (!isOk[0])
                prop.append(0xA, range);
            
            value = idx >> 1;
            
            if ((idx & 1) == 0)
                stream.bytes[12] &= 0x7F;
            else
                stream.bytes[12] |= 0x80;
            
            stream.bytes[13] |= (byte) value;
        }
        
        range = cell.getStyleSet().getBorder(0x4).range;
        
        if (cell.getStyleSet().getBorder(0x4).value != 0) {
            boolean[] isOk = new boolean[] {odd};
            idx = stream.findBorderIndex(cell, range, isOk);
            odd = isOk[0];
            
            if (!isOk[0])
                prop.append(0x7, range);
            
            stream.bytes[14] = (byte) ((byte) idx | stream.bytes[14]);
        }
        
        range = cell.getStyleSet().getBorder(0x8).range;
        
        if (cell.getStyleSet().getBorder(0x8).value != 0) {
            boolean[] isOk = new boolean[] {odd};
            idx = stream.findBorderIndex(cell, range, isOk);
            odd = isOk[0];
            
            if (!isOk[0])
                prop.append(0x8, range);
            
            if ((idx & 1) == 0)
                stream.bytes[14] &= 0x7F;
            else
                stream.bytes[14] |= 0x80;
            
            value = idx >> 1;
            stream.bytes[15] = (byte) ((byte) value | stream.bytes[15]);
        }
        
        range = cell.getStyleSet().getDiagonalRange();
        
        // 对角线
        if (cell.getStyleSet().getDiagonalFlags() != 0) {
            boolean[] isOk = new boolean[] {odd};
            idx = stream.findBorderIndex(cell, range, isOk);
            
            if (!isOk[0])
                prop.append(0xB, range);
            
            value = idx & 3;
            
            if (value != 0)
                stream.bytes[15] = (byte) ((byte) (value << 6) | stream.bytes[15]);
            
            value = 0xFFFC & idx;
            stream.bytes[16] = (byte) ((byte) (value >> 2) | stream.bytes[16]);
        }
        
        RowState borders = cell.getStyleSet();
        
        value = borders.getBorder(0x1).value;
        
        if (value != 0) {
            stream.bytes[10] = (byte) ((byte) value | stream.bytes[10]);
        }
        
        value = borders.getBorder(0x2).value;
        
        if (value != 0) {
            stream.bytes[10] = (byte) ((byte) ((byte) value << 4) | stream.bytes[10]);
        }
        
        value = borders.getBorder(0x4).value;
        
        if (value != 0) {
            stream.bytes[11] = (byte) ((byte) value | stream.bytes[11]);
        }
        
        value = borders.getBorder(0x8).value;
        
        if (value != 0) {
            stream.bytes[11] = (byte) ((byte) ((byte) value << 4) | stream.bytes[11]);
        }
        
        // 对角线
        value = cell.getStyleSet().getDiagonalFlags();
        
        if (value != 0) {
            value = (byte) value << 5;
            stream.bytes[16] = (byte) (stream.bytes[16] | (byte) value);

            if ((value & 0x100) == 0)
                stream.bytes[17] = (byte) (stream.bytes[17] & 0xFE);
            else
                stream.bytes[17] = (byte) (stream.bytes[17] | 0x1);

            stream.bytes[13] = (byte) (stream.bytes[13] | (byte) ((cell.getStyleSet().getDiagonalStyle() & 0xFF) << 6));
        }
        
        // 水平对齐
        switch (cell.getAlignment()) {
            case 6:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0xF8);
                stream.bytes[6] = (byte) (0x5 | stream.bytes[6]);
                break;
            case 4:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0xF8);
                stream.bytes[6] = (byte) (0x4 | stream.bytes[6]);
                break;
            case 1:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0xF8);
                stream.bytes[6] |= 0x2;
                break;
            case 2:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0xF8);
                stream.bytes[6] |= 0x6;
                break;
            case 3:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0xF8);
                stream.bytes[6] |= 0x7;
                break;
            case 5:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0xF8);
                break;
            case 7:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0xF8);
                stream.bytes[6] |= 0x1;
                break;
            case 8:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0xF8);
                stream.bytes[6] |= 0x3;
                break;
        }
        
        // 垂直对齐
        switch (cell.getVertical()) {
            case 0:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0x8F);
                stream.bytes[6] |= 0x20;
                break;
            case 3:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0x8F);
                stream.bytes[6] |= 0x40;
                break;
            case 9:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0x8F);
                break;
            case 6:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0x8F);
                stream.bytes[6] |= 0x30;
                break;
            case 1:
                stream.bytes[6] = (byte) (stream.bytes[6] & 0x8F);
                stream.bytes[6] |= 0x10;
                break;
        }
        
        if (cell.getTextDirection() != 0) {
            if (cell.getTextDirection() == 1)
                stream.bytes[8] = (byte) (stream.bytes[8] | 0x40);
            else
                stream.bytes[8] = (byte) (stream.bytes[8] | 0x80);
        }
        
        if (cell.numFmt != -1)
            System.arraycopy(ByteUtil2.toShortBytes(cell.numFmt), 0, stream.bytes, 2, 2);
        
        // 自动换行
        if (cell.isWrapText())
            stream.bytes[6] |= 0x8;
        
        // 旋转角度
        value = cell.rotation;
        
        if (value >= 0)
            stream.bytes[7] = (byte) value;
        else
            stream.bytes[7] = (byte) (90 - value);
        
        // 是否锁定
        if (!cell.isLocked())
            stream.bytes[4] = (byte) (stream.bytes[4] & 0xFE);
        
        // 是否是隐藏
        if (cell.isHidden())
            stream.bytes[4] |= 0x2;
        
        if (cell.isRotated())
            stream.bytes[4] |= 0x8;
        
        // 如果要缩小以适合
        if (cell.isShrinkToFit())
            stream.bytes[8] |= 0x10;
        
        // 是否需要缩进
        if (cell.getIndent() != 0) {
            stream.bytes[8] = (byte) (stream.bytes[8] & 0xF0);
            
            if (cell.getIndent() > 15) {
                stream.bytes[8] |= 0xF;
                prop.append(0xF, (short) cell.getIndent());
            } else {
                stream.bytes[8] |= ((byte) cell.getIndent());
            }
        }
        
        stream.bytes[17] |= 0x2;       
        table.register(stream.bytes);
        
        ItemListBase shared = (OptionBuilder) fontOptions.get(cell.getFont().index);
        if (shared != null)
            prop.items.addAll(shared.items);
        
        if (prop.count() != 0)
            cellOptions.put(index, prop);
    }    
    
    public final void writeObjects(BinaryWriter output) {
        ItemListBase filters = this.workbook.bookData.pivotCaches;
        if ((filters == null) || (filters.count() == 0))
            return ;
        
        CellStateList styles = this.workbook.bookData.styleList;
        if (styles.count() == 0)
            return ;
        
        for (int i = 0; i < styles.count(); ++i) {
            CellState style = styles.get(i);
            
            PacketBuilder packet = new PacketBuilder();
            
            Workbook book = this.workbook;
            packet.items = new ArrayList();
            
            if ((style.hyperlink != null) && style.hasBit(11)) {
                FontState fntState = style.getFont();
                
                if (style.hasBit(16)) {
                    boolean[] odd = new boolean[]{false};
                    fntState.checkColor(false, odd);
                    boolean isOk = odd[0];
                    
                    ByteUtil2.addRecord(packet.items, packet.buildStatusPacket(5, fntState.getColorRef(), false, book));
                }
                
                if (style.hasBit(13) && (fntState.getSize() != null))
                    ByteUtil2.addRecord(packet.items, packet.buildStringPacket(24, fntState.getSize()));
                
                if (style.hasBit(17))
                    ByteUtil2.addRecord(packet.items, packet.buildPairPacket(25, fntState.style));
                
                if (style.hasBit(19))
                    ByteUtil2.addRecord(packet.items, packet.buildPairPacket(26, Codes.toScriptCode(fntState.getScript())));
                
                if (style.hasBit(23))
                    ByteUtil2.addRecord(packet.items, packet.buildPairPacket(27, fntState.isStrikeout()));
                
                if (style.getFont().getName() != null)
                    ByteUtil2.addRecord(packet.items, packet.buildFlagPacket(37,
                            Codes.toFamilyCode(style.getFont().getName())));
                
                if (style.hasBit(18))
                    ByteUtil2.addRecord(packet.items, packet.buildBoolPacket(28, fntState.isBold()));
                
                if (style.hasBit(20))
                    ByteUtil2.addRecord(packet.items, packet.buildBoolPacket(29, fntState.isItalic()));

                if (style.hasBit(14))
                    ByteUtil2.addRecord(packet.items, packet.buildFlagPacket(35, fntState.underline));
                
                if (style.hasBit(12)) {
                    ArrayList items = packet.items;
                    int color = fntState.color;
                    byte[] bytes = new byte[8];
                    
                    System.arraycopy(ByteUtil2.toShortBytes(36), 0, bytes, 0, 2);
                    
                    bytes[2] = (byte) 0x8;
                    System.arraycopy(ByteUtil2.toIntBytes(color), 0, bytes, 4, 4);

                    ByteUtil2.addRecord(items, bytes);
                }
            }
            
            if (style.hasBit(24)) {
                int numFmt = style.numFmt;
                ByteUtil2.addRecord(packet.items, packet.buildStringPacket(38, style.formatString));
                ByteUtil2.addRecord(packet.items, packet.buildPairPacket(41, numFmt));
            }
            
            if (style.hasBit(33) || style.hasBit(34) || style.hasBit(35)) {
                int pattern = Codes.toPatternCode(style.borderStyle);
                
                if (style.hasBit(33))
                    ByteUtil2.addRecord(packet.items, packet.buildFlagPacket(0, (byte) pattern));
                
                if (style.hasBit(34)) {
                    ArrayList items = packet.items;
                    RecordBuffer foreground = style.primaryRange;
                    style.getPrimaryRange();
                    ByteUtil2.addRecord(items, packet.buildStatusPacket(1, foreground, false, book));
                }
                
                if (style.hasBit(35)) {
                    ArrayList items = packet.items;
                    RecordBuffer background = style.secondaryRange;
                    style.getSecondaryRange();
                    ByteUtil2.addRecord(items, packet.buildStatusPacket(2, background, false, book));
                }
            }
            
            if (style.hasBit(31)) {
                ByteUtil2.addRecord(packet.items, packet.buildFlagPacket(15, (byte) Codes.toHorizontalCode(style.getAlignment())));
                ByteUtil2.addRecord(packet.items, packet.buildFlagPacket(16, (byte) Codes.toVerticalCode(style.getVertical())));
                
                int rotation = style.rotation;
                if (rotation < 0)
                    rotation = 90 - rotation;
                
                ByteUtil2.addRecord(packet.items, packet.buildFlagPacket(17, (byte) rotation));
                ByteUtil2.addRecord(packet.items, packet.buildPairPacket(18, style.getIndent()));
                
                if (style.getTextDirection() == 1)
                    ByteUtil2.addRecord(packet.items, packet.buildFlagPacket(19, (byte) 1));
                else if (style.getTextDirection() == 2)
                    ByteUtil2.addRecord(packet.items, packet.buildFlagPacket(19, (byte) 2));
                
                ByteUtil2.addRecord(packet.items, packet.buildBoolPacket(20, style.isWrapText()));
                ByteUtil2.addRecord(packet.items, packet.buildBoolPacket(22, style.isShrinkToFit()));
            }
            
            if (style.hasBit(1)) {
                RowState borders = style.styleSet;
                
                if (borders != null) {
                    if (style.hasBit(4)) {
                        ByteUtil2.addRecord(packet.items, packet.buildBorderPacket(6, borders.getBorder(4), book));
                    }
                    
                    if (style.hasBit(5)) {
                        ByteUtil2.addRecord(packet.items, packet.buildBorderPacket(7, borders.getBorder(8), book));
                    }
                    
                    if (style.hasBit(2)) {
                        ByteUtil2.addRecord(packet.items, packet.buildBorderPacket(8, borders.getBorder(1), book));
                    }
                    
                    if (style.hasBit(3)) {
                        ByteUtil2.addRecord(packet.items, packet.buildBorderPacket(9, borders.getBorder(2), book));
                    }
                    
                    // 对角线
                    StyleField diagonal = null;
                    
                    if (style.hasBit(10)) {
                        diagonal = borders.getBorder(32);
                        ByteUtil2.addRecord(packet.items, new byte[] {});
                    }
                    
                    if (style.hasBit(9)) {
                        diagonal = borders.getBorder(16);
                        ByteUtil2.addRecord(packet.items, new byte[] {});
                    }
                    
                    if (diagonal != null)
                        ByteUtil2.addRecord(packet.items, packet.buildBorderPacket(10, diagonal, book));
                    
                    if (style.hasBit(7)) {
                        ByteUtil2.addRecord(packet.items, packet.buildBorderPacket(11, borders.getBorder(64), book));
                    }
                    
                    if (style.hasBit(6)) {
                        ByteUtil2.addRecord(packet.items, packet.buildBorderPacket(12, borders.getBorder(128), book));
                    }
                }
            }
            
            if (style.hasBit(36)) {
                ByteUtil2.addRecord(packet.items, packet.buildBoolPacket(43, style.isLocked()));
                ByteUtil2.addRecord(packet.items, packet.buildBoolPacket(44, style.isHidden()));
            }
            
            int size = 0x12;
            Iterator it = packet.items.iterator();
            
            while (it.hasNext()) {
                size += ((byte[]) it.next()).length;
            }
            
            packet.data = new byte[size];
            packet.size = (short) size;
            
            packet.data[0] = (byte) 0x8D;
            packet.data[1] = 0x8;
            packet.data[12] = 0x3;
            
            // 条目数
            System.arraycopy(ByteUtil2.toShortBytes(packet.items.size()), 0, packet.data, 0x10, 2);
            
            int offset = 0x12;
            it = packet.items.iterator();
            
            byte[] item;
            
            while (it.hasNext()) {
                item = (byte[]) it.next();
                System.arraycopy(item, 0, packet.data, offset, item.length);
                offset += item.length;
            }
            
            packet.write(output);
        }
    }
    
    public final void writeShapeGroup(BinaryWriter output, ShapeSource source, int key) {
        if (!source.hasNext())
            return ;
        
        long pos = output.getLength();
        
        byte[] data = new byte[8];
        data[0] = 0x59;
        data[2] = 0x4;
        
        System.arraycopy(ByteUtil2.toShortBytes(key), 0, data, 0x6, 2);
        output.output.write(data, 0, data.length);
        
        ArrayList shapes = new ArrayList();
        int index = -1;
        short count = 0;
        
        do {
            shapes.add(source.next());
            
            if (!source.hasNext()) {
                break;
            }
            
            // 键值改变时先写出已收集的条目
            if (source.key() != index) {
                ShapeChunkWriter writer = new ShapeChunkWriter();
                writer.encode(index, shapes);
                writer.writeTo(output);
                count++;
                shapes.clear();
                index = source.key();
            }
        } while (true);
        
        ShapeChunkWriter writer = new ShapeChunkWriter();
        writer.encode(index, shapes);
        writer.writeTo(output);
        count++;
        
        // 回到头部写入计数后返回末尾
        long pos2 = output.getLength();
        output.seek(pos + 4);
        
        output.writeShort(count);

        output.seek(pos2);
    }


    public final void writeSheetNames(BinaryWriter output) {
        int count;
        DefinedNameEntry name;
        
        DefinedNameList sheets = this.bookData.sheets;
        
        for (int i = 0; i < sheets.count(); ++i) {
            name = sheets.getDefinition(i);
            
            new SheetNameWriter(name).writeTo(output);
            
            if ((name.alias == null) || ("".equals(name.alias)))
                continue;
            
            BasePacket record = new SheetNameRecord();
            
            String oldName = name.definition.name;
            String newName = name.alias;
            
            record.size = (short) 0x10;
            
            byte[] oldBytes = ByteUtils.toBytes(oldName);
            byte[] newBytes = ByteUtils.toBytes(newName);
            
            record.size += (short) (oldBytes.length + 2 + newBytes.length);
            record.data = new byte[record.size];
            
            record.data[0] = (byte) 0x94;
            record.data[1] = 0x8;
            
            System.arraycopy(ByteUtil2.toShortBytes(oldName.length()), 0, record.data, 0xC, 2);
            System.arraycopy(ByteUtil2.toShortBytes(newName.length()), 0, record.data, 0xE, 2);
            
            if (oldBytes.length != oldName.length())
                record.data[0x10] = 0x1;
            else
                record.data[0x10] = 0x0;

            System.arraycopy(oldBytes, 0, record.data, 0x11, oldBytes.length);
            count = 0x11 + oldBytes.length;
            
            if (newBytes.length != newName.length()) {
                record.data[count++] = (byte) 0x1;
            } else {
                record.data[count++] = 0x0;
            }
            
            System.arraycopy(newBytes, 0, record.data, count, newBytes.length);
            record.write(output);
        }
    }
    
    public final void writeMergedAreas(BinaryWriter output) {
        MergeAreaHeader entry = new MergeAreaHeader();
        
        ItemListBase areas = this.bookData.calcChain;
        ArrayList items = entry.items;
        
        for (int i = 0; i < areas.count(); ++i) {
            ExternSheetRef ref = (ExternSheetRef) areas.items.get(i);
            
            MathStringHelpers.addIntegerValue(ref.first, items);
            MathStringHelpers.addIntegerValue(ref.last, items);
            items.add(Integer.valueOf(ref.options));
            items.size();
        }
        
        entry.writeTo(output);
    }

	public void writeSheet(BinaryWriter output, PacketWriter packetWriter, int[] arr) {
		// 默认加密方式和加密算法
		DigestAlgorithm hashAlgo = DigestAlgorithm.rtl_Digest_AlgorithmMD5;
		CipherMode cryptMode = CipherMode.rtl_Cipher_ModeStream;
		CipherAlgorithm cryptAlgo = CipherAlgorithm.rtl_Cipher_AlgorithmARCFOUR;
		
		// 写入文件头
		new FileHeaderWriter().writeTo(output);

		PasswordInfo passwordInfo = this.workbook.settings.passwordInfo;
		if ((passwordInfo != null) && (passwordInfo.isEncrypted())) {
			output.writeInt(0x86);
		}
		
		String password = this.workbook.settings.password;
		// 如果没有密码或是密码为空
		if ((password == null) || ("".equals(password))) {
            if (this.workbook.bookData.isFlagSet() && ((this.workbook.bookData.getAutoFilterSettings().getFlags() & 0xFFFF) != 0)) {
				this.writerContext.cipherOptions = CipherOptions.create();
				EncryptionRecord record = new EncryptionRecord();
				record.setCipherOptions(this.writerContext.cipherOptions);
				record.write(output);
			}
        } else {
			RenderSettings renderSettings = this.workbook.settings;
			int encType = renderSettings.encryptionType;
			
			if (encType != 0) {
				if (encType == 1) { // RC4
					byte[] salt = GuidBytes.instance().nextBytes();
					byte[] keyBytes = new byte[0x20];
					byte[] passwordBytes  = Charset2.unicode().encode(this.workbook.settings.password);
					
					System.arraycopy(passwordBytes, 0, keyBytes, 0, Math.min(passwordBytes.length, keyBytes.length));
					Logger4.createCipher(cryptAlgo, cryptMode);
					
					StatePair digestState = FormulaFunctions.md5Create(hashAlgo);
					byte[] digest1 = new byte[16];
					byte[] digest2 = new byte[16];
					byte[] digest5 = new byte[16];

					byte[] blocKey64 = new byte[64];
					
					int i;
					for (i = 0; i < 16; ++i) {
						if ((keyBytes[i * 2] == 0x0) && (keyBytes[i * 2 + 1] == 0x0))
							break;
						
						blocKey64[i * 2] = (byte)(keyBytes[i * 2] & 0xFF);
						blocKey64[i * 2 + 1] = (byte)(keyBytes[i * 2 + 1] & 0xFF);
					}
					
					int keyLength = i;
					blocKey64[keyLength * 2] = (byte) 0x80;
					blocKey64[56] = (byte)(keyLength << 4);
					
					FormulaFunctions.md5Update(digestState, blocKey64, 0, 64);
					FormulaFunctions.md5Reset(digestState, blocKey64, 16);
					
					for (int index = 0; index < 16; ++index) {
						FormulaFunctions.md5Update(digestState, blocKey64, 0, 5);
						FormulaFunctions.md5Update(digestState, salt, 0, 16);
					}
					
					blocKey64[16] = (byte) 0x80;
					
					for (int index = 17; index < 64; ++index) {
						blocKey64[index] = 0;
					}
					
					blocKey64[56] = (byte) 0x80;
					blocKey64[57] = 0xA;
					
					FormulaFunctions.md5Update(digestState, blocKey64, 0x10, 48);
					FormulaFunctions.md5Reset(digestState, digest1, 16);
					
					byte[] blocKey2 = new byte[64];
					
					for (int index = 0; index < 5; ++index) {
						blocKey2[index] = digest1[index];
					}
					
					byte off = 0;
					blocKey2[5] = off;
					blocKey2[6] = off;
					blocKey2[7] = off;
					blocKey2[8] = off;
					blocKey2[9] = (byte) 0x80;
					blocKey2[56] = 0x48;
					
					CipherState rc4State2 = Logger4.createCipher(cryptAlgo, cryptMode);
					StatePair digestState2 = FormulaFunctions.md5Create(hashAlgo);
					FormulaFunctions.md5Update(digestState2, blocKey2, 0, 64);
					FormulaFunctions.md5Reset(digestState2, blocKey2, 16);
					
					Logger4.initCipher(rc4State2, CipherDirection.rtl_Cipher_DirectionDecode, blocKey2, 0x10, null, 0);
					Logger4.crypt(rc4State2, salt, 0, 16, digest2, 0, 16);
					
					byte[] blocKey3 = new byte[64];
					System.arraycopy(salt, 0, blocKey3, 0, salt.length);

					blocKey3[16] = (byte) 0x80;

					for (int index = 17; index < 64; ++index) {
						blocKey3[index] = 0;
					}
					
					blocKey3[56] = (byte) 0x80;
					
					byte[] buffer60 = new byte[16];
					FormulaFunctions.md5Update(digestState2, blocKey3, 0, 64);
					FormulaFunctions.md5Reset(digestState2, buffer60, 16);
					
					Logger4.crypt(rc4State2, buffer60, 0, 16, blocKey3, 0, 64);
					
					System.arraycopy(blocKey3, 0, digest5, 0, 16);
					
					String checkedPassword = this.workbook.settings.password;
					
					CipherOptions options = new CipherOptions(1024);

                    if (!options.validate(checkedPassword, salt, digest2, digest5)) {
                        throw new BiffException(8, "Invalid pass word.");
                    }

                    this.writerContext.cipherOptions = options;
                    EncryptionRecord record = new EncryptionRecord();
                    record.setCipherOptions(options);
                    record.write(output);
                } else {
					String keyPassword = renderSettings.password;
					int keyLength = renderSettings.keyLength;
					byte[] seed = GuidBytes.instance().nextBytes();
					String provider = encType != 2 ? encType != 3 ? "" : "Microsoft Strong Cryptographic Provider"
							: "Microsoft Enhanced Cryptographic Provider v1.0";
					
					ChunkState chunkState = new ChunkState(keyPassword, seed, provider, 1L, keyLength);
					
					// the random salt is written to the header and is also the verifier, whose hash is computed from it
					chunkState.salt = seed;
					chunkState.verifier = new byte[16];
					chunkState.verifierHash = new byte[20];
					
					chunkState.initialize(0L);
					
					Logger4.crypt(chunkState.cipher, seed, 0, 16, chunkState.verifier, 0, 16);
					byte[] hash = chunkState.computeHash(chunkState.salt);
					System.arraycopy(hash, 0, chunkState.verifierHash, 0, 20);
					Logger4.crypt(chunkState.cipher, chunkState.verifierHash, 0, 20, chunkState.verifierHash, 0, 20);

					// 写加密纪录
					BasePacket record = new EncryptionRecord();
					record.size = (short) (chunkState.salt.length * 2 + 0x12 + chunkState.verifierHash.length);
					
					int length = MathStringHelpers.computeLengthSum(chunkState.passwordStr, 2, 36, 2);
					
					record.data = new byte[record.size += (short) length];

					record.data[0] = 0x1;
					record.data[2] = 0x2;
					record.data[4] = 0x2;
					record.data[6] = 0x4;
					
					System.arraycopy(ByteUtil2.toIntBytes(length - 4), 0, record.data, 10, 4);
					record.data[14] = 0x4;
					System.arraycopy(ByteUtil2.toIntBytes(26625), 0, record.data, 22, 4);
					System.arraycopy(ByteUtil2.toIntBytes(32772), 0, record.data, 26, 4);
					System.arraycopy(ByteUtil2.toIntBytes(chunkState.keyFlags), 0, record.data, 30, 4);
					System.arraycopy(ByteUtil2.toIntBytes(chunkState.reserved), 0, record.data, 34, 4);
					
					byte[] arrDest = Charset2.unicode().encode(chunkState.passwordStr);
					
					System.arraycopy(arrDest, 0, record.data, 46, arrDest.length);
					
					int offset = arrDest.length + 2 + 46;
					System.arraycopy(ByteUtil2.toIntBytes(chunkState.salt.length), 0, record.data, offset, 4);
					offset = offset + 4;
					System.arraycopy(chunkState.salt, 0, record.data, offset, chunkState.salt.length);
					offset = offset + chunkState.salt.length;
					System.arraycopy(chunkState.verifier, 0, record.data, offset, chunkState.salt.length);
					offset = offset + chunkState.salt.length;
					System.arraycopy(ByteUtil2.toIntBytes(chunkState.verifierHash.length), 0, record.data, offset, 4);
					System.arraycopy(chunkState.verifierHash, 0, record.data, offset + 4, chunkState.verifierHash.length);
					record.write(output);
					this.writerContext.chunkState = chunkState;
				}
            } else {
				EncryptionRecord record = new EncryptionRecord();
				
				String password2 = this.workbook.settings.password;
				int len = 6;
				
				record.length = (short) len;
				record.data = new byte[len];
				
				int key = RotateKey.hashKey(password2.toCharArray());
				System.arraycopy(ByteUtil2.toShortBytes(key), 0, record.data, 2, 2);
				
				int verifier = RotateKey.hashVerifier(password2.toCharArray());
				System.arraycopy(ByteUtil2.toShortBytes(verifier), 0, record.data, 4, 2);
				
				record.write(output);
			}
		}
        
		HeaderFooterPictureRecord chunkWriter = this.writerContext.chunkWriter;
		if ((chunkWriter != null) && (chunkWriter.active)) {
			output.writeInt(96);
		}
		
		passwordInfo = this.workbook.settings.passwordInfo;
		if ((passwordInfo != null) && passwordInfo.needsCipher()) {
			FileSharingRecord sharingRecord = new FileSharingRecord(this.workbook);
			sharingRecord.writeTo(output);
		}
		
		if ((this.bookData.names != null) 
				&& (this.bookData.names.headers != null)
				&& (this.bookData.names.headers.size() != 0)) {
			for (int i = 0; i < this.bookData.names.headers.size(); ++i) {
				output.writeBytes((byte[]) this.bookData.names.headers.get(i));
			}
		}

		byte[] data = {0x42, 0, 2, 0, 0, 0};
		System.arraycopy(ByteUtil2.toShortBytesAlt(this.workbook.settings.codePage), 0, data, 4, 2);
		output.output.write(data, 0, 6);
		
		if (this.bookData.isFlagSetOption() || (this.bookData.fontTable != null)) {
			output.writeInt(211);
			
			if ((this.bookData.flags & 0xFF & 0x2) != 0)
				output.writeInt(445);
		}
		
		if (this.bookData.password != null) {
			PasswordRecord passwordRecord = new PasswordRecord();
			passwordRecord.setPassword(this.bookData.password);
			passwordRecord.writeTo(output);
		}
		
		if (this.sheetCount < 4113) {
			output.writeShortValue(317);
			output.writeShortValue(this.sheetCount * 2);
			
			for (int i = 0; i < this.sheetCount; ++i) {
				output.writeShortValue(this.bookData.getSheetAt(i).tabId);
			}
		}
		
		if (this.bookData.lock != null) {
			CellRange range = (CellRange) this.bookData.lock;
			CellRangeWriter writer = new CellRangeWriter(range);
			writer.writeTo(output);
		}
		
		if (this.bookData.isFlagSet()) {
			OptionState state = this.bookData.errorSettings;
			
			output.writeShortValue(0x19);
			output.writeShortValue(2);
			
			if (state.visible)
				output.writeShortValue(1);
			else
				output.writeShortValue(0);
			
			output.writeShortValue(0x12);
			output.writeShortValue(2);
			
			if (state.locked)
				output.writeShortValue(1);
			else
				output.writeShortValue(0);
			
			output.writeShortValue(0x13);
			int flagCount = state.getFlagCount();
			output.writeShortValue(2);
			output.writeUnsignedShort(flagCount);
		}
		
		if (this.bookData.names != null) {		
			output.writeShortValue(0x1AF);
    		RawFrameSet frameSet = this.bookData.names;
    		
    		if (frameSet.headerBytes == null) {
	            output.writeShortValue(2);
	            output.writeShortValue(0);
    		} else {
    			output.writeShort((short) frameSet.headerBytes.length);
    			output.writeBytes(frameSet.headerBytes);
    		}
    		
    		output.writeShortValue(0x1BC);
    		
    		if (frameSet.payloadBytes == null) {
    			output.writeShortValue(2);
    			output.writeShortValue(0);
    		} else {
    			output.writeShort((short) frameSet.payloadBytes.length);
    			output.writeBytes(frameSet.payloadBytes);
    		}
		}
		
		RenderSettings s = this.workbook.settings;
		int activeIndex = this.bookData.activeSheetIndex;
		if ((activeIndex - this.bookData.activeTab) > 10)
			this.bookData.activeTab = activeIndex - 10;

		WindowRecordWriter windowWriter = new WindowRecordWriter(this.bookData);
		windowWriter.writeTo(output);
		
		output.writeShortValue(0x40);
		output.writeShortValue(2);
		output.writeShortValue(0);
		
		output.writeShortValue(0x8D);
		output.writeShortValue(2);
		
		switch (s.viewMode) {
		default:
			output.writeShortValue(0);
			break;
		case 0:
			output.writeShortValue(0);
			break;
		case 1:
			output.writeShortValue(1);
			break;
		case 2:
			output.writeShortValue(2);
			break;
		}
		
		output.writeShortValue(0x22);
		output.writeShortValue(2);
		
		if (s.showFormulas)
			output.writeShortValue(1);
		else
			output.writeShortValue(0);
		
		output.writeShortValue(0xE);
		output.writeShortValue(2);
		
		if (s.showHeaders)
			output.writeShortValue(0);
		else
			output.writeShortValue(1);
		
		output.writeShortValue(0x1B7);
		output.writeShortValue(2);
		output.writeShortValue(0);
		
		output.writeShortValue(0xDA);
		output.writeShortValue(2);
		output.writeShort(s.styleFlags);
		
		PacketHeaderEncoder encoder = new PacketHeaderEncoder();
		HashMap fontOptions = new HashMap();
		
		for (int i = 0; i < this.bookData.stylesTable.count(); ++i) {
			ItemListBase packets = encoder.buildHeaderPacket(this.bookData.stylesTable.get(i));
			
			if ((packets != null) && (packets.count() != 0))
				fontOptions.put((i >= 4 ? i + 1 : i), packets);
			
			encoder.writeTo(output);
		}
		
		for (int i = 0; i < this.bookData.commentsTable.size(); ++i) {
			NumberFormatRecord textPacket = (NumberFormatRecord) this.bookData.commentsTable.get(i);
			textPacket.writeTo(output);
		}
		
		RowStreamWriter stream = new RowStreamWriter();
		HashMap cellOptions = new HashMap();
		
		XfIndexTable xfIndexTable = new XfIndexTable();
		CellCollection cells = this.bookData.cellFormatTable;
		int cellCount = cells.count();
		
		for (int i = 0; i < cellCount; ++i) {
			this.encodeCell(cells.get(i), i, stream, xfIndexTable, fontOptions, cellOptions);
			stream.writeTo(output);
		}
		
		if (cellOptions.size() != 0) {
			BasePacket header = new BasePacket(0x87C, 0x14);
			header.data = new byte[header.size];
			int rowCount = this.bookData.cellFormatTable.count();
			long total = xfIndexTable.count;
			
			header.data[0] = 0x7C;
			header.data[1] = 0x8;
			System.arraycopy(ByteUtil2.toShortBytes(rowCount), 0, header.data, 0xE, 2);
			System.arraycopy(ByteUtil2.toIntBytes(total), 0, header.data, 0x10, 4);
			header.write(output);
			
			for (int i = 0; i < this.bookData.cellFormatTable.count(); ++i) {
				OptionBuilder options = (OptionBuilder) cellOptions.get(i);
				if (options == null)
					continue;
				
				BasePacket extRecord = new ClassMemberWriter();
				extRecord.size = (short) 0x14;
				extRecord.size = (short) (extRecord.size + (short) ClassMemberWriter.computeSize(options));
    			extRecord.data = new byte[extRecord.size];
    			
                extRecord.data[0] = 0x7D;
                extRecord.data[1] = 0x8;
                System.arraycopy(ByteUtil2.toShortBytes(i), 0, extRecord.data, 0xE, 2);
                System.arraycopy(ByteUtil2.toShortBytes(options.count()), 0, extRecord.data, 0x12, 2);
                ClassMemberWriter.writeUtf8Chunks(options, extRecord.data, 0x14);
				extRecord.write(output);
			}
		}
		
		// 写入对象信息
		this.writeObjects(output);
		
		for (int i = 0; i < cellCount; ++i) {
			CellState style = cells.get(i);
			
			if ((style.note != null) && (!"".equals(style.note))) {
				ShapeRecord record = new ShapeRecord();
				int builtIn = BUILTIN_NAMES.indexOf(style.note);
				
				switch (builtIn) {
				default:
					String name = style.note;
					int styleIndex;
					
					switch (ShapeRecord.NAME_INDEX.indexOf(name)) {
					case 0:
						record.data = new byte[] {};
						styleIndex = i | 0x8000;
						break;
					case 1:
						record.data = new byte[] {};
						styleIndex = i | 0x8000;
						break;
					case 2:
						record.data = new byte[] {};
						styleIndex = i | 0x8000;
						break;
					case 3:
						record.data = new byte[] {};
						styleIndex = i | 0x8000;
						break;
					case 4:
						record.data = new byte[] {};
						styleIndex = i | 0x8000;
						break;
					case 5:
						record.data = new byte[] {};
						styleIndex = i | 0x8000;
						break;
					case 6:
						record.data = new byte[] {};
						styleIndex = i | 0x8000;
						break;
					case 7:
						record.data = new byte[] {};
						styleIndex = i | 0x8000;
						break;
					default:
						byte[] encoded = MathStringHelpers.encodeStringBytes(Charset2.unicode(), name);
						record.data = new byte[record.length = (short) (encoded.length + 5)];
						System.arraycopy(ByteUtil2.toShortBytes(name.length()), 0, record.data, 2, 2);
						record.data[4] = 0x1;
						System.arraycopy(encoded, 0, record.data, 5, encoded.length);
						styleIndex = i;
						break;
					}
					
					System.arraycopy(ByteUtil2.toShortBytes(styleIndex), 0, record.data, 0, 2);
					break;
					
				case 0: // "Normal"
					record.setBuiltIn(i, (byte) 0);
					break;
				case 1: // "Comma"
					record.setBuiltIn(i, (byte) 0x3);
					break;
				case 2: // "Currency"
					record.setBuiltIn(i, (byte) 0x4);
					break;
				case 3: // "Percent"
					record.setBuiltIn(i, (byte) 0x5);
					break;
				case 4: // "Comma [0]"
					record.setBuiltIn(i, (byte) 0x6);
					break;
				case 5: // "Currency [0]"
					record.setBuiltIn(i, (byte) 0x7);
					break;
				}
				
				record.write(output);
			}
		}
		
		FilterColumnList filters = this.workbook.bookData.pivotCaches;
		if (filters != null) {
			int count = filters.count();
			
			if (count != 0) {
				AutoFilterWriter writer = new AutoFilterWriter(filters);
				writer.writeTo(output);
				
				for (int i = 0; i < count; ++i) {
					FilterColumn filter = filters.getColumn(i);
					SortStateWriter writer2 = new SortStateWriter(filter);
					writer2.writeTo(output);
					
					int valCount = filter.entries.count();
					
					for (int v = 0; v < valCount; ++v) {
						Entry entry = filter.entries.get(v);
						FilterItemWriter itemWriter = new FilterItemWriter(entry);
						
						itemWriter.writeTo(output);
					}
				}
			}
		}
		
		BasePacket paletteRecord = new SheetUpdateRecord();
		LocaleInfo entries = this.bookData.getLocale().entries;
		
		(paletteRecord.data = new byte[paletteRecord.size])[0] = 0x38;
		int offset = 2;
		
		for (int i = 8; i < 0x40; ++i) {
			System.arraycopy(ByteUtil2.toIntBytes((Integer) entries.get(i)), 0, paletteRecord.data, offset, 4);
			offset += 4;
		}
		
		paletteRecord.write(output);
		
		ConnectionList connections = this.bookData.connections;
		if (connections != null) {
			for (int i = 0; i < connections.count(); ++i) {
				ConnectionWriter writer = new ConnectionWriter();
				writer.setConnection(connections.get(i));
				writer.writeTo(output);
			}
			
			output.writeShortValue(0x160);
			output.writeShortValue(2);
			
			if (this.bookData.structureLocked)
				output.writeShortValue(1);
			else
				output.writeShortValue(0);
		}
		
		ColumnCount[] columnCounts = this.writerContext.columnCounts;
		if (columnCounts != null) {
			for (ColumnCount column : columnCounts) {
				SlicerCacheItems writer = new SlicerCacheItems(column);
				writer.writeTo(output);
			}
		}
		
		if (this.bookData.structureLocked) {
			output.writeShortValue(0x160);
			output.writeShortValue(2);
			output.writeShortValue(1);
		}
		
		for (int i = 0; i < this.sheetCount; ++i) {
			arr[i] = (int) (output.getLength() + 4);
			WorkbookSheet sheet = this.bookData.getSheetAt(i);
			
			String sheetName = sheet.name;
			int sheetOptions = (short) (sheet.state & 0xFF);
			int sheetType = sheet.type;
			
			if (sheetType == 0) {
				sheetOptions += 0x600;
				sheetOptions = (short) sheetOptions;
			} else if (sheetType == 2) {
				sheetOptions += 0x200;
				sheetOptions = (short) sheetOptions;
			} else if (sheetType == 3) {
				sheetOptions += 0x100;
				sheetOptions = (short) sheetOptions;
			}
			
			StringRecord sheetRecord = new StringRecord((short) sheetOptions, sheetName);
			sheetRecord.writeTo(output);
		}
		
		RenderSettings settings = this.workbook.settings;
		LinkRecord linkRecord = new LinkRecord(settings.countryCode, settings.extraInfo.value);
		linkRecord.writeTo(output);
		
		ItemListBase boundNames = this.bookData.boundNames;
		if ((boundNames != null) && (boundNames.count() != 0)) {
			SupportingBookList table = this.bookData.boundNames;
			ColumnBuffer[][] buffers = ChunkWriterHelper.collectBuffers(this.workbook);
			
			for (int i = 0; i < table.count(); ++i) {
				BoundName name = table.get(i);
				
				BoundNameWriter nameWriter = new BoundNameWriter();
				nameWriter.setName(name, this.sheetCount);
				nameWriter.writeTo(output);
				
				for (int j = 0; j < name.arguments.size(); ++j) {
					ArgumentRefWriter buffer = new ArgumentRefWriter();
					buffer.setArgument((ArgumentRef) name.arguments.get(j));
					buffer.writeTo(output);
				}
				
				if (name.workbook != null) {
					if (buffers != null) {
						ColumnBuffer[] buf = buffers[i];
						if (buf != null) {
							for (int j = 0; j < buf.length; ++j) {
								if ((buf[j] != null) && (!buf[j].isEmpty())) {
									WorkbookSheet prop = name.workbook.bookData.getSheetAt(i);
									switch (prop.type) {
									case 0:
										break;
									case 1:
										writeShapeGroup(output, new RangeShapeSource(buf[j], prop.cells, false), j);
										break;
									case 2:
										break;
									}
								}
							}
						}
					}
				} else if (name.rows != null) {
					for (int j = 0; j < name.rows.size(); ++j) {
						RowCells row = (RowCells) name.rows.get(j);
						if ((row != null) && (row.isValid())) {
							writeShapeGroup(output, new ShapeCellSource(row, 0, 0, 0xFFFF, 0xFF, false), j);
						}
					}
				}
			}
		}
		
		this.writeMergedAreas(output);
		
		this.writeSheetNames(output);
		
		DateTimeWriter dateWriter;
		try {
			dateWriter = new DateTimeWriter(NumberConversions.lookup(this.bookData.workbookSettings.options.timeZone));
			dateWriter.writeTo(output);
		} catch (Exception e) {
		}
		
		DrawingGroup fmtRegistry = this.bookData.formatRegistry;
		
		if ((fmtRegistry != null) && (fmtRegistry.getEntries().count() != 0)) {
			ChartWriter chartWriter = new ChartWriter();
			Workbook2 owner = this.bookData;
			DrawingGroup source = owner.formatRegistry;
			short chartId = chartWriter.chartId;
			(chartWriter.context = new ChartContext(owner, chartId)).setContext(source);
			chartWriter.writeChart(output);
		}
		
		Workbook2 fontOwner = this.bookData;
		if (fontOwner.fontRegistry != null) {
			ChartContext fontContext = new ChartContext(fontOwner, 0);
			fontContext.setFonts(this.bookData.fontRegistry);
			fontContext.writeTo(output);
		}
		
		ChunkBuffer hostBuffer = new ChunkBuffer();
		hostBuffer.setSettings(this.bookData.hostSettings);
		hostBuffer.writeTo(output);
		RenderLayoutRecord layout = this.workbook.settings.layout;
		
		if ((layout != null) && (layout.size != 0)) {
			byte[] layoutBytes = layout.toBytes();
			output.output.write(layoutBytes, 0, layoutBytes.length);
		}
		
		if (this.bookData.names != null) {
			RawFrameSet frames = this.bookData.names;
			frames.writeFrames(output);
		}
		
		Workbook book = this.workbook;
		if (book.attributes != null) {
            FlawedDatType t = new FlawedDatType(book, packetWriter);
            Iterator it = this.workbook.attributes.iterator();
			
			while (it.hasNext()) {
				t.writeField((ChildNode) it.next());
            }
		}
		
        AxisOptions axis = this.workbook.options;
        AxisSpec scl;
        if (axis.isCustom()) {
            scl = new AxisSpec();
            scl.configure(this.workbook, axis.index);
            scl.writeTo(output);
        } else {
            int axisIndex = axis.index;
            if (axisIndex != -1) {
                scl = new AxisSpec(axisIndex);
                scl.writeTo(output);
            }
        }
		
		boolean date1904 = this.bookData.workbookSettings.options.date1904;
		RecordWriter fields = new RecordWriter(0, date1904);
		fields.writeTo(output);
		
		EofRecord eofRecord = new EofRecord();
		eofRecord.writeTo(output);
		return;
	}
	
}
