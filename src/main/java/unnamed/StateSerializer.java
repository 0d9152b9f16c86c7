/*
 * Serializes workbook state into this.output as a flat sequence of binary records: start record
 * 278, a section per collection, the palette, then end record 279. String items, fonts, styles,
 * the table set and the palette come from the workbook's sheetList. Series, legends, pivot items,
 * pivot caches and text spans come from the export context's tables. Each collection section is a
 * start record carrying the item count, one record per item, and a matching end record. A section
 * is left out entirely when its collection is empty, or null for the table set, while the palette
 * is always written.
 */
package unnamed;

import java.util.ArrayList;

public class StateSerializer extends Writable {

	public ExportContext state;
	public Workbook context;

	public StateSerializer(ExportContext state) {
		this.state = state;
		// The workbook is read from the export context once here, so a later change to
		// state.workbook is not seen through context.
		this.context=state.workbook;

	}



	@Override
	public void write(){
		byte[] startHeader = new byte[8];
		MathStringHelpers.writeComputedBytes(startHeader, 0, 278, 1, this.output, startHeader, 0);

		ArrayList stringItems = this.context.sheetList.stringItems;
		if (stringItems.size() != 0) {
			byte[] countBytes = ByteUtil2.intToBytes(stringItems.size());
			ByteArrayOutput sink = this.output;
			byte[] header = new byte[8];
			// The inner encodeInt puts start code 615 into header and the outer one adds the byte
			// length of the count. The final returned offset is how many header bytes are written,
			// and the count bytes follow.
			sink.write(header, 0, ByteBackedValue.encodeInt(header, ByteBackedValue.encodeInt(header, 0, 615), countBytes.length));
			sink.write(countBytes, 0, countBytes.length);

			for (int i = 0; i < stringItems.size(); i++) {
				NumberFormatRecord packet = (NumberFormatRecord) stringItems.get(i);
				int type = packet.getType();
				String text = packet.getString();
				int length = MathStringHelpers.computeLengthProduct(text, 2, 6);
				byte[] record = new byte[length];
				// Only the first two bytes of the intToBytes result are copied, and the text
				// begins right after them at offset 2.
				System.arraycopy(ByteUtil2.intToBytes(type), 0, record, 0, 2);
				ByteUtils.writeString(record, 2, text);
				ByteArrayOutput recordSink = this.output;
				byte[] recordHeader = new byte[8];
				// The header helper gets record code 44 and the body length, and the body is
				// written directly after it.
				MathStringHelpers.writeNestedComputedBytes(recordHeader, 0, 44, recordHeader, length, recordSink, recordHeader, 0);
				recordSink.write(record, 0, length);
			}

			byte[] endHeader = new byte[8];
			MathStringHelpers.writeComputedBytes(endHeader, 0, 616, 1, this.output, endHeader, 0);
		}

		ItemListBase fonts = this.context.sheetList.fonts;
		if (fonts.size() != 0) {
			byte[] countBytes = ByteUtil2.intToBytes(fonts.size());
			ByteArrayOutput sink = this.output;
			byte[] header = new byte[8];
			sink.write(header, 0, ByteBackedValue.encodeInt(header, ByteBackedValue.encodeInt(header, 0, 611), countBytes.length));
			sink.write(countBytes, 0, countBytes.length);

			for (FontState font : (ItemListBase<FontState>) fonts) {
				Workbook workbook = this.context;
				// A font record is 25 bytes plus two per name character; the name "Arial" gives 5
				// * 2 + 25 = 35 bytes.
				int length = font.getName().length() * 2 + 25;
				byte[] record = new byte[length];
				System.arraycopy(ByteUtil2.intToBytes(font.fontId), 0, record, 0, 2);
				int flags;
				// Bold sets 2 and italic ORs in 8, so a bold italic font stores 10 in bytes 2-3.
				if (font.isBold()) {
					flags = 2;
				} else {
					flags = 0;
				}
				if (font.isItalic()) {
					flags |= 8;
				}
				System.arraycopy(ByteUtil2.intToBytes(flags), 0, record, 2, 2);
				System.arraycopy(ByteUtil2.intToBytes(font.colorIndex), 0, record, 4, 2);
				// Fixed layout: underline at 6, encoded family at 8, charset at 9, weight at 10,
				// scheme at 12, encoded size at 20 and the name from 21, with bytes 7 and 11 left
				// zero. The byte cast keeps only the low 8 bits of the weight, so 400 is stored as
				// 400 mod 256 = 144.
				record[6] = font.getUnderline();
				record[8] = (byte) Codes.encodeFlags(font.family());
				record[9] = font.charset;
				record[10] = (byte) font.weight;
				ByteBackedValue.writeFixedString(record, 12, font.scheme(), 64, workbook);
				record[20] = Codes.encodeAlignment(font.getSize());
				ByteUtils.writeString(record, 21, font.getName());
				ByteArrayOutput recordSink = this.output;
				byte[] recordHeader = new byte[8];
				MathStringHelpers.writeNestedComputedBytes(recordHeader, 0, 43, recordHeader, length, recordSink, recordHeader, 0);
				recordSink.write(record, 0, length);
			}

			byte[] endHeader = new byte[8];
			MathStringHelpers.writeComputedBytes(endHeader, 0, 612, 1, this.output, endHeader, 0);
		}

		ArrayList series = this.state.tables.series;
		if (series.size() != 0) {
			byte[] countBytes = ByteUtil2.intToBytes(series.size());
			ByteArrayOutput sink = this.output;
			byte[] header = new byte[8];
			sink.write(header, 0, ByteBackedValue.encodeInt(header, ByteBackedValue.encodeInt(header, 0, 603), countBytes.length));
			sink.write(countBytes, 0, countBytes.length);

			for (SeriesSpec spec : (ArrayList<SeriesSpec>) series) {
				Workbook workbook = this.context;
				GradientParams gradient = spec.gradient;
				int length;
				// A gradient fill needs 68 fixed bytes plus 16 per stop, so three stops give 3 *
				// 16 + 68 = 116 bytes; a plain fill always takes 68.
				if (gradient != null) {
					length = gradient.stops.length * 16 + 68;
				} else {
					length = 68;
				}

				byte[] record = new byte[length];
				GradientParams fillGradient = spec.gradient;
				if (fillGradient != null) {
					// Gradient layout: constant bytes at 0, 5 and 13, and a path flag at 20 that
					// is 1 only for type "path". Five doubles follow at 24, 32, 40, 48 and 56,
					// with the stop count at 64.
					record[0] = 40;
					record[5] = 64;
					record[13] = 64;
					record[20] = (byte) ("path".equals(fillGradient.type) ? 1 : 0);
					System.arraycopy(ByteUtil2.doubleToBytes(fillGradient.angle), 0, record, 24, 8);
					System.arraycopy(ByteUtil2.doubleToBytes(fillGradient.ratioA), 0, record, 32, 8);
					System.arraycopy(ByteUtil2.doubleToBytes(fillGradient.ratioB), 0, record, 40, 8);
					System.arraycopy(ByteUtil2.doubleToBytes(fillGradient.ratio), 0, record, 48, 8);
					System.arraycopy(ByteUtil2.doubleToBytes(fillGradient.offset), 0, record, 56, 8);
					int stopCount = fillGradient.stops.length;
					System.arraycopy(ByteUtil2.intToBytes(stopCount), 0, record, 64, 4);
					int position = 68;
					// Each stop takes 16 bytes: its color string at position and its value as a
					// double at position + 8. Stop 0 therefore uses 68 and 76, and stop 1 starts
					// at 84. values must have at least as many entries as stops.
					for (int stop = 0; stop < stopCount; stop++) {
						ByteBackedValue.writeFixedString(record, position, fillGradient.stops[stop], 64, workbook);
						int valuePosition = position + 8;
						System.arraycopy(ByteUtil2.doubleToBytes(fillGradient.values[stop]), 0, record, valuePosition, 8);
						position = valuePosition + 8;
					}
				} else {
					// Plain fill: the encoded fill type fills bytes 0-3. For type "none" nothing
					// more is written, and the second color at 12 is written only when the format
					// code is not 1.
					System.arraycopy(ByteUtil2.intToBytes(Codes.encodeType(DebugInfoFactory.toFormatCode(spec.fill.type))), 0, record, 0, 4);
					if (!"none".equals(spec.fill.type)) {
						ByteBackedValue.writeFixedString(record, 4, spec.fill.color, 64, workbook);
						if (DebugInfoFactory.toFormatCode(spec.fill.type) != 1) {
							ByteBackedValue.writeFixedString(record, 12, spec.fill.secondColor, 64, workbook);
						}
					}
				}

				ByteArrayOutput recordSink = this.output;
				byte[] recordHeader = new byte[8];
				MathStringHelpers.writeNestedComputedBytes(recordHeader, 0, 45, recordHeader, length, recordSink, recordHeader, 0);
				recordSink.write(record, 0, length);
			}

			byte[] endHeader = new byte[8];
			MathStringHelpers.writeComputedBytes(endHeader, 0, 604, 1, this.output, endHeader, 0);
		}

		ArrayList legends = this.state.tables.legends;
		if (legends.size() != 0) {
			byte[] countBytes = ByteUtil2.intToBytes(legends.size());
			ByteArrayOutput sink = this.output;
			byte[] header = new byte[8];
			sink.write(header, 0, ByteBackedValue.encodeInt(header, ByteBackedValue.encodeInt(header, 0, 613), countBytes.length));
			sink.write(countBytes, 0, countBytes.length);

			for (SeriesRecord legend : (ArrayList<SeriesRecord>) legends) {
				RecordWriter writer = new RecordWriter(this.context);
				// Each legend gets a fresh 51-byte buffer: a flag byte, then fields at offsets 1,
				// 11, 21, 31 and 41.
				writer.bytes = new byte[51];
				int flags;
				// diagonalUp contributes 2 and diagonalDown 1, so a legend with both stores 3.
				if (legend.diagonalUp) {
					flags = 2;
				} else {
					flags = 0;
				}

				if (legend.diagonalDown) {
					flags |= 1;
				}

				writer.bytes[0] = (byte) flags;
				writer.writeField(1, legend.top);
				writer.writeField(11, legend.bottom);
				writer.writeField(21, legend.left);
				writer.writeField(31, legend.right);
				// The diagonal field is written only when some diagonal is set; otherwise the
				// buffer from offset 41 stays zero.
				if (legend.diagonalUp || legend.diagonalDown) {
					writer.writeField(41, legend.diagonal);
				}
				writer.writeTo(this.output);
			}

			byte[] endHeader = new byte[8];
			MathStringHelpers.writeComputedBytes(endHeader, 0, 614, 1, this.output, endHeader, 0);
		}

		ArrayList pivotItems = this.state.tables.pivotItems;
		if (pivotItems.size() != 0) {
			byte[] countBytes = ByteUtil2.intToBytes(pivotItems.size());
			ByteArrayOutput sink = this.output;
			byte[] header = new byte[8];
			sink.write(header, 0, ByteBackedValue.encodeInt(header, ByteBackedValue.encodeInt(header, 0, 626), countBytes.length));
			sink.write(countBytes, 0, countBytes.length);

			for (int i = 0; i < pivotItems.size(); i++) {
				Item item = (Item) pivotItems.get(i);
				// A new writer per item, so no state carries over from one item to the next.
				ItemWriter writer = new ItemWriter();
				writer.setItem(item);
				writer.writeTo(this.output);
			}

			byte[] endHeader = new byte[8];
			MathStringHelpers.writeComputedBytes(endHeader, 0, 627, 1, this.output, endHeader, 0);
		}

		ArrayList pivotCaches = this.state.tables.pivotCaches;
		if (pivotCaches.size() != 0) {
			byte[] countBytes = ByteUtil2.intToBytes(pivotCaches.size());
			ByteArrayOutput sink = this.output;
			byte[] header = new byte[8];
			sink.write(header, 0, ByteBackedValue.encodeInt(header, ByteBackedValue.encodeInt(header, 0, 617), countBytes.length));
			sink.write(countBytes, 0, countBytes.length);

			for (int i = 0; i < pivotCaches.size(); i++) {
				Item item = (Item) pivotCaches.get(i);
				ItemWriter writer = new ItemWriter();
				writer.setItem(item);
				writer.writeTo(this.output);
			}

			byte[] endHeader = new byte[8];
			MathStringHelpers.writeComputedBytes(endHeader, 0, 618, 1, this.output, endHeader, 0);
		}

		ArrayList textSpans = this.state.tables.textSpans;
		if (textSpans.size() != 0) {
			byte[] countBytes = ByteUtil2.intToBytes(textSpans.size());
			ByteArrayOutput sink = this.output;
			byte[] header = new byte[8];
			sink.write(header, 0, ByteBackedValue.encodeInt(header, ByteBackedValue.encodeInt(header, 0, 619), countBytes.length));
			sink.write(countBytes, 0, countBytes.length);

			for (int i = 0; i < textSpans.size(); i++) {
				TextSpan span = (TextSpan) textSpans.get(i);
				String text = span.text;
				// The length comes from the full text before any suffix is stripped, which matches
				// the full span.text written at offset 8.
				int length = MathStringHelpers.computeLengthProduct(text, 2, 12);
				byte[] record = new byte[length];
				int separator = text.lastIndexOf(95);
				int suffix;

				// A short numeric suffix after the last '_' is stored separately
				if (separator != -1 && separator != 0) {
					String tail = text.substring(separator + 1);
					// Example: "Heading_2" has its separator at 7 and tail "2", which is under 4
					// characters, numeric and free of '.' (code 46). So suffix is 2 and the lookup
					// text becomes "Heading". "_2" (separator at 0) and "Name_1234" (4-character
					// tail) keep suffix 0.
					if (text.length() - separator - 1 < 4 && ByteUtilities.isNumeric(tail) && tail.indexOf(46) == -1) {
						suffix = ByteUtil2.parseNumeric(tail);
						text = text.substring(0, separator);
					} else {
						suffix = 0;
					}
				} else {
					suffix = 0;
				}

				int code;
				// Table positions 0-11 map to the same code and 12-16 map to 15-19, so codes 12-14
				// are never produced. Text not in the table gives -1.
				switch(Codes.table.indexOf(text)) {
				case 0:
					code = 0;
					break;
				case 1:
					code = 1;
					break;
				case 2:
					code = 2;
					break;
				case 3:
					code = 3;
					break;
				case 4:
					code = 4;
					break;
				case 5:
					code = 5;
					break;
				case 6:
					code = 6;
					break;
				case 7:
					code = 7;
					break;
				case 8:
					code = 8;
					break;
				case 9:
					code = 9;
					break;
				case 10:
					code = 10;
					break;
				case 11:
					code = 11;
					break;
				case 12:
					code = 15;
					break;
				case 13:
					code = 16;
					break;
				case 14:
					code = 17;
					break;
				case 15:
					code = 18;
					break;
				case 16:
					code = 19;
					break;
				default:
					code = -1;
					break;
				}

				// Byte 4 marks whether a code was found, byte 6 holds the code and byte 7 the
				// suffix cut to one byte. The stripped text is used only for the table lookup.
				System.arraycopy(ByteUtil2.intToBytes(span.start), 0, record, 0, 4);
				record[4] = (byte) (code != -1 ? 1 : 0);
				if (code != -1) {
					record[6] = (byte) code;
				}
				record[7] = (byte) suffix;
				ByteUtils.writeString(record, 8, span.text);
				ByteArrayOutput recordSink = this.output;
				byte[] recordHeader = new byte[8];
				MathStringHelpers.writeNestedComputedBytes(recordHeader, 0, 48, recordHeader, length, recordSink, recordHeader, 0);
				recordSink.write(record, 0, length);
			}

			byte[] endHeader = new byte[8];
			MathStringHelpers.writeComputedBytes(endHeader, 0, 620, 1, this.output, endHeader, 0);
		}

		StyleList styles = this.context.sheetList.styles;
		int styleCount = styles.size();
		if (styleCount != 0) {
			byte[] countBytes = ByteUtil2.intToBytes(styleCount);
			ByteArrayOutput sink = this.output;
			byte[] header = new byte[8];
			sink.write(header, 0, ByteBackedValue.encodeInt(header, ByteBackedValue.encodeInt(header, 0, 505), countBytes.length));
			sink.write(countBytes, 0, countBytes.length);

			for(int i = 0; i < styles.size(); ++i) {
				CellState cell = styles.get(i);
				CellStyleSerializer cellStyleSerializer = new CellStyleSerializer();
				cellStyleSerializer.setCell(cell, false, this.context);
				cellStyleSerializer.writeTo(this.output);
			}

			byte[] endHeader = new byte[8];
			MathStringHelpers.writeComputedBytes(endHeader, 0, 506, 1, this.output, endHeader, 0);
		}

		TableSet tableSet = this.context.sheetList.tableSet;
		// A non-null but empty table set still writes its HeaderPacket and end record 509.
		if (tableSet != null) {
			int size = tableSet.size();
			new HeaderPacket(tableSet).writeTo(this.output);

			int tableIndex = 0;
			while (tableIndex < size) {
				StyleName styleName = tableSet.getStyleName(tableIndex);
				new StyleNameSerializer(styleName).writeTo(this.output);

				int entryCount = styleName.items.size();

				for(int i = 0; i < entryCount; ++i) {
					Entry entry = styleName.items.get(i);
					byte[] record = new byte[12];
					int type = entry.type;
					// Entry types 29 and 28 are encoded as if they were 10 and 7; any other type
					// is encoded as it is.
					if (type == 29) {
						System.arraycopy(ByteUtil2.intToBytes(Codes.encodeSize(10)), 0, record, 0, 4);
					} else if (type == 28) {
						System.arraycopy(ByteUtil2.intToBytes(Codes.encodeSize(7)), 0, record, 0, 4);
					} else {
						System.arraycopy(ByteUtil2.intToBytes(Codes.encodeSize(type)), 0, record, 0, 4);
					}

					System.arraycopy(ByteUtil2.intToBytes(entry.index), 0, record, 4, 4);
					System.arraycopy(ByteUtil2.intToBytes(entry.value), 0, record, 8, 4);
					ByteArrayOutput recordSink = this.output;
					byte[] recordHeader = new byte[8];
					// Each entry is a fixed 12-byte record with code 512: encoded type at 0, index
					// at 4 and value at 8.
					MathStringHelpers.writeNestedComputedBytes(recordHeader, 0, 512, recordHeader, 12, recordSink, recordHeader, 0);
					recordSink.write(record, 0, 12);
				}

				byte[] tableEndHeader = new byte[8];
				// This call writes the per-table end record 511 and returns the next table index;
				// the loop advances only through that returned value.
				tableIndex = RecordWriteUtils.writeEndRecordAndNext(tableEndHeader, 0, 511, 1, this.output, tableEndHeader, 0, tableIndex, 1);
			}

			byte[] endHeader = new byte[8];
			MathStringHelpers.writeComputedBytes(endHeader, 0, 509, 1, this.output, endHeader, 0);
		}

		// The palette sits inside two nested groups, 473 outside 565, closed in reverse order by
		// 566 then 474, and it is written even when every section above was skipped.
		byte[] groupHeader = new byte[8];
		MathStringHelpers.writeComputedBytes(groupHeader, 0, 473, 1, this.output, groupHeader, 0);
		byte[] paletteHeader = new byte[8];
		MathStringHelpers.writeComputedBytes(paletteHeader, 0, 565, 1, this.output, paletteHeader, 0);

		// Exactly 64 colors are written, each as red, green, blue and alpha, so getPalette must
		// hold at least 64 entries.
		for(int i = 0; i < 64; ++i) {
			PaletteColor color = this.context.sheetList.getPalette().get(i);
			new FourByteValue(color.red(), color.green(), color.blue(), color.alpha()).writeTo(this.output);
		}

		byte[] paletteEndHeader = new byte[8];
		MathStringHelpers.writeComputedBytes(paletteEndHeader, 0, 566, 1, this.output, paletteEndHeader, 0);
		byte[] groupEndHeader = new byte[8];
		MathStringHelpers.writeComputedBytes(groupEndHeader, 0, 474, 1, this.output, groupEndHeader, 0);


		byte[] finalHeader = new byte[8];
		MathStringHelpers.writeComputedBytes(finalHeader, 0, 279, 1, this.output, finalHeader, 0);

	}
}
