/*
 * Converts a prepared Workbook into an OpenDocument spreadsheet zip package, or a template when
 * the options ask for one. The constructor wraps the save options in a NumberFormatter that every
 * writer shares. writeContent first fills that shared state: one SheetContext per sheet with row
 * and column style names, merged-range styles, header/footer fonts, drawings and page breaks,
 * followed by number styles, font faces and per-cell-style value types. It then writes
 * content.xml, styles, settings.xml, embedded objects and meta.xml, and writes the manifest last
 * from manifestEntries. save either streams this directly or, when the workbook has a password,
 * buffers it in memory and repackages it with each non-folder part encrypted.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.CRC32;

public class OdsExporter implements Exporter {
	/**
	 * Writer for the XML part currently being written; writeContentXml points it at content.xml
	 * and writeContent later points it at meta.xml, so it only refers to the most recent part.
	 */
	public OdfXmlWriter xmlWriter;
	/**
	 * Created by writeContent over the output stream; every part, including chart and
	 * embedded-object entries, goes through this one zip writer.
	 */
	public ZipPackageWriter zipWriter = null;
	public Workbook document = null;
	/**
	 * Shared export state: workbook, wrapped options, style lists, sheet contexts and the saved
	 * sheet and defined names that writeContent restores at the end.
	 */
	public NumberFormatter context;
	/**
	 * Each part added to the package appends a ManifestEntry here; the manifest is written from
	 * this list after every other part, so anything added after that point is not listed.
	 */
	public ArrayList manifestEntries;

	/**
	 * Prepares the workbook and validates its sheets before keeping it. Options that are already
	 * an OptionsWrapper are used as they are; any other options are wrapped, so NumberFormatter
	 * always receives a wrapper.
	 */
	public OdsExporter(Workbook d, WorkbookSaveOptions options) {
		d.prepare();
		Logger4.validate(d.sheets);
		this.document = d;
		OptionsWrapper wrapper;
		if (options instanceof OptionsWrapper) {
			wrapper = (OptionsWrapper) options;
		} else {
			wrapper = new OptionsWrapper(options);
		}

		this.context = new NumberFormatter(this.document, wrapper);
		this.manifestEntries = new ArrayList<>();
	}

	/**
	 * Starts a new zip entry stamped with the current time and returns a UTF-8 XML writer over the
	 * same zip stream. The entry is marked pending on the zip writer before putEntry, and every
	 * caller here finishes the returned writer's output before the next entry is opened.
	 */
	public static OdfXmlWriter openEntry(String s, ZipPackageWriter zip) {
		FileEntry entry = new FileEntry(s);
		zip.currentEntry = entry;
		zip.entryPending = true;
		entry.time = DateTimeValue.now();
		zip.putEntry(entry);
		return new OdfXmlWriter(zip, Charset2.utf8());
	}

	/**
	 * With an empty string, returns the hex form of the stored hash buffer, but only when that
	 * buffer holds exactly 20 bytes; a null buffer, null data or another length gives null. With a
	 * non-empty string, encodes it with Charset2.unicode() and hashes the bytes; with the flags as
	 * set the SHA-1 branch is the one taken, and the hex digest is returned. Any exception while
	 * hashing is swallowed and null is returned.
	 */
	public static String digestString(String s, BinaryBuffer d) {
		String s2 = null;
		if (StringUtils.isEmpty(s)) {
			if (d != null) {
				byte[] b = d.data;
				if (b != null) {
					if (b.length != 20) {
						return s2;
					}
				} else {
					return s2;
				}

				s2 = ByteUtil2.toHex(b);
			}
			return s2;
		} else {
			try {
				Charset2 charset = Charset2.unicode();
				byte[] bs = charset.toByteArray(charset.encoder().encode(s));
				boolean flag = true;
				boolean flag1 = false;
				boolean flag2 = false;
				String s1;
				if (flag1) {
					s1 = "SHA-512";
				} else if (flag2) {
					s1 = "SHA-256";
				} else if (flag) {
					s1 = "SHA-1";
				} else if (!flag1 && !flag2 && !flag) {
					throw new UnsupportedHashException((new StringBuilder()).append("Please add the implement of the hash algrothm: ").append("SHA1").toString());
				} else {
					s1 = "MD5";
				}
				MessageDigest messagedigest = MessageDigest.getInstance(s1);
				messagedigest.update(bs);
				s2 = ByteUtil2.toHex(messagedigest.digest());
			} catch (Exception ignored) {
			}
		}
		return s2;
	}

	/**
	 * Runs the whole export in a fixed order: collect every style and per-sheet setting into the
	 * shared context, then write content.xml, styles, settings.xml, embedded objects, meta.xml and
	 * the manifest, then restore the temporarily changed names. Style names produced in the
	 * collection phase are referenced by the writers that follow, so collection has to finish
	 * first.
	 */
	public void writeContent(ByteStream i) {
		(this.zipWriter = new ZipPackageWriter(i)).zipStream.setLevel(2);
		// Extra workbook attributes are written as raw parts before anything else: each key is
		// used as the part path and each value must be a byte array, and every one is listed in
		// the manifest as text/xml. The zip compression level is set to 2 just above, the same
		// level save uses when repackaging.
		if (this.document.attributes.size() > 0) {
			HashMap extraParts = this.document.attributes;
			for (Object key : extraParts.keySet()) {
				KeyValuePair pair = new KeyValuePair<>(key, extraParts.get(key));
				byte[] data = (byte[]) pair.value;
				FileEntry part = this.zipWriter.createEntry((String) pair.key);
				part.time = DateTimeValue.now();
				this.zipWriter.putEntry(part);
				this.zipWriter.write(data, 0, data.length);
				ByteUtil2.addTo(this.manifestEntries, new ManifestEntry("text/xml", (String) pair.key));
			}
		}

		// From here on context is a local alias for this.context, so both names refer to the same
		// shared state.
		NumberFormatter context = this.context;
		// The returned array holds, as the casts below show, the used fonts at index 0, the used
		// cell styles at index 1 and the list of FormatEntry number formats at index 2.
		Object[] collected = OdfUtils.collectStyles(context.workbook, context.options);
		for (int sheetIndex = 0; sheetIndex < context.workbook.sheets.count(); sheetIndex++) {
			WorkbookSheet sheet = context.workbook.sheets.sheetAt(sheetIndex);
			// Stores each sheet's name by position so the end of writeContent can write it back;
			// originalSheetNames must be at least as long as the sheet count.
			context.originalSheetNames[sheetIndex] = sheet.name;
			SheetContext sheetContext = new SheetContext(context, sheet);

			// one row style per distinct (custom height, height) pair
			RowCollection rows = sheetContext.cells.rowBlock.rows;
			// Walks every row that exists; next returns a negative value once the rows are
			// exhausted, which ends the loop.
			RowIterator rowIterator = rows.rowIterator(-1, -1, false);
			RowFormat scratch = new RowFormat();
			RowStyle rowStyle = null;
			int rowIndex;
			while ((rowIndex = rowIterator.next()) >= 0) {
				Row row = rows.rowAt(rowIndex);
				// One scratch RowFormat is reused for every row, so format is only valid until the
				// next call, which is why its two values are copied into locals straight away.
				RowFormat format = row.effectiveFormat(scratch, 15);
				boolean customHeight = format.isCustomHeight();
				short height = format.height;
				// Consecutive rows with the same custom-height flag and height reuse the cached
				// style, and the registry is only asked when the pair changes. Example: row
				// heights 300, 300, 400 cause two lookups, with rows one and two sharing the first
				// style name.
				if (rowStyle == null || customHeight != rowStyle.optimalHeight || height != rowStyle.height) {
					rowStyle = sheetContext.owner.rowStyles.rowStyleFor(customHeight, height);
				}
				// The row-index to style-name map is what the sheet body writer uses later to set
				// each row's style.
				sheetContext.rowStyleNames.put(row.index(), rowStyle.name);
			}

			for (ColumnInfo column : (Iterable<ColumnInfo>) sheetContext.cells.columns) {
				// Only the first hidden column sets the flag; later hidden columns leave it true.
				if (!sheetContext.hasHiddenColumns && column.isHidden()) {
					sheetContext.hasHiddenColumns = true;
				}
				ColumnStyle defaultStyle = sheetContext.defaultColumnStyle;
				double width = sheetContext.cells.columnWidth(column.index);
				// Columns whose width equals the sheet's default column style need no entry of
				// their own and fall back to that default.
				if (defaultStyle.width == width) {
					continue;
				}
				boolean found = false;
				// Column styles live on the shared owner, so a width already registered by an
				// earlier sheet is reused; the search is linear and compares widths exactly,
				// taking the first match.
				for (int k = 0; k < sheetContext.owner.columnStyles.size(); k++) {
					ColumnStyle style = (ColumnStyle) sheetContext.owner.columnStyles.get(k);
					if (style.width == sheetContext.cells.columnWidth(column.index)) {
						sheetContext.columnStyleNames.put((int) column.index, style.name);
						found = true;
						break;
					}
				}
				if (!found) {
					ColumnStyle style = new ColumnStyle(sheetContext.cells.columnWidth(column.index));
					ByteUtil2.addTo(sheetContext.owner.columnStyles, style);
					// The name is taken from the list size after the add, so the first new style
					// is "co1", the second "co2", and so on.
					style.name = "co" + sheetContext.owner.columnStyles.size();
					sheetContext.columnStyleNames.put((int) column.index, style.name);
				}
			}

			// merged areas take the style of their last cell, borders are combined
			ArrayList areas = sheetContext.cells.mergedAreas();
			// One MergedRange per merged area, created in the same order as the areas.
			sheetContext.mergedRanges = new ArrayList<>(areas.size());
			SheetCollection sheets = sheetContext.owner.workbook.sheets;
			for (int k = 0; k < areas.size(); k++) {
				CellArea area = (CellArea) areas.get(k);
				MergedRange range = new MergedRange(area);
				ByteUtil2.addTo(sheetContext.mergedRanges, range);
				// A missing style index (-1) is treated as index 15 for both corners.
				int firstStyle = sheetContext.cells.styleIndexAt(area.firstRow, area.firstColumn);
				if (firstStyle == -1) {
					firstStyle = 15;
				}
				int lastStyle;
				// A one-cell area has the same first and last cell, so its style is read only
				// once.
				if (area.firstRow == area.lastRow && area.firstColumn == area.lastColumn) {
					lastStyle = firstStyle;
				} else {
					lastStyle = sheetContext.cells.styleIndexAt(area.lastRow, area.lastColumn);
					if (lastStyle == -1) {
						lastStyle = 15;
					}
				}
				// When the corner styles differ: if only the first corner has borders, the first
				// style is kept; if both have borders, a combined style is registered; if only the
				// last has borders, the last style is used; if neither has borders, the range
				// keeps whatever style index its constructor gave it. Equal corner styles fall
				// through and use the last style.
				if (firstStyle != lastStyle) {
					CellStyle firstCellStyle = sheetContext.owner.workbook.sheets.styleAt(firstStyle);
					CellStyle lastCellStyle = sheetContext.owner.workbook.sheets.styleAt(lastStyle);
					if (firstCellStyle.hasBorders()) {
						if (!lastCellStyle.hasBorders()) {
							range.styleIndex = firstStyle;
							continue;
						}
						// The combined style copies the first corner's style and then takes
						// borders 2 and 8 from the last corner; registering it in the shared style
						// table yields the index stored on the range.
						CellStyle combined = new CellStyle(sheets);
						combined.copyFrom(firstCellStyle, null);
						combined.borders().border(2).assign(lastCellStyle.borders().border(2));
						combined.borders().border(8).assign(lastCellStyle.borders().border(8));
						lastStyle = sheets.styleTable.register(combined);
					} else if (!lastCellStyle.hasBorders()) {
						continue;
					}
				}
				range.styleIndex = lastStyle;
			}

			PageSetup pageSetup = sheetContext.sheet.pageSetup();
			// The three header and footer sections go in at positions 0, 1 and 2 with their "&L",
			// "&C" and "&R" codes, which let the sheet context tell the sections apart.
			sheetContext.addHeaderPart(pageSetup.headerPart(0), 0, "&L");
			sheetContext.addHeaderPart(pageSetup.headerPart(1), 1, "&C");
			sheetContext.addHeaderPart(pageSetup.headerPart(2), 2, "&R");
			sheetContext.addFooterPart(pageSetup.footerPart(0), 0, "&L");
			sheetContext.addFooterPart(pageSetup.footerPart(1), 1, "&C");
			sheetContext.addFooterPart(pageSetup.footerPart(2), 2, "&R");
			// Font collection only happens if some header or footer part produced fonts. When the
			// shared text-font list is still empty, it is first seeded with a copy of the sheet's
			// default font given index 1, so collectFonts always finds that entry first.
			if (sheetContext.headerFonts != null || sheetContext.footerFonts != null) {
				ArrayList textFonts = sheetContext.owner.textFonts;
				if (textFonts.size() == 0) {
					FontState font = new FontState(sheetContext.sheet.styleSheet, null, false);
					font.copyFrom(sheetContext.sheet.styleSheet.defaultFont(), null);
					font.index = 1;
					textFonts.add(font);
					textFonts.size();
				}
				ArrayList[] headerFonts = sheetContext.headerFonts;
				if (headerFonts != null) {
					sheetContext.collectFonts(textFonts, headerFonts);
				}
				ArrayList[] footerFonts = sheetContext.footerFonts;
				if (footerFonts != null) {
					sheetContext.collectFonts(textFonts, footerFonts);
				}
			}
			// The assignment inside the condition records on the sheet context whether the first
			// page has its own header and footer; the first-page parts and their fonts are
			// gathered only when it does, following the same seeding rule as above.
			if (sheetContext.differentFirst = pageSetup.hasFirstPage()) {
				sheetContext.addFirstHeaderPart(pageSetup.firstHeaderPart(0), 0, "&L");
				sheetContext.addFirstHeaderPart(pageSetup.firstHeaderPart(1), 1, "&C");
				sheetContext.addFirstHeaderPart(pageSetup.firstHeaderPart(2), 2, "&R");
				sheetContext.addFirstFooterPart(pageSetup.firstFooterPart(0), 0, "&L");
				sheetContext.addFirstFooterPart(pageSetup.firstFooterPart(1), 1, "&C");
				sheetContext.addFirstFooterPart(pageSetup.firstFooterPart(2), 2, "&R");
				if (sheetContext.firstHeaderFonts != null || sheetContext.firstFooterFonts != null) {
					ArrayList textFonts = sheetContext.owner.textFonts;
					if (textFonts.size() == 0) {
						FontState font = new FontState(sheetContext.sheet.styleSheet, null, false);
						font.copyFrom(sheetContext.sheet.styleSheet.defaultFont(), null);
						font.index = 1;
						textFonts.add(font);
						textFonts.size();
					}
					ArrayList[] firstHeaderFonts = sheetContext.firstHeaderFonts;
					if (firstHeaderFonts != null) {
						sheetContext.collectFonts(textFonts, firstHeaderFonts);
					}
					ArrayList[] firstFooterFonts = sheetContext.firstFooterFonts;
					if (firstFooterFonts != null) {
						sheetContext.collectFonts(textFonts, firstFooterFonts);
					}
				}
			}

			WorkbookSheet drawingSheet = sheetContext.sheet;
			// The drawing list is created only when the sheet has shapes and at least one drawing,
			// so it stays null otherwise; shapes of type 25 are left out, and later writers check
			// for null and emptiness.
			if (drawingSheet.shapes != null && drawingSheet.drawings().count() != 0) {
				sheetContext.drawings = new ArrayList<>();
				for (int k = 0; k < sheetContext.sheet.drawings().count(); k++) {
					DrawingObject shape = sheetContext.sheet.drawings().shapeAt(k);
					if (shape.type() != 25) {
						ByteUtil2.addTo(sheetContext.drawings, new DrawingEntry(shape));
					}
				}
			}

			ConditionalFormats rowBreaks = sheetContext.sheet.pageBreaks.rowBreaks;
			if (rowBreaks != null && rowBreaks.count() > 0) {
				// A single break row style is taken from the registry for the sheet's default row
				// height, with breakBefore set to 2; the row number of every non-null break is
				// collected so the body writer can find the rows that need it.
				RowStyleRegistry registry = context.rowStyles;
				SheetCells cells = sheetContext.cells;
				(sheetContext.breakRowStyle = registry.rowStyleFor(cells.isCustomDefaultHeight(), cells.defaultRowHeight())).breakBefore = 2;
				int count = sheetContext.sheet.pageBreaks.rowBreaks.count();
				sheetContext.rowBreaks = new ArrayList<>();
				for (int k = 0; k < count; k++) {
					RowBreak rowBreak = sheetContext.sheet.pageBreaks.rowBreaks.itemAt(k);
					if (rowBreak != null) {
						ByteUtil2.addTo(sheetContext.rowBreaks, rowBreak.row);
					}
				}
			}
			ConditionalFormats columnBreaks = sheetContext.sheet.pageBreaks.columnBreaks;
			if (columnBreaks != null && columnBreaks.count() > 0) {
				// Each sheet that has column breaks appends its own break column style to the
				// shared column-style list, numbered one past the list size at the time; the
				// column of every non-null break is then recorded.
				ColumnStyle breakStyle = new ColumnStyle(sheetContext.cells, context.columnStyles.size() + 1);
				sheetContext.breakColumnStyle = breakStyle;
				breakStyle.breakBefore = 2;
				ByteUtil2.addTo(context.columnStyles, breakStyle);
				int count = sheetContext.sheet.pageBreaks.columnBreaks.count();
				sheetContext.columnBreaks = new ArrayList<>();
				for (int k = 0; k < count; k++) {
					ColumnBreak columnBreak = sheetContext.sheet.pageBreaks.columnBreaks.itemAt(k);
					if (columnBreak != null) {
						ByteUtil2.addTo(sheetContext.columnBreaks, columnBreak.column);
					}
				}
			}
			// Sheet contexts are appended in sheet order, and writeContentXml writes the tables in
			// this same order.
			ByteUtil2.addTo(context.sheetContexts, sheetContext);
		}

		// sheet-scoped names get a unique suffix while writing, restored afterwards
		DefinedNameRecords definedNames = context.workbook.sheets.definedNames;
		// Names scoped to a sheet get "_" plus the sheet number appended for the rest of the
		// export, and the original text is saved by the name's position. Example: "Data" on sheet
		// number 2 becomes "Data_2". Workbook-level names (sheet number 0) are left alone.
		for (int n = 0; n < definedNames.count(); n++) {
			DefinedNameRecord name = definedNames.nameAt(n);
			if (name.info.sheetNumber != 0) {
				context.originalNames.put(n, name.info.text);
				name.info.text = name.info.text + "_" + name.info.sheetNumber;
			}
		}

		ArrayList formats = (ArrayList) collected[2];
		// The default number style for format index 0 is always added before any collected format.
		context.addDefaultNumberStyle(0);
		for (int n = 0; n < formats.size(); n++) {
			FormatEntry format = (FormatEntry) formats.get(n);
			int index = format.index;
			String code = format.code;
			// A blank code with a positive index is looked up in the workbook's format table;
			// index 0 never is.
			if (OdfUtils.isBlank(code) && index > 0) {
				code = context.workbook.settings.formats.formatCode(index);
			}
			if (!OdfUtils.isBlank(code)) {
				// Any code that contains "General" anywhere becomes a default number style for
				// that index rather than being parsed.
				if (code.indexOf("General") != -1) {
					context.addDefaultNumberStyle(index);
				} else {
					// A code with several sections produces one NumberStyle per section. Sections
					// before the last are named "N<index>P<k>" and marked volatile; the last is
					// named "N<index>" and is told the section count. Example: three sections for
					// index 170 give N170P0, N170P1 and N170, in that order.
					String[] sections = OdfUtils.splitSections(code);
					if (sections.length > 1) {
						NumberStyle style = null;
						for (int k = 0; k < sections.length; k++) {
							StringBuilder builder;
							if (k == sections.length - 1) {
								builder = new StringBuilder();
								builder.append("N");
								builder.append(index);
							} else {
								builder = new StringBuilder();
								builder.append("N");
								builder.append(index);
								builder.append("P");
								builder.append(k);
							}
							String s = builder.toString();
							style = new NumberStyle();
							style.parse(s, index, sections[k]);
							if (k != sections.length - 1) {
								ByteUtil2.addTo(style.attributes, new String[]{"style:volatile", "true"});
							}
							ByteUtil2.addTo(context.numberStyles, style);
						}
						style.setSectionCount(sections.length);
					} else {
						NumberStyle style = new NumberStyle();
						style.parse("N" + index, index, code);
						ByteUtil2.addTo(context.numberStyles, style);
					}
				}
			} else if (index > 0) {
				NumberStyle style = new NumberStyle();
				style.formatIndex = index;
				style.name = Strings.concat("N", index);
				ByteUtil2.addTo(context.numberStyles, style);
			}
		}

		FontList usedFonts = (FontList) collected[0];
		// A font face is added only when no existing face has a name that StringUtils.compare,
		// with its flag set, reports as equal.
		for (int n = 0; n < usedFonts.count(); n++) {
			FontState font = usedFonts.fontAt(n);
			boolean known = false;
			for (int k = 0; k < context.fonts.size(); k++) {
				FontFace face = (FontFace) context.fonts.get(k);
				if (StringUtils.compare(font.getName(), face.name, true) == 0) {
					known = true;
					break;
				}
			}
			if (!known) {
				ByteUtil2.addTo(context.fonts, new FontFace(font));
			}
		}

		// value type of each number format; multi-section formats take the type of their sections
		StyleList usedStyles = (StyleList) collected[1];
		// Walks the number styles backwards, so a multi-section style's last entry is met before
		// its sections. The inner loop steps back through the entries with the same format index;
		// each write overwrites the map, so the earliest section wins. If a section has type 2 or
		// 3 and the last entry has type 5 or 7, the type becomes 1. When a different index is met,
		// n is stepped forward again so the outer loop's decrement revisits that style.
		HashMap typeByFormat = new HashMap<>();
		for (int n = context.numberStyles.size() - 1; n >= 0; n--) {
			NumberStyle style = (NumberStyle) context.numberStyles.get(n);
			if (style.multiSection) {
				int formatIndex = style.formatIndex;
				while (--n >= 0) {
					NumberStyle section = (NumberStyle) context.numberStyles.get(n);
					if (section.formatIndex != formatIndex) {
						n++;
						break;
					}
					int type = section.type;
					if (type == 2 || type == 3) {
						int lastType = style.type;
						if (lastType == 5 || lastType == 7) {
							typeByFormat.put(style.formatIndex, 1);
							continue;
						}
					}
					typeByFormat.put(style.formatIndex, section.type);
				}
			} else {
				typeByFormat.put(style.formatIndex, style.type);
			}
		}
		// One value type per used cell style, in the same order as the CellStyleEntry list; styles
		// whose number format has no entry in the map get 7.
		context.numberTypes = new int[usedStyles.count()];
		for (int n = 0; n < usedStyles.count(); n++) {
			CellStyle style = usedStyles.styleAt(n);
			ByteUtil2.addTo(context.cellStyles, new CellStyleEntry(style, n));
			Object type = typeByFormat.get(style.numberFormatIndex);
			if (type == null) {
				context.numberTypes[n] = 7;
			} else {
				context.numberTypes[n] = (Integer) type;
			}
		}

		// The root "/" entry carries the template media type when the options ask for a template,
		// otherwise the spreadsheet type.
		ManifestEntry root = new ManifestEntry(this.context.options.isTemplate ? "application/vnd.oasis.opendocument.spreadsheet-template"
				: "application/vnd.oasis.opendocument.spreadsheet", "/");
		ByteUtil2.addTo(this.manifestEntries, root);
		// content.xml is written before the styles, settings, embedded objects and meta parts, and
		// the manifest follows them all.
		writeContentXml();
		new StylesWriter(this.context).write(this.manifestEntries, this.zipWriter);

		// settings.xml is built inline. The nesting is document-settings, settings, the
		// view-settings item set, the indexed Views map, one View1 entry and the named Tables map,
		// with one entry per sheet.
		SettingsWriter settings = new SettingsWriter(this.context);
		ArrayList entries = this.manifestEntries;
		settings.writer = openEntry("settings.xml", this.zipWriter);
		entries.add(new ManifestEntry("text/xml", "settings.xml"));
		entries.size();
		settings.writer.startDocument();
		settings.writer.writeStart(null, "office:document-settings");
		settings.writer.writeAttribute("xmlns", "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
		settings.writer.writeAttribute("xmlns", "xlink", "http://www.w3.org/1999/xlink");
		settings.writer.writeAttribute("xmlns", "config", "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
		settings.writer.writeAttribute("xmlns", "ooo", "http://openoffice.org/2004/office");
		settings.writer.writeAttribute("office", "version", settings.context.version);
		settings.writer.writeStart(null, "office:settings");
		settings.writer.writeStart(null, "config:config-item-set");
		settings.writer.writeAttribute("config", "name", "ooo:view-settings");
		settings.writer.writeStart(null, "config:config-item-map-indexed");
		settings.writer.writeAttribute("config", "name", "Views");
		settings.writer.writeStart(null, "config:config-item-map-entry");
		settings.writeItem("ViewId", "string", "View1");
		settings.writer.writeStart(null, "config:config-item-map-named");
		settings.writer.writeAttribute("config", "name", "Tables");
		for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) settings.workbook.sheets) {
			settings.writer.writeStart(null, "config:config-item-map-entry");
			settings.writer.writeAttribute("config", "name", sheet.name);
			String cell = sheet.getActiveCell();
			// The cursor position is written only when the active cell is not A1; CellNames.parse
			// fills the one-element holders with the row and column.
			if (!"A1".equals(cell)) {
				int[] rowHolder = {0};
				int[] columnHolder = {0};
				CellNames.parse(cell, rowHolder, columnHolder);
				int row = rowHolder[0];
				settings.writeItem("CursorPositionX", "int", OdfUtils.intText(columnHolder[0]));
				settings.writeItem("CursorPositionY", "int", NumberFormat2.intString(row));
			}
			PaneInfo pane = sheet.pane;
			int bottom;
			if (pane != null) {
				// 2 = frozen panes, 1 = split panes
				int mode;
				if (sheet.isFrozen()) {
					mode = 2;
				} else {
					mode = 1;
				}
				// Three pane layouts are handled: a split only along rows (splitY set, splitX
				// zero), a split both ways, and a split only along columns (splitY zero). Frozen
				// panes write the pane's top row or left column, while plain splits convert the
				// split size with x*4/60 rounded. Example: splitY 1500 gives 1500*4/60 = 100, and
				// 100.5 truncates to 100.
				if (pane.splitY != 0) {
					if (pane.splitX == 0) {
						settings.writeItem("HorizontalSplitMode", "short", "0");
						settings.writeItem("VerticalSplitMode", "short", OdfUtils.shortText((short) mode));
						settings.writeItem("HorizontalSplitPosition", "int", "0");
						settings.writeItem("VerticalSplitPosition", "int", NumberFormat2.intString(sheet.isFrozen() ? pane.paneTopRow : (int) (pane.splitY * 4 / 60.0F + 0.5)));
						// In the rows-only layout, active pane 2 maps to range 2 and pane 3 to
						// range 0; other panes write no ActiveSplitRange.
						byte active = pane.activePane;
						if (active == 2) {
							settings.writeItem("ActiveSplitRange", "short", "2");
						} else if (active == 3) {
							settings.writeItem("ActiveSplitRange", "short", "0");
						}
					} else {
						settings.writeItem("HorizontalSplitMode", "short", OdfUtils.shortText((short) mode));
						settings.writeItem("VerticalSplitMode", "short", NumberFormat2.intString(mode));
						int vertical;
						if (sheet.isFrozen()) {
							settings.writeItem("HorizontalSplitPosition", "int", NumberFormat2.intString(pane.paneLeftColumn));
							vertical = pane.paneTopRow;
						} else {
							settings.writeItem("HorizontalSplitPosition", "int", NumberFormat2.intString((int) (pane.splitX * 4 / 60.0F + 0.5)));
							vertical = (int) (pane.splitY * 4 / 60.0F + 0.5);
						}
						settings.writeItem("VerticalSplitPosition", "int", NumberFormat2.intString(vertical));
						byte active = pane.activePane;
						// In the two-way layout, panes 0, 1, 2 and 3 map to ranges 3, 1, 2 and 0.
						if (active == 0) {
							settings.writeItem("ActiveSplitRange", "short", "3");
						} else if (active == 1) {
							settings.writeItem("ActiveSplitRange", "short", "1");
						} else if (active == 2) {
							settings.writeItem("ActiveSplitRange", "short", "2");
						} else if (active == 3) {
							settings.writeItem("ActiveSplitRange", "short", "0");
						}
					}
				} else {
					settings.writeItem("HorizontalSplitMode", "short", OdfUtils.shortText((short) mode));
					settings.writeItem("VerticalSplitMode", "short", "0");
					settings.writeItem("HorizontalSplitPosition", "int", NumberFormat2.intString(sheet.isFrozen() ? (int) pane.paneLeftColumn : (int) (pane.splitX * 4 / 60.0F + 0.5)));
					settings.writeItem("VerticalSplitPosition", "int", "0");
					byte active = pane.activePane;
					// In the columns-only layout, pane 1 maps to range 3 and pane 3 to range 2.
					if (active == 1) {
						settings.writeItem("ActiveSplitRange", "short", "3");
					} else if (active == 3) {
						settings.writeItem("ActiveSplitRange", "short", "2");
					}
				}
				settings.writeItem("PositionLeft", "int", OdfUtils.intText(sheet.leftColumn));
				settings.writeItem("PositionTop", "int", NumberFormat2.intString(sheet.topRow));
				// Frozen panes put the right and bottom edges at the first visible column and row
				// plus the split; plain splits use the pane's left column and top row instead.
				if (sheet.isFrozen()) {
					settings.writeItem("PositionRight", "int", NumberFormat2.intString(sheet.leftColumn + pane.splitX));
					bottom = sheet.topRow + pane.splitY;
				} else {
					settings.writeItem("PositionRight", "int", NumberFormat2.intString(pane.paneLeftColumn));
					bottom = pane.paneTopRow;
				}
			} else {
				settings.writeItem("PositionLeft", "int", OdfUtils.intText(sheet.leftColumn));
				settings.writeItem("PositionTop", "int", "0");
				settings.writeItem("PositionRight", "int", "0");
				bottom = sheet.topRow;
			}
			settings.writeItem("PositionBottom", "int", NumberFormat2.intString(bottom));
			settings.writeItem("ZoomType", "short", "0");
			settings.writeItem("ZoomValue", "int", OdfUtils.intText(sheet.zoom()));
			settings.writeItem("PageViewZoomValue", "int", NumberFormat2.intString(sheet.zoom()));
			settings.writeItem("PageViewZoomValue", "boolean", sheet.showGrid() ? "1" : "0");
			settings.writer.endElement();
		}
		// Closes the Tables map; the items that follow describe the whole view and are taken from
		// the active sheet.
		settings.writer.endElement();
		SheetCollection sheets = settings.workbook.sheets;
		WorkbookSheet activeSheet = sheets.sheetAt(sheets.activeSheetIndex);
		settings.writeItem("ActiveTable", "string", activeSheet.name);
		settings.writeItem("ShowPageBreakPreview", "boolean", activeSheet.pageBreakPreview() ? "true" : "false");
		settings.writeItem("ShowZeroValues", "boolean", activeSheet.showZeros() ? "true" : "false");
		settings.writeItem("HasColumnRowHeaders", "boolean", activeSheet.showHeaders() ? "true" : "false");
		settings.writeItem("ShowGrid", "boolean", activeSheet.showGrid() ? "true" : "false");
		// An automatic grid color writes a fixed constant; otherwise only the low 24 bits of the
		// RGB value are kept, dropping any alpha byte.
		settings.writeItem("GridColor", "long", activeSheet.gridColor().automatic ? "12632256" : OdfUtils.intText(activeSheet.gridColor().rgb & 0xffffff));
		settings.writeItem("HasSheetTabs", "boolean", settings.workbook.settings.showSheetTabs ? "true" : "false");
		settings.writeItem("HorizontalScrollbarWidth", "int", OdfUtils.intText(settings.workbook.settings.scrollbarWidth));
		if (activeSheet.pageBreakPreview()) {
			settings.writeItem("ShowPageBreaks", "boolean", "true");
			settings.writeItem("ZoomValue", "int", NumberFormat2.intString(activeSheet.zoom()));
			settings.writeItem("PageViewZoomValue", "int", NumberFormat2.intString(activeSheet.zoom()));
		}
		if (!activeSheet.showOutlineSymbols()) {
			settings.writeItem("IsOutlineSymbolsSet", "boolean", "false");
		}
		// The five closes end, in order, the View1 entry, the Views map, the item set,
		// office:settings and the document element; the output is then finished so the entry is
		// complete before the next part starts.
		settings.writer.endElement();
		settings.writer.endElement();
		settings.writer.endElement();
		settings.writer.endElement();
		settings.writer.endElement();
		settings.writer.endDocument();
		settings.writer.output.finish();

		// Embedded pictures, charts and OLE objects go after settings.xml and before meta.xml,
		// each adding its own manifest entries.
		writeEmbeddedObjects();

		this.xmlWriter = openEntry("meta.xml", this.zipWriter);
		ByteUtil2.addTo(this.manifestEntries, new ManifestEntry("text/xml", "meta.xml"));
		MetaWriter meta = new MetaWriter(this.context);
		OdfXmlWriter metaXml = this.xmlWriter;
		meta.writer = metaXml;
		metaXml.startDocument();
		metaXml.writeStart(null, "office:document-meta");
		metaXml.writeAttribute("xmlns", "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
		metaXml.writeAttribute("xmlns", "xlink", "http://www.w3.org/1999/xlink");
		metaXml.writeAttribute("xmlns", "dc", "http://purl.org/dc/elements/1.1/");
		metaXml.writeAttribute("xmlns", "meta", "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
		metaXml.writeAttribute("xmlns", "ooo", "http://openoffice.org/2004/office");
		meta.writer.writeStart(null, "office:meta");
		DocumentProperties properties = meta.workbook.documentProperties();
		// Each document property is written only when it is non-empty, and each date only when the
		// property exists.
		if (!StringUtils.isEmpty(properties.application())) {
			meta.writer.textElement(null, "meta:generator", properties.application(), true);
		}
		if (!StringUtils.isEmpty(properties.author())) {
			meta.writer.textElement(null, "meta:initial-creator", properties.author(), true);
		}
		if (!StringUtils.isEmpty(properties.subject())) {
			meta.writer.textElement(null, "dc:subject", properties.subject(), true);
		}
		if (!StringUtils.isEmpty(properties.keywords())) {
			meta.writer.textElement(null, "meta:keyword", properties.keywords(), true);
		}
		if (!StringUtils.isEmpty(properties.title())) {
			meta.writer.textElement(null, "dc:title", properties.title(), true);
		}
		if (!StringUtils.isEmpty(properties.comments())) {
			meta.writer.textElement(null, "dc:description", properties.comments(), true);
		}
		if (properties.hasProperty("CreateTime")) {
			meta.writer.textElement(null, "meta:creation-date", ByteUtil2.formatDate(properties.createdTime()), true);
		}
		if (properties.hasProperty("LastSavedTime")) {
			meta.writer.textElement(null, "dc:date", ByteUtil2.formatDate(properties.lastSavedTime()), true);
		}
		if (properties.hasProperty("LastPrinted")) {
			meta.writer.textElement(null, "meta:print-date", ByteUtil2.formatDate(properties.lastPrintedTime()), true);
		}
		CustomProperties customProperties = meta.workbook.customProperties();
		for (int n = 0; n < customProperties.count(); n++) {
			CustomProperty property = customProperties.propertyAt(n);
			// Custom properties whose name is at index 0, 1 or 2 of builtInNames are written as a
			// plain "meta:<name>" element. All others become meta:user-defined, typed by property
			// type: 0 boolean, 1 date, 2 or 3 float, anything else untyped text.
			int builtIn = MetaWriter.builtInNames.indexOf(property.name);
			if (builtIn != 0 && builtIn != 1 && builtIn != 2) {
				meta.writer.writeStart(null, "meta:user-defined");
				meta.writer.writeAttribute("meta:name", property.name);
				int type = property.type();
				String value;
				String valueType;
				if (type != 0) {
					if (type != 1) {
						if (type != 2 && type != 3) {
							value = ByteUtil2.stringOf(property);
							valueType = null;
						} else {
							value = ByteUtil2.stringOf(property);
							valueType = "float";
						}
					} else {
						value = ((DateTimeValue) property.value).format("yyyy-MM-dd'T'hh:mm:ss");
						valueType = "date";
					}
				} else {
					value = ((Boolean) property.value).booleanValue() ? "true" : "false";
					valueType = "boolean";
				}
				if (valueType != null) {
					meta.writer.writeAttribute("meta:value-type", valueType);
				}
				meta.writer.text(value);
				meta.writer.endElement();
			} else {
				meta.writer.simpleElement(Strings.startBuilder("meta:").append(property.name).toString(), ByteUtil2.stringOf(property));
			}
		}
		meta.writer.endElement();
		metaXml.endElement();
		metaXml.endDocument();
		this.xmlWriter.output.finish();

		// The manifest goes in after every other part so it can list all of them; finishing the
		// zip writer then completes the package.
		ManifestWriter manifest = new ManifestWriter("urn:oasis:names:tc:opendocument:xmlns:manifest:1.0", null);
		manifest.entries = this.manifestEntries;
		manifest.write(this.zipWriter);
		this.zipWriter.finish();

		// Writes back the saved sheet names and the unsuffixed defined names, so the workbook is
		// left as it was before the export.
		NumberFormatter restored = this.context;
		for (int n = 0; n < restored.originalSheetNames.length; n++) {
			restored.workbook.sheets.sheetAt(n).name = restored.originalSheetNames[n];
		}
		for (Object key : restored.originalNames.keySet()) {
			int index = (Integer) key;
			DefinedNameRecord name = restored.workbook.sheets.definedNames.nameAt(index);
			name.info.text = (String) restored.originalNames.get(index);
		}
	}

	/**
	 * A null byte array writes nothing and adds no entry; otherwise the entry is stamped with the
	 * current time, written whole and the zip stream flushed. Callers add their own manifest
	 * entry.
	 */
	public final void writeEntry(String s, byte[] bs) throws IOException {
		if (bs == null) {
			return;
		}
		ZipPackageWriter zip = this.zipWriter;
		FileEntry entry = new FileEntry(s);
		zip.currentEntry = entry;
		zip.entryPending = true;
		entry.time = DateTimeValue.now();
		this.zipWriter.putEntry(entry);
		this.zipWriter.write(bs, 0, bs.length);
		this.zipWriter.zipStream.flush();
	}

	/**
	 * Writes content.xml: namespace declarations, font faces, automatic styles and the spreadsheet
	 * body. The "of" namespace is declared only when openFormula is set. Every style name written
	 * here must match the names stored during the collection phase of writeContent.
	 */
	public void writeContentXml() {
		xmlWriter = openEntry("content.xml", zipWriter);
		ByteUtil2.addTo(manifestEntries, new ManifestEntry("text/xml", "content.xml"));
		xmlWriter.startDocument();
		xmlWriter.writeStart(null, "office:document-content");
		xmlWriter.writeAttribute("xmlns", "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
		xmlWriter.writeAttribute("xmlns", "style", "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
		xmlWriter.writeAttribute("xmlns", "text", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
		xmlWriter.writeAttribute("xmlns", "table", "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
		xmlWriter.writeAttribute("xmlns", "draw", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
		xmlWriter.writeAttribute("xmlns", "fo", "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
		xmlWriter.writeAttribute("xmlns", "xlink", "http://www.w3.org/1999/xlink");
		xmlWriter.writeAttribute("xmlns", "dc", "http://purl.org/dc/elements/1.1/");
		xmlWriter.writeAttribute("xmlns", "meta", "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
		xmlWriter.writeAttribute("xmlns", "number", "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
		xmlWriter.writeAttribute("xmlns", "svg", "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
		xmlWriter.writeAttribute("xmlns", "chart", "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
		xmlWriter.writeAttribute("xmlns", "dr3d", "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
		xmlWriter.writeAttribute("xmlns", "math", "http://www.w3.org/1998/Math/MathML");
		xmlWriter.writeAttribute("xmlns", "form", "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
		xmlWriter.writeAttribute("xmlns", "script", "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
		xmlWriter.writeAttribute("xmlns", "ooo", "http://openoffice.org/2004/office");
		xmlWriter.writeAttribute("xmlns", "ooow", "http://openoffice.org/2004/writer");
		xmlWriter.writeAttribute("xmlns", "oooc", "http://openoffice.org/2004/calc");
		if (context.openFormula) {
			xmlWriter.writeAttribute("xmlns", "of", "urn:oasis:names:tc:opendocument:xmlns:of:1.2");
		}
		xmlWriter.writeAttribute("xmlns", "dom", "http://www.w3.org/2001/xml-events");
		xmlWriter.writeAttribute("xmlns", "xforms", "http://www.w3.org/2002/xforms");
		xmlWriter.writeAttribute("xmlns", "xsd", "http://www.w3.org/2001/XMLSchema");
		xmlWriter.writeAttribute("xmlns", "xsi", "http://www.w3.org/2001/XMLSchema-instance");
		xmlWriter.writeAttribute("office", "version", context.version);
		AutomaticStylesWriter styles = new AutomaticStylesWriter(context);
		OdfXmlWriter f = xmlWriter;
		styles.writer = f;
		// Font-face declarations come from the de-duplicated face list, using the name for both
		// the style name and the font family.
		f.writeStart(null, "office:font-face-decls");
		int j1;
		for (j1 = 0; j1 < styles.context.fonts.size(); j1++) {
			FontFace face = (FontFace) styles.context.fonts.get(j1);
			styles.writer.writeStart(null, "style:font-face");
			styles.writer.writeAttribute("style", "name", face.name);
			styles.writer.writeAttribute("svg", "font-family", face.name);
			styles.writer.endElement();
		}

		styles.writer.endElement();
		// Automatic styles are written in a fixed order: column, row, table, root cell, text and
		// then graphic styles for drawings.
		f.writeStart(null, "office:automatic-styles");
		for (j1 = 0; j1 < styles.context.columnStyles.size(); j1++) {
			ColumnStyle columnStyle = (ColumnStyle) styles.context.columnStyles.get(j1);
			styles.writer.writeStart(null, "style:style");
			styles.writer.writeAttribute("style", "name", columnStyle.name);
			styles.writer.writeAttribute("style", "family", "table-column");
			styles.writer.writeStart(null, "style:table-column-properties");
			styles.writer.writeAttribute("fo", "break-before", PageBreaks.breakValue(columnStyle.breakBefore));
			styles.writer.writeAttribute("style", "column-width", OdfUtils.formatDecimal(columnStyle.width) + "in");
			styles.writer.endElement();
			styles.writer.endElement();
		}

		for (RowStyle rowStyle : (Iterable<RowStyle>) styles.context.rowStyles) {
			styles.writer.writeStart(null, "style:style");
			styles.writer.writeAttribute("style", "name", rowStyle.name);
			styles.writer.writeAttribute("style", "family", "table-row");
			styles.writer.writeStart(null, "style:table-row-properties");
			// Row heights are divided by 20 and then by 72 to give inches. Example: 300 / 20 = 15,
			// and 15 / 72 ≈ 0.2083in.
			styles.writer.writeAttribute("style", "row-height", OdfUtils.formatDecimal(rowStyle.height / 20.0 / 72.0) + "in");
			styles.writer.writeAttribute("fo", "break-before", PageBreaks.breakValue(rowStyle.breakBefore));
			styles.writer.writeAttribute("style", "use-optimal-row-height", rowStyle.optimalHeight ? "true" : "false");
			styles.writer.endElement();
			styles.writer.endElement();
		}

		for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) styles.context.workbook.sheets) {
			styles.writer.writeStart(null, "style:style");
			// Table styles are named "ta" plus the sheet index plus one; the table element below
			// builds the same name for its style-name.
			Strings.writeIndexedAttribute("ta", sheet.index + 1, styles.writer, "style", "name");
			styles.writer.writeAttribute("style", "family", "table");
			// Each table points at a master page named from the fixed prefix followed by the sheet
			// name, so the name changes whenever the sheet is renamed.
			styles.writer.writeAttribute("style", "master-page-name", Strings.startBuilder("PageStyle_5f_").append(sheet.name).toString());
			styles.writer.writeStart(null, "style:table-properties");
			styles.writer.writeAttribute("table", "display", sheet.isVisible() ? "true" : "false");
			styles.writer.writeAttribute("style", "writing-mode", sheet.isRightToLeft() ? "rl-tb" : "lr-tb");
			styles.writer.endElement();
			styles.writer.endElement();
		}

		for (j1 = 0; j1 < styles.context.cellStyles.size(); j1++) {
			CellStyleEntry entry = (CellStyleEntry) styles.context.cellStyles.get(j1);
			// Only cell styles without a parent are written here.
			if (entry.style.parent == null) {
				styles.writeCellStyle(entry);
			}
		}
		FontList fonts = styles.context.workbook.sheets.fonts;
		for (j1 = 0; j1 < fonts.count(); j1++) {
			FontState font = fonts.fontAt(j1);
			int index = font.index;
			styles.writer.writeStart(null, "style:style");
			// Every workbook font gets a text style named "T" plus its font index.
			Strings.writeIndexedAttribute("T", index, styles.writer, "style", "name");
			styles.writer.writeAttribute("style", "family", "text");
			styles.writeTextStyle(new TextStyle(font), false);
			styles.writer.endElement();
		}

		ArrayList sheetContexts = styles.context.sheetContexts;
		if (sheetContexts != null && sheetContexts.size() > 0) {
			for (j1 = 0; j1 < styles.context.sheetContexts.size(); j1++) {
				SheetContext sheetContext = (SheetContext) styles.context.sheetContexts.get(j1);
				if (sheetContext == null) {
					continue;
				}
				ArrayList drawings = sheetContext.drawings;
				if (drawings != null && drawings.size() > 0) {
					for (int i1 = 0; i1 < sheetContext.drawings.size(); i1++) {
						DrawingEntry drawing = (DrawingEntry) sheetContext.drawings.get(i1);
						styles.writer.writeStart(null, "style:style");
						// Graphic styles are named "S<sheet index>_<shape index + 1>", so the
						// sheet body must build the same name for each shape.
						styles.writer.writeAttribute("style", "name", "S" + sheetContext.sheet.index + "_" + (drawing.shape.index() + 1));
						styles.writer.writeAttribute("style", "family", "graphic");
						DrawingObject shape = drawing.shape;
						styles.writer.writeStart(null, "style:graphic-properties");
						int type = shape.type();
						// Text wrap and alignment are written for shapes other than types 5, 8 and
						// 24, and only when the text body has a format. Alignment is written only
						// for wrapped text: vertical 0, 1, 6 and 9 map to bottom, middle, justify
						// and top; horizontal 1, 6, 7 and 8 map to center, justify, left and
						// right. Any other value throws BiffException.
						if (type != 5 && type != 8 && type != 24) {
							TextFormat format = shape.textBody().format;
							if (format != null) {
								styles.writer.writeAttribute("fo", "wrap-option", OdfUtils.wrapOption(format.isWrapped()));
								if (format.isWrapped()) {
									String vertical;
									switch (format.verticalAlignment()) {
										case 0:
											vertical = "bottom";
											break;
										case 1:
											vertical = "middle";
											break;
										case 6:
											vertical = "justify";
											break;
										case 9:
											vertical = "top";
											break;
										default:
											throw new BiffException(6, "Invalid TextAlignmentType val");
									}
									styles.writer.writeAttribute("draw", "textarea-vertical-align", vertical);
									String horizontal = "justify";
									switch (format.horizontalAlignment()) {
										case 1:
											horizontal = "center";
											break;
										case 6:
											break;
										case 7:
											horizontal = "left";
											break;
										case 8:
											horizontal = "right";
											break;
										default:
											throw new BiffException(6, "Invalid TextAlignmentType val");
									}
									styles.writer.writeAttribute("draw", "textarea-horizontal-align", horizontal);
								}
							}
						}
						// Fill, stroke and padding are skipped for type 5, which the
						// embedded-object writer treats as charts.
						if (shape.type() != 5) {
							FillFormat fill = shape.fill();
							if (fill.imageData() != null) {
								if (fill.fillType() == 4) {
									styles.writer.writeAttribute("draw", "fill", "bitmap");
								}
								// The fill image name uses the shape index plus the sheet index
								// plus one. Example: shape 2 on sheet 1 gives index 4.
								int o = shape.parent.sheet.index;
								Strings.writeIndexedAttribute("D", shape.index() + o + 1, styles.writer, "draw", "fill-image-name");
								if (!shape.isTiled()) {
									styles.writer.writeAttribute("style", "repeat", "stretch");
								}
							} else {
								// Fill type 1 writes no fill and type 2 a solid fill with the
								// foreground color; other fill types add no fill attribute.
								int fillType = fill.fillType();
								if (fillType != 1) {
									if (fillType == 2) {
										styles.writer.writeAttribute("draw", "fill", "solid");
										styles.writer.writeAttribute("draw", "fill-color", OdfUtils.colorString(fill.foreColor().rgb()));
									}
								} else {
									styles.writer.writeAttribute("draw", "fill", "none");
								}
							}
							OutlineFormat line = shape.outline().line();
							// Line type 1 means no stroke; anything else writes a solid stroke
							// with its width converted to inches and its opacity scaled to a
							// percentage.
							if (line.lineType() != 1) {
								styles.writer.writeAttribute("draw", "stroke", "solid");
								styles.writer.writeAttribute("svg", "stroke-width", OdfUtils.lengthInches(ByteUtils.unitsPerInch(), (int) line.weight()));
								styles.writer.writeAttribute("svg", "stroke-color", OdfUtils.colorString(line.colorValue()));
								styles.writer.writeAttribute("svg", "stroke-opacity", NumberText.format(line.opacity() * 100.0) + "%");
							} else {
								styles.writer.writeAttribute("draw", "stroke", "none");
							}
							TextFrame v = shape.textFrame;
							// Padding is written only when a text frame exists and its insets are
							// not the defaults; inside this branch the frame is non-null, so every
							// inset comes from its body properties. Auto-grow is then switched
							// off.
							if ((v != null ? !v.bodyProperties().usesDefaultInsets() : false)) {
								styles.writer.writeAttribute("fo", "padding-top", OdfUtils.lengthInches(ByteUtils.unitsPerInch(), shape.textFrame != null ? shape.textFrame.bodyProperties().topInset : 3886200));
								styles.writer.writeAttribute("fo", "padding-bottom", OdfUtils.lengthInches(ByteUtils.unitsPerInch(), shape.textFrame != null ? shape.textFrame.bodyProperties().bottomInset : 3886200));
								styles.writer.writeAttribute("fo", "padding-left", OdfUtils.lengthInches(ByteUtils.unitsPerInch(), shape.textFrame != null ? shape.textFrame.bodyProperties().leftInset : 91440));
								styles.writer.writeAttribute("fo", "padding-right", OdfUtils.lengthInches(ByteUtils.unitsPerInch(), shape.textFrame != null ? shape.textFrame.bodyProperties().rightInset : 91440));
								styles.writer.writeAttribute("draw", "auto-grow-width", "false");
								styles.writer.writeAttribute("draw", "auto-grow-height", "false");
							}
						}
						styles.writer.endElement();
						if (drawing.shape.type() != 5) {
							// Paragraph styles are written after graphic-properties is closed but
							// before style:style is, so they sit inside the shape's graphic style.
							styles.writeParagraphStyles(drawing.shape.textBody().paragraphs(), new CellStyle(drawing.shape.parent.sheets));
						}
						styles.writer.endElement();
					}
				}
			}
		}
		// Closes office:automatic-styles; the body follows.
		f.endElement();
		xmlWriter.writeStart(null, "office:body");
		xmlWriter.writeStart(null, "office:spreadsheet");
		// Workbook structure protection writes a key only when digestString yields one, either
		// from the password or from a stored 20-byte hash.
		if (document.sheets.isProtected()) {
			xmlWriter.writeAttribute("table:structure-protected", "true");
			WorkbookProtection protection = document.sheets.protection;
			String s5 = digestString(protection.password, protection.passwordHash);
			if (!StringUtils.isEmpty(s5)) {
				xmlWriter.writeAttribute("table:protection-key", s5);
			}
		}
		// Each table gets a cell cursor, and a shape cursor plus an open row block only when the
		// sheet has shapes; the finally block releases exactly what was opened even if writing
		// throws.
		for (int m = 0; m < context.sheetContexts.size(); m++) {
			SheetBodyWriter body = new SheetBodyWriter((SheetContext) context.sheetContexts.get(m));
			OdfXmlWriter writer = xmlWriter;
			ConditionalFormats shapes = body.sheet.shapes;
			boolean flag = shapes != null && shapes.count() > 0;
			try {
				body.cells.cellCursor = new CellCursor(body.cells, 16383);
				if (flag) {
					body.cells.shapeCursor = new ShapeCursor(body.cells, 16383);
					body.cells.rowBlock.open(0, false);
				}
				body.writer = writer;
				writer.writeStart(null, "table:table");
				writer.writeAttribute("table", "name", body.context.tableName);
				writer.writeAttribute("table", "style-name", "ta" + (body.context.sheet.index + 1));
				writer.writeAttribute("table", "print", body.context.printFlag);
				SheetProtection protection = body.context.sheet.protection;
				if (protection != null && !protection.disabled) {
					writer.writeAttribute("table:protected", "true");
					// Sheet protection passes no password, so the key can only come from the
					// stored hash.
					String s6 = digestString(null, body.context.sheet.protection.passwordHash);
					if (!StringUtils.isEmpty(s6)) {
						writer.writeAttribute("table:protection-key", s6);
					}
				}
				String s3 = body.context.sheet.pageSetup().printArea();
				if (s3 != null && !"".equals(s3)) {
					writer.writeAttribute("table", "print-ranges", OdfUtils.printRangeAddress(s3, body.context.tableName));
				}
				writer.writeStart(null, "office:forms");
				writer.writeAttribute("form", "automatic-focus", "false");
				writer.writeAttribute("form", "apply-design-mode", "false");
				writer.endElement();
				// Columns must come before rows, because the table element's children follow that
				// order.
				body.writeColumns();
				body.writeRows();
				writer.endElement();
			} finally {
				body.cells.releaseCellCursor();
				if (flag) {
					body.cells.releaseShapeCursor();
					body.cells.rowBlock.close();
				}
			}
		}

		// Named expressions drop a leading '=' and skip empty formulas. Built-in types 6, 7 and 13
		// get fixed names with the sheet number. Because writeContent restores names only after
		// this method returns, sheet-scoped names appear here with their "_<sheet number>" suffix.
		DefinedNameRecords p = document.sheets.definedNames;
		if (p.count() != 0) {
			xmlWriter.writeStart(null, "table:named-expressions");
			for (int n = 0; n < p.count(); n++) {
				DefinedNameRecord name = p.nameAt(n);
				String s2 = OdfUtils.formulaText(document.sheets, name);
				if (s2 != null && !"".equals(s2) && s2.charAt(0) == '=') {
					s2 = s2.substring(1);
				}
				if (!StringUtils.isEmpty(s2)) {
					xmlWriter.writeStart(null, "table:named-expression");
					String s7;
					if (name.builtInType == 6) {
						s7 = (new StringBuilder()).append("Excel_BuiltIn_Print_Area_").append(name.info.sheetNumber).toString();
					} else if (name.builtInType == 7) {
						s7 = (new StringBuilder()).append("Excel_BuiltIn_Print_Titles_").append(name.info.sheetNumber).toString();
					} else if (name.builtInType == 13) {
						s7 = (new StringBuilder()).append("Excel_BuiltIn__FilterDatabase_").append(name.info.sheetNumber).toString();
					} else {
						s7 = name.info.text;
					}
					xmlWriter.writeAttribute("table", "name", s7);
					// The base cell is $A$1 on the name's sheet: sheet number minus one, or, for
					// workbook-level names, sheetIndex() clamped to 0 when out of range. Example:
					// sheet number 0 and sheetIndex 5 in a three-sheet workbook use sheet 0.
					int i2 = name.info.sheetNumber - 1;
					if (i2 < 0) {
						i2 = name.sheetIndex();
						if (i2 < 0 || i2 >= document.sheets.count()) {
							i2 = 0;
						}
					}
					WorkbookSheet baseSheet = document.sheets.sheetAt(i2);
					xmlWriter.writeAttribute("table", "base-cell-address", Strings.concatToString(Strings.startBuilder("$"), baseSheet.name, ".$A$1"));
					xmlWriter.writeAttribute("table", "expression", s2);
					xmlWriter.endElement();
				}
			}

			xmlWriter.endElement();
		}
		// The database-ranges wrapper is opened on the first sheet with an auto-filter and closed
		// only if it was opened.
		boolean flag1 = false;
		for (int i2 = 0; i2 < context.sheetContexts.size(); i2++) {
			SheetContext sheetContext = (SheetContext) context.sheetContexts.get(i2);
			if (!sheetContext.sheet.hasAutoFilter()) {
				continue;
			}
			if (!flag1) {
				xmlWriter.writeStart(null, "table:database-ranges");
				flag1 = true;
			}
			xmlWriter.writeStart(null, "table:database-range");
			// The filter range is split on ':'; a single-cell range reuses its one part for both
			// ends. Example: "A1:C10" on Sheet1 gives "Sheet1.A1:Sheet1.C10".
			String[] as = StringUtils.split(sheetContext.sheet.autoFilter().range.toAddress(1048575, 16383, false), ':');
			StringBuilder stringbuilder = (new StringBuilder()).append(sheetContext.sheet.name).append('.').append(as[0]).append(':').append(sheetContext.sheet.name).append('.');
			if (as.length > 1) {
				stringbuilder.append(as[1]);
			} else {
				stringbuilder.append(as[0]);
			}
			xmlWriter.writeAttribute("table:target-range-address", ByteUtil2.stringOf(stringbuilder));
			xmlWriter.writeAttribute("table:display-filter-buttons", "true");
			xmlWriter.endElement();
		}

		if (flag1) {
			xmlWriter.endElement();
		}
		// These close office:spreadsheet, office:body and office:document-content; finishing the
		// output completes the entry.
		xmlWriter.endElement();
		xmlWriter.endElement();
		xmlWriter.endElement();
		xmlWriter.endDocument();
		xmlWriter.output.finish();
	}

	/**
	 * Writes the package entries each sheet's drawings need. Type 5 shapes go to writeChart; type
	 * 6 shapes write a picture fill to its own path; type 8 pictures are written once per image id
	 * under "Pictures/"; type 24 OLE objects write their data and a replacement image. Pictures
	 * and OLE replacements share the written map, so one image id is stored once. Any throwable is
	 * rethrown unchanged.
	 */
	public void writeEmbeddedObjects() {
		try {
			HashMap written = new HashMap<>();
			ConditionalFormats d = context.workbook.sheets;
			if (d != null && d.count() > 0) {
				for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) context.workbook.sheets) {
					if (sheet.drawings() == null || sheet.drawings().count() <= 0) {
						continue;
					}
					for (DrawingObject shape : (Iterable<DrawingObject>) sheet.drawings()) {
						int type = shape.type();
						if (type == 5) {
							writeChart((ChartShape) shape);
						} else if (type == 6) {
							FillFormat fill = shape.fill();
							if (fill.fillType() == 4) {
								PictureFill picture = fill.picture();
								if (picture.data() != null) {
									String path = picture.path;
									writeEntry(path, fill.imageData());
									ByteUtil2.addTo(manifestEntries, new ManifestEntry("image/jpeg", path));
								}
							}
						} else if (type == 8) {
							PictureProperty picture = (PictureProperty) shape;
							if (picture.imageData() == null || written.get(picture.imageId()) != null) {
								continue;
							}
							String path = Strings.startBuilder("Pictures/").append(picture.imageId()).append(ImageUtils.extension(picture.imageType())).toString();
							writeEntry(path, picture.imageData());
							ByteUtil2.addTo(manifestEntries, new ManifestEntry("image/jpeg", path));
							written.put(picture.imageId(), Boolean.TRUE);
						} else if (type == 24) {
							OleObject ole = (OleObject) shape;
							String path = Strings.startBuilder("MSO_OLE_OBJ").append(NumberFormat2.hexString(ole.objectId)).toString();
							byte[] data = ole.data;
							MemoryStream stream;
							boolean unpacked;
							// an embedded ODF package is copied entry by entry
							if (data != null && PackageDetector.isZipPackage(stream = new MemoryStream(data))) {
								// OLE data that is itself a zip package is unpacked: each
								// non-directory entry except its manifest is copied under "<object
								// path>/" and listed as text/xml, and the object folder is then
								// listed as an OpenDocument text. Other data is stored as one
								// opaque OLE entry.
								ZipReader zip = new ZipReader(stream);
								for (Iterator iterator = zip.iterator(); iterator.hasNext();) {
									FileEntry entry = (FileEntry) iterator.next();
									if (!entry.directory && !"META-INF/manifest.xml".equals(entry.name)) {
										ByteStream input = zip.openEntry(entry);
										int size = (int) entry.size;
										byte[] bytes = new byte[size];
										EntryInputStream in = (EntryInputStream) input;
										int off = 0;
										// Reads until the declared size is filled or a read
										// returns nothing; the full declared size is written
										// either way.
										while (off < size) {
											int n = in.read(bytes, off, size - off);
											if (n <= 0) {
												break;
											}
											off += n;
										}
										in.source.close();
										FileEntry target = zipWriter.createEntry(Strings.joinBuilder(path, "/").append(entry.name).toString());
										target.time = DateTimeValue.now();
										zipWriter.putEntry(target);
										zipWriter.write(bytes, 0, size);
										zipWriter.zipStream.flush();
										ByteUtil2.addTo(manifestEntries, new ManifestEntry("text/xml", Strings.joinBuilder(path, "/").append(entry.name).toString()));
									}
								}
								stream.close();
								zip.archive.shutdown();
								unpacked = true;
							} else {
								unpacked = false;
							}
							if (!unpacked) {
								writeEntry(path, ole.data);
								ByteUtil2.addTo(manifestEntries, new ManifestEntry("application/vnd.sun.star.oleobject", path));
							} else {
								ByteUtil2.addTo(manifestEntries, new ManifestEntry("application/vnd.oasis.opendocument.text", path));
							}
							// The replacement image under "ObjectReplacements/Object <id>" is
							// written only for the first object with that image id.
							if (written.get(ole.imageId()) != null) {
								continue;
							}
							writeEntry(Strings.startBuilder("ObjectReplacements/Object ").append(ole.imageId()).toString(), ole.imageData());
							ByteUtil2.addTo(manifestEntries, new ManifestEntry("application/x-openoffice-wmf;windows_formatname=&quot;Image WMF&quot;",
									Strings.startBuilder("ObjectReplacements/Object ").append(ole.imageId()).toString()));
							written.put(ole.imageId(), Boolean.TRUE);
						}
					}
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Writes one chart as its own sub-document: manifest entries for its content and styles parts,
	 * a fixed styles.xml, and a folder entry typed as a chart. The chart size in inches is the
	 * shape size divided by the units per inch. The chart is recalculated before content.xml is
	 * written, and styles are registered in styleNames under keys that writeBody uses to refer to
	 * them.
	 */
	private void writeChart(ChartShape chart) throws IOException {
		String objectName = OdfUtils.chartObjectName(chart);
		String objectPath = Strings.concat("Object ", objectName);
		ByteUtil2.addTo(manifestEntries, new ManifestEntry("text/xml", Strings.concat(objectPath, "/content.xml")));
		ByteUtil2.addTo(manifestEntries, new ManifestEntry("text/xml", Strings.concat(objectPath, "/styles.xml")));
		String stylesPath = objectPath + "/styles.xml";
		Charset2 charset = Charset2.utf8();
		writeEntry(stylesPath, charset.toByteArray(charset.encoder()
				.encode("<office:document-styles xmlns:chart='urn:oasis:names:tc:opendocument:xmlns:chart:1.0' xmlns:office='urn:oasis:names:tc:opendocument:xmlns:office:1.0' xmlns:style='urn:oasis:names:tc:opendocument:xmlns:style:1.0' xmlns:table='urn:oasis:names:tc:opendocument:xmlns:table:1.0' xmlns:text='urn:oasis:names:tc:opendocument:xmlns:text:1.0' xmlns:draw='urn:oasis:names:tc:opendocument:xmlns:drawing:1.0' xmlns:fo='urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0' xmlns:number='urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0' xmlns:svg='urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0' xmlns:dr3d='urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0'><office:styles><style:default-style style:family='graphic'><style:graphic-properties draw:fill='solid' draw:fill-color='#4472c4' draw:opacity='100%' draw:stroke='solid' svg:stroke-width='0.01389in' svg:stroke-color='#2f528f' svg:stroke-opacity='100%' draw:stroke-linejoin='miter' svg:stroke-linecap='butt'/></style:default-style></office:styles></office:document-styles>")));
		ByteUtil2.addTo(manifestEntries, new ManifestEntry("application/vnd.oasis.opendocument.chart", Strings.concat(objectPath, "/")));
		ChartWriter cw = new ChartWriter(context, zipWriter, chart, objectName);
		cw.width = (double) cw.chartShape.width() / ByteUtils.unitsPerInch();
		cw.height = (double) cw.chartShape.height() / ByteUtils.unitsPerInch();
		Chart chartData = cw.chart;
		cw.chartType = chartData.type;
		cw.threeDimensional = chartData.is3D();
		// Recalculation has to come first so the axis formats and series data read below are
		// current; content.xml is then opened through openEntry on the shared zip.
		cw.chart.calculate(false, false);
		(cw.writer = openEntry(Strings.concatToString(new StringBuilder().append("Object "), cw.objectName, "/content.xml"), cw.zip)).startDocument();
		cw.writer.writeStart(null, "office:document-content");
		cw.writer.writeAttribute("xmlns", "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
		cw.writer.writeAttribute("xmlns", "style", "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
		cw.writer.writeAttribute("xmlns", "text", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
		cw.writer.writeAttribute("xmlns", "table", "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
		cw.writer.writeAttribute("xmlns", "draw", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
		cw.writer.writeAttribute("xmlns", "fo", "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
		cw.writer.writeAttribute("xmlns", "xlink", "http://www.w3.org/1999/xlink");
		cw.writer.writeAttribute("xmlns", "dc", "http://purl.org/dc/elements/1.1/");
		cw.writer.writeAttribute("xmlns", "meta", "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
		cw.writer.writeAttribute("xmlns", "number", "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
		cw.writer.writeAttribute("xmlns", "svg", "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
		cw.writer.writeAttribute("xmlns", "chart", "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
		cw.writer.writeAttribute("xmlns", "dr3d", "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
		cw.writer.writeAttribute("xmlns", "math", "http://www.w3.org/1998/Math/MathML");
		cw.writer.writeAttribute("xmlns", "form", "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
		cw.writer.writeAttribute("xmlns", "script", "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
		cw.writer.writeAttribute("xmlns", "ooo", "http://openoffice.org/2004/office");
		cw.writer.writeAttribute("xmlns", "ooow", "http://openoffice.org/2004/writer");
		cw.writer.writeAttribute("xmlns", "oooc", "http://openoffice.org/2004/calc");
		cw.writer.writeAttribute("xmlns", "dom", "http://www.w3.org/2001/xml-events");
		cw.writer.writeAttribute("xmlns", "xforms", "http://www.w3.org/2002/xforms");
		cw.writer.writeAttribute("xmlns", "xsd", "http://www.w3.org/2001/XMLSchema");
		cw.writer.writeAttribute("xmlns", "xsi", "http://www.w3.org/2001/XMLSchema-instance");
		cw.writer.writeAttribute("xmlns", "rpt", "http://openoffice.org/2005/report");
		cw.writer.writeAttribute("xmlns", "of", "urn:oasis:names:tc:opendocument:xmlns:of:1.2");
		cw.writer.writeAttribute("xmlns", "xhtml", "http://www.w3.org/1999/xhtml");
		cw.writer.writeAttribute("xmlns", "grddl", "http://www.w3.org/2003/g/data-view#");
		cw.writer.writeAttribute("xmlns", "tableooo", "http://openoffice.org/2009/table");
		cw.writer.writeAttribute("xmlns", "chartooo", "http://openoffice.org/2010/chart");
		cw.writer.writeAttribute("xmlns", "field", "urn:openoffice:names:experimental:ooo-ms-interop:xmlns:field:1.0");
		cw.writer.writeAttribute("office", "version", cw.context.version);
		cw.writer.writeStart(null, "office:automatic-styles");
		// Axis number styles are written first inside automatic-styles; the category and value
		// results are kept on the writer for later reference, while the depth-axis style, written
		// only for 3-D charts, is not stored.
		cw.categoryNumberStyle = cw.writeNumberStyle(cw.chart.categoryAxis.numberFormat());
		cw.valueNumberStyle = cw.writeNumberStyle(cw.chart.valueAxis.numberFormat());
		if (cw.chart.is3D()) {
			cw.writeNumberStyle(cw.chart.depthAxis().numberFormat());
		}

		// chart area
		FillStyle areaFill = cw.chart.chartArea.areaFormat().fill();
		LineFormat areaLine = cw.chart.chartArea.line();
		cw.chart.chartArea.areaFormat().shadow().fill();
		cw.writer.writeStart(null, "style:style");
		// Each chart style pre-increments styleCounter, is named "ch" plus the counter, and
		// putNumbered records that name under a key for writeBody. Example: if the counter starts
		// at 0, the chart area becomes ch1.
		Strings.writeCountedAttribute(Strings.startBuilder("ch"), ++cw.styleCounter, cw.writer, "style", "name");
		cw.writer.writeAttribute("style", "family", "chart");
		cw.writeGraphicProperties(areaFill, areaLine, cw.chart.chartArea.areaFormat().shadow());
		cw.writer.endElement();
		Strings.putNumbered(Strings.startBuilder("ch"), cw.styleCounter, cw.styleNames, cw.chartAreaKey);
		cw.writeTitleStyle(cw.chart.title(), cw.titleKey);

		Chart legendOwner = cw.chart;
		// The legend style is written only when the chart has a legend, and auto-position is set
		// only for an automatic layout.
		if (legendOwner.hasLegend) {
			ChartArea legend = legendOwner.legend();
			FillStyle legendFill = legend.areaFormat().fill();
			LineFormat legendLine = legend.line();
			FontState legendFont = legend.font();
			cw.writer.writeStart(null, "style:style");
			Strings.writeCountedAttribute(Strings.startBuilder("ch"), ++cw.styleCounter, cw.writer, "style", "name");
			cw.writer.writeAttribute("style", "family", "chart");
			if (cw.chart.legend().isAutoLayout()) {
				cw.writer.writeStart(null, "style:chart-properties");
				cw.writer.writeAttribute("chart", "auto-position", "true");
				cw.writer.endElement();
			}
			cw.writeGraphicProperties(legendFill, legendLine, legend.areaFormat().shadow());
			cw.writeTextProperties(legendFont);
			cw.writer.endElement();
			Strings.putNumbered(Strings.startBuilder("ch"), cw.styleCounter, cw.styleNames, cw.legendKey);
		}

		// plot area
		ChartArea plotArea = cw.chart.plotArea;
		cw.writer.writeStart(null, "style:style");
		Strings.writeCountedAttribute(Strings.startBuilder("ch"), ++cw.styleCounter, cw.writer, "style", "name");
		cw.writer.writeAttribute("style", "family", "chart");
		cw.writer.writeStart(null, "style:chart-properties");
		int chartKind = cw.chart.type;
		// Each chart-properties flag below is set from a fixed set of chart type codes; percentage
		// and stacked are mutually exclusive, because stacked is only checked when percentage was
		// not set.
		if (chartKind == 34 || chartKind == 17 || chartKind == 56) {
			cw.writer.writeAttribute("chart", "deep", "true");
		}
		if (OdfUtils.isSmooth(cw.chartType)) {
			cw.writer.writeAttribute("chart", "interpolation", "cubic-spline");
		}
		boolean flag = false;
		switch (cw.chartType) {
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
				flag = true;
				break;
		}
		if (flag) {
			cw.writer.writeAttribute("chart", "solid-type", "cylinder");
		}
		boolean flag1 = false;
		switch (cw.chartType) {
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 24:
			case 25:
			case 26:
			case 31:
			case 32:
			case 33:
			case 53:
			case 54:
			case 55:
				flag1 = true;
				break;
		}
		if (flag1) {
			cw.writer.writeAttribute("chart", "vertical", "true");
			cw.writer.writeAttribute("chart", "connect-bars", "false");
		}
		boolean flag2 = false;
		switch (cw.chartType) {
			case 2:
			case 5:
			case 8:
			case 11:
			case 16:
			case 20:
			case 23:
			case 26:
			case 30:
			case 33:
			case 39:
			case 42:
			case 52:
			case 55:
				flag2 = true;
				break;
		}
		if (flag2) {
			cw.writer.writeAttribute("chart", "percentage", "true");
		} else {
			boolean flag3 = false;
			switch (cw.chartType) {
				case 1:
				case 2:
				case 4:
				case 5:
				case 7:
				case 8:
				case 10:
				case 11:
				case 15:
				case 16:
				case 19:
				case 23:
				case 25:
				case 26:
				case 29:
				case 30:
				case 32:
				case 33:
				case 38:
				case 39:
				case 41:
				case 42:
				case 51:
				case 52:
				case 54:
				case 55:
					flag3 = true;
					break;
			}
			if (flag3) {
				cw.writer.writeAttribute("chart", "stacked", "true");
			}
		}
		// Types 65 to 68 get candle-stick rendering, and 67 and 68 also get stock-with-volume.
		switch (cw.chartType) {
			case 65:
			case 66:
				cw.writer.writeAttribute("chart", "japanese-candle-stick", "true");
				break;

			case 67:
			case 68:
				cw.writer.writeAttribute("chart", "japanese-candle-stick", "true");
				cw.writer.writeAttribute("chart", "stock-with-volume", "true");
				break;
		}
		// Empty cells leave gaps and hidden cells are excluded for every chart; 3-D charts also
		// record whether their axes are right-angled.
		cw.writer.writeAttribute("chart", "treat-empty-cells", "leave-gap");
		cw.writer.writeAttribute("chart", "include-hidden-cells", "false");
		if (cw.chart.is3D()) {
			cw.writer.writeAttribute("chart", "three-dimensional", "true");
			cw.writer.writeAttribute("chart", "right-angled-axes", Boolean.toString(cw.chart.rightAngleAxes).toLowerCase());
		}
		cw.writer.endElement();
		cw.writeGraphicProperties(cw.chart.plotArea.areaFormat().fill(), cw.chart.plotArea.line(), plotArea.areaFormat().shadow());
		cw.writer.endElement();
		Strings.putNumbered(Strings.startBuilder("ch"), cw.styleCounter, cw.styleNames, cw.plotAreaKey);

		Chart axes = cw.chart;
		ChartAxis categoryAxis = axes.categoryAxis;
		ChartAxis valueAxis = axes.valueAxis;
		ChartAxis secondaryValueAxis = axes.secondaryValueAxis;
		ChartAxis secondaryCategoryAxis = axes.secondaryCategoryAxis;
		ChartAxis seriesAxis = axes.seriesAxis;
		// Axis styles are written only for visible axes, except that the value axis is also
		// written when OdfUtils.alwaysHasValueAxis says the chart type needs one. Gridlines whose
		// line type is 2 get no style, and each axis title gets its own style.
		if (categoryAxis.visible) {
			cw.writeCategoryAxisStyle(categoryAxis, cw.categoryAxisKey);
			if (categoryAxis.majorGridlines().lineType() != 2) {
				cw.writeLineStyle(categoryAxis.majorGridlines(), cw.categoryMajorGridKey, true);
			}
			if (categoryAxis.minorGridlines().lineType() != 2) {
				cw.writeLineStyle(categoryAxis.minorGridlines(), cw.categoryMinorGridKey, true);
			}
			cw.writeTitleStyle(categoryAxis.title(), cw.categoryTitleKey);
		}
		if (valueAxis.visible || OdfUtils.alwaysHasValueAxis(cw.chartType)) {
			cw.writeValueAxisStyle(valueAxis, cw.valueAxisKey, false);
			if (valueAxis.majorGridlines().lineType() != 2) {
				cw.writeLineStyle(valueAxis.majorGridlines(), cw.valueMajorGridKey, true);
			}
			if (valueAxis.minorGridlines().lineType() != 2) {
				cw.writeLineStyle(valueAxis.minorGridlines(), cw.valueMinorGridKey, true);
			}
			cw.writeTitleStyle(valueAxis.title(), cw.valueTitleKey);
		}
		if (secondaryValueAxis != null && secondaryValueAxis.visible) {
			cw.writeValueAxisStyle(secondaryValueAxis, cw.secondaryValueAxisKey, false);
			if (secondaryValueAxis.majorGridlines().lineType() != 2) {
				cw.writeLineStyle(secondaryValueAxis.majorGridlines(), cw.valueMajorGridKey, true);
			}
			if (secondaryValueAxis.minorGridlines().lineType() != 2) {
				cw.writeLineStyle(secondaryValueAxis.minorGridlines(), cw.valueMinorGridKey, true);
			}
			cw.writeTitleStyle(secondaryValueAxis.title(), cw.secondaryValueTitleKey);
		}
		if (secondaryCategoryAxis.visible) {
			cw.writeCategoryAxisStyle(secondaryCategoryAxis, cw.secondaryCategoryAxisKey);
			if (secondaryCategoryAxis.majorGridlines().lineType() != 2) {
				cw.writeLineStyle(secondaryCategoryAxis.majorGridlines(), cw.secondaryCategoryMajorGridKey, true);
			}
			if (secondaryCategoryAxis.minorGridlines().lineType() != 2) {
				cw.writeLineStyle(secondaryCategoryAxis.minorGridlines(), cw.secondaryCategoryMinorGridKey, true);
			}
			cw.writeTitleStyle(secondaryCategoryAxis.title(), cw.secondaryCategoryTitleKey);
		}
		if (seriesAxis.visible) {
			cw.writeValueAxisStyle(seriesAxis, cw.seriesAxisKey, true);
			if (seriesAxis.majorGridlines().lineType() != 2) {
				cw.writeLineStyle(seriesAxis.majorGridlines(), cw.seriesMajorGridKey, true);
			}
			if (seriesAxis.minorGridlines().lineType() != 2) {
				cw.writeLineStyle(seriesAxis.minorGridlines(), cw.seriesMinorGridKey, true);
			}
			cw.writeTitleStyle(seriesAxis.title(), cw.seriesTitleKey);
		}

		// One style per series is stored under seriesKeyPrefix plus the series index.
		for (int k1 = 0; k1 < cw.chart.series.count(); k1++) {
			ChartSeries series = cw.chart.series.seriesAt(k1);
			cw.writer.writeStart(null, "style:style");
			Strings.writeCountedAttribute(Strings.startBuilder("ch"), ++cw.styleCounter, cw.writer, "style", "name");
			cw.writer.writeAttribute("style", "family", "chart");
			cw.writer.writeStart(null, "style:chart-properties");
			if (series.angleOffset() != 0) {
				cw.writer.writeAttribute("chart", "angle-offset", Short.toString(series.angleOffset()));
			}
			if (series.explosion() != 0) {
				cw.writer.writeAttribute("chart", "pie-offset", Integer.toString(series.explosion()));
			}
			String s8 = null;
			switch (series.shapeType()) {
				case 1:
				case 2:
					s8 = "pyramid";
					break;

				case 3:
					s8 = "cylinder";
					break;

				case 4:
				case 5:
					s8 = "cone";
					break;
			}
			if (s8 != null) {
				cw.writer.writeAttribute("chart", "solid-type", s8);
			}
			// The marker style is read before updateMarker, so symbol-name reflects the style as
			// it was before the update; symbol sizes are then written from the updated marker.
			int markerStyle = series.marker().style;
			series.updateMarker();
			s8 = OdfUtils.symbolName(markerStyle);
			if (!"automatic".equals(s8)) {
				cw.writer.writeAttribute("chart", "symbol-name", s8);
			}
			if (series.marker().style != 5 && series.marker().style != 0) {
				cw.writer.writeAttribute("chart", "symbol-type", "named-symbol");
				// The marker size is divided by OdfUtils.pointsPerInch to give inches and
				// multiplied by 2.54 to give centimetres.
				cw.writer.writeAttribute("chart", "symbol-width", NumberText.format((double) series.marker().size / OdfUtils.pointsPerInch * 2.54) + "cm");
				cw.writer.writeAttribute("chart", "symbol-height", NumberText.format((double) series.marker().size / OdfUtils.pointsPerInch * 2.54) + "cm");
			}
			// Value and percent labels combine into one attribute; with neither set, no
			// data-label-number is written.
			if (series.dataLabels().showValue() && series.dataLabels().showPercent()) {
				cw.writer.writeAttribute("chart", "data-label-number", "value-and-percentage");
			} else if (series.dataLabels().showValue()) {
				cw.writer.writeAttribute("chart", "data-label-number", "value");
			} else if (series.dataLabels().showPercent()) {
				cw.writer.writeAttribute("chart", "data-label-number", "percentage");
			}
			// The label position is skipped for deleted labels and for position 9, and also when
			// ChartFormats returns null for the group's chart type.
			if (!series.dataLabels().deleted && series.dataLabels().position() != 9) {
				s8 = ChartFormats.labelPosition(series.dataLabels().position(), series.group.type);
				if (s8 != null) {
					cw.writer.writeAttribute("chart", "label-position", s8);
				}
			}
			if (series.dataLabels().hasSeparator() && series.dataLabels().separatorType != 0) {
				s8 = series.dataLabels().separator();
				cw.writer.writeStart(null, "chart:label-separator");
				cw.writer.writeStart(null, "text:p");
				cw.writer.text(s8);
				cw.writer.endElement();
				cw.writer.endElement();
			}
			cw.writer.endElement();
			cw.writeGraphicProperties(series.format().fill(), series.line(), series.format().shadow());
			cw.writer.endElement();
			cw.styleNames.put(cw.seriesKeyPrefix + k1, Strings.startBuilder("ch").append(cw.styleCounter).toString());
			DataPoints points = series.points();
			if (points != null && points.count() >= 1) {
				int count = points.count();
				DataPoint previous = null;
				// A data point gets its own style only when cw.differs reports a change from the
				// previous point; otherwise it shares the series style.
				for (int i1 = 0; i1 < count; i1++) {
					DataPoint point = points.pointAt(i1);
					// only points that differ from the previous one get a style
					if (cw.differs(previous, point)) {
						cw.writer.writeStart(null, "style:style");
						Strings.writeCountedAttribute(Strings.startBuilder("ch"), ++cw.styleCounter, cw.writer, "style", "name");
						cw.writer.writeAttribute("style", "family", "chart");
						if (point.explosion() != 0) {
							cw.writer.writeStart(null, "style:chart-properties");
							cw.writer.writeAttribute("chart", "pie-offset", ChartFormats.percentText(point.explosion()));
							cw.writer.endElement();
						}
						cw.writeGraphicProperties(point.format().fill(), point.line(), point.format().shadow());
						cw.writer.endElement();
						Strings.putNumbered(Strings.startBuilder("ch"), cw.styleCounter, cw.styleNames, cw.pointKeyPrefix + k1 + i1);
					}
					previous = point;
				}
			}
		}

		if (cw.chart.walls() != null) {
			cw.writer.writeStart(null, "style:style");
			Strings.writeCountedAttribute(Strings.startBuilder("ch"), ++cw.styleCounter, cw.writer, "style", "name");
			cw.writer.writeAttribute("style", "family", "chart");
			cw.writeGraphicProperties(cw.chart.walls().fill(), cw.chart.walls().line, cw.chart.walls().shadow());
			cw.writer.endElement();
			Strings.putNumbered(Strings.startBuilder("ch"), cw.styleCounter, cw.styleNames, cw.wallKey);
		}
		if (cw.chart.floor() != null) {
			cw.writer.writeStart(null, "style:style");
			Strings.writeCountedAttribute(Strings.startBuilder("ch"), ++cw.styleCounter, cw.writer, "style", "name");
			cw.writer.writeAttribute("style", "family", "chart");
			cw.writeGraphicProperties(cw.chart.floor().fill(), cw.chart.floor().line, cw.chart.floor().shadow());
			cw.writer.endElement();
			Strings.putNumbered(Strings.startBuilder("ch"), cw.styleCounter, cw.styleNames, cw.floorKey);
		}
		// Stock charts take up bars, down bars and high-low lines from the last chart group.
		if (ChartTypes.isStock(cw.chart.type)) {
			ChartGroupList groups = cw.chart.groups;
			ChartGroup group = groups.groupAt(groups.count() - 1);
			BarFormat upBars = group.upBars;
			if (upBars != null) {
				cw.writeBarStyle(cw.upBarsKey, upBars);
			}
			BarFormat downBars = group.downBars;
			if (downBars != null) {
				cw.writeBarStyle(cw.downBarsKey, downBars);
			}
			LineFormat highLowLines = group.highLowLines;
			if (highLowLines != null) {
				cw.writeLineStyle(highLowLines, cw.highLowKey, false);
			}
		}
		// Closes automatic-styles, writes the chart body using the recorded style names, then
		// closes the document and clears the chart's modified flag.
		cw.writer.endElement();
		cw.writeBody();
		cw.writer.endElement();
		cw.writer.endDocument();
		cw.writer.output.finish();
		cw.chart.modified = false;
	}

	/**
	 * Without a password, the package is written straight to the stream. With one, the plain
	 * package is first written to memory, its manifest is read back, and every part is copied into
	 * a new package. Non-folder parts are encrypted and stored uncompressed, thumbnails are
	 * dropped, and a new manifest is written. Any throwable is rethrown unchanged.
	 */
	@Override
	public void save(ByteStream i) {
		try {
			WorkbookSettings settings = document.settings;
			String s = settings.password;
			if (s != null && !"".equals(s)) {
				// write the plain package to memory, then copy it with encrypted parts
				MemoryStream buffer = new MemoryStream(0);
				writeContent(buffer);
				s = settings.password;
				ArrayList encrypted = new ArrayList<>();
				// The buffer is rewound so the reader starts at the first byte of the package just
				// written.
				buffer.seek(0L, 0);
				ZipReader zip = new ZipReader(buffer);
				try {
					ManifestReader reader = new ManifestReader();
					reader.read(zip);
					ArrayList entries = reader.entries;
					HashMap parts = reader.parts;
					// Entries are walked backwards so removing a thumbnail by index leaves the
					// indexes still to visit unchanged. Folder paths ending in "/" stay
					// unencrypted; every other entry records its plain size and gets encryption
					// settings that the new manifest will carry.
					for (int k1 = entries.size() - 1; k1 >= 0; k1--) {
						ManifestEntry entry = (ManifestEntry) entries.get(k1);
						entry.encryption = null;
						entry.size = -1;
						PackagePart part = (PackagePart) parts.get(entry.path);
						part.encryption = null;
						if (entry.path.startsWith("Thumbnails")) {
							entries.remove(k1);
							parts.put(entry.path, null);
						} else if (!entry.path.endsWith("/")) {
							EncryptionData encryption = entry.encryption = new EncryptionData("SHA1/1K", null, "Blowfish CFB", null, "PBKDF2", 16, 1024, null, "SHA1", 20);
							entry.size = part.bytes().length;
							part.encryption = encryption;
							encrypted.add(entry.path);
							encrypted.size();
						}
					}

					ZipPackageWriter out = new ZipPackageWriter(i);
					out.zipStream.setLevel(2);
					for (Iterator iterator = zip.iterator(); iterator.hasNext();) {
						FileEntry source = (FileEntry) iterator.next();
						// Thumbnails and the old manifest are not copied; the rewritten manifest
						// goes in at the end.
						if (!source.name.startsWith("Thumbnails") && !"META-INF/manifest.xml".equals(source.name)) {
							FileEntry target;
							if (!encrypted.contains(source.name)) {
								target = out.createEntry(source.name);
								target.time = DateTimeValue.now();
								out.putEntry(target);
								EntryInputStream in = (EntryInputStream) zip.openEntry(source);
								// Unencrypted parts are copied in 1024-byte chunks until a read
								// returns nothing.
								byte[] chunk = new byte[1024];
								int read;
								while ((read = in.read(chunk, 0, 1024)) > 0) {
									out.write(chunk, 0, read);
								}
							} else {
								byte[] data = ((PackagePart) parts.get(source.name)).encrypt(s);
								target = out.createEntry(source.name);
								target.time = DateTimeValue.now();
								// encrypted parts are stored uncompressed
								target.method = 0;
								// Because the encrypted bytes are stored, their size and CRC-32
								// are set on the entry before putEntry so the entry header can
								// carry them.
								target.compressedSize = data.length;
								CRC32 crc32 = new CRC32();
								crc32.update(data);
								target.crc = crc32.getValue();
								out.putEntry(target);
								out.write(data, 0, data.length);
							}
							out.zipStream.closeEntry();
						}
					}

					// The new manifest keeps the namespace and version read from the original and
					// lists the updated entries, now without thumbnails.
					ManifestWriter manifest = new ManifestWriter(reader.namespace, reader.version);
					manifest.entries = entries;
					manifest.write(out);
					out.finish();
				} finally {
					zip.archive.shutdown();
				}
				return;
			}
			writeContent(i);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Closing the exporter is the same as disposing it.
	 */
	@Override
	public void close() {
		dispose();
	}

	/**
	 * Releases the shared context and drops every reference; the null check makes a second call
	 * harmless, but the exporter cannot save again afterwards.
	 */
	@Override
	public void dispose() {
		NumberFormatter current = this.context;
		if (current != null) {
			current.release();
		}
		context = null;
		manifestEntries = null;
		document = null;
		xmlWriter = null;
		zipWriter = null;
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at each call site, so callers need no throws clause;
		// at run time the cast has no effect and the original throwable propagates as it is. The
		// RuntimeException return type lets callers write "throw sneakyThrow(t)".
		throw (T) thrown;
	}
}
