/*
 * Holds one spreadsheet: its sheet list (a Workbook2), calculation settings, package parts and
 * document properties, and drives loading, saving, formula conversion and disposal. A save goes
 * through saveAs. It copies fileFormat into the options, can refresh chart series caches, and
 * renumbers the sheets. It then picks a target version and calls setVersion, which rewrites every
 * stored formula through writeBook when the format family changes; an exporter then writes the
 * stream and queued post-save actions run. The field state holds the current family (1 for Office
 * Open XML) and decides which token writer createWriter hands out. recalcCachedFormulas and
 * recalcFormulas compile formulas held as text into tokens once, guarded by
 * calcSettings.recalculated, and dispose releases everything once.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Workbook implements Disposable
{
	/**
	 * Read only by getDisplayName, which XORs every byte with 0x4b and decodes the result as UTF-8
	 * before filling in the "${P}" placeholder.
	 */
	public static byte[] scrambledBytes = {14, 61, 42, 39, 62, 42, 63, 34, 36, 37, 107, 4, 37, 39, 50, 101, 107, 8, 57, 46, 42, 63, 46, 47, 107, 60, 34, 63, 35, 107, 111, 48, 27, 54, 101, 8, 36, 59, 50, 57, 34, 44, 35, 63, 107, 121, 123, 123, 120, 107, 102, 107, 121, 123, 122, 125, 107, 10, 56, 59, 36, 56, 46, 107, 27, 63, 50, 107, 7, 63, 47, 101};

	public BookLayout layout;

	public BookCache cache;

	public BookListener listener;

	public String filePath;

	/**
	 * Created on first call to getHelper and set back to null by dispose.
	 */
	public ChildList2 helper;

	/**
	 * removeDigitalSignatures does nothing unless this is non-null and holds at least one part.
	 */
	public PartCollection packageParts;

	public boolean flagged;

	public BookSupport support;

	/**
	 * Content types and relationships of the package; removeDigitalSignatures filters its
	 * overrides and relationships, dispose disposes it, and reset drops it.
	 */
	public ZipArchive contentTypes = null;

	/**
	 * The name of the file
	 */
	public String fileName = "";

	/**
	 * Created by both constructors and set to null by dispose.
	 */
	public ThemeProvider options = null;

	/**
	 * Set to true by markModified; no method here sets it back to false.
	 */
	public boolean dirty = false;

	/**
	 * File format version
	 */
	public int fileFormat = 6;

	/**
	 * Format family of the workbook; 1 when isOoxml() is true.
	 */
	public int state = 1;

	/**
	 * A raw map dropped by dispose.
	 */
	public HashMap attributes = new HashMap<>();

	public DocumentProperties customProperties;

	/** Random numbers of RAND(), made on first use. */
	public java.util.Random random;

	/** Hooks for hyperlinks and functions the engine does not know. */
	public final Extensions extensions = new Extensions();

	/**
	 * Set as the last step of dispose, so a second dispose returns at once and checkEditable
	 * starts throwing; if dispose throws midway, the flag stays false.
	 */
	public boolean disposed = false;

	/**
	 * Settings relevant to the calculation.
	 */
	public RenderSettings calcSettings;

	/**
	 * One counter shared by all instances; being atomic, books built on different threads still
	 * get distinct ids, and the first book gets 1.
	 */
	private static final java.util.concurrent.atomic.AtomicInteger ids = new java.util.concurrent.atomic.AtomicInteger();

	/** Tells workbooks apart, e.g. the two books of a copy. */
	public final int id = ids.incrementAndGet();

	/** The metrics of the default font (set with the default column width), for drawings outside charts. */
	public FontDesignMetrics defaultFontMetrics;

	/** Whether the byte-counting text functions (MIDB, REPLACEB) count bytes; otherwise they act as MID and REPLACE. */
	public boolean byteFunctions;

	/** Whether only part of the book was read (its document properties): its charts are left as read. */
	public boolean subsetted;

	public boolean isSubsetted()
	{
		return subsetted;
	}

	/** Whether formulas are held in the Office Open XML layout (4-byte length header, wide references). */
	public boolean isArrayFormula()
	{
		return isOoxml();
	}

	/** The binary (xls) family, whose pivot table layout differs (as WorkbookSheet.isCompatMode). */
	public boolean isCompatMode()
	{
		return !isOoxml();
	}

	/** Run once the book has been written, e.g. to map back name indexes reordered for saving. */
	public final ArrayList<Runnable> postSaveActions = new ArrayList<>();

	/**
	 * Actions run in insertion order only after the exporter has saved and closed, then the list
	 * is emptied; if exporting throws, they stay queued for the next save.
	 */
	public void addPostSaveAction(Runnable action)
	{
		postSaveActions.add(action);
	}

	/**
	 * Sheets and book-wide collections live here and most methods delegate to it; reset swaps in a
	 * new one and dispose sets it to null.
	 */
	public Workbook2 sheetList;

	/**
	 * Builds an empty book in format 6: FormatVersions.resolve maps format 6 and the current state
	 * (initially 1) to the family kept in state. Unlike the file-reading constructor, this one
	 * creates calcSettings and passes false to Workbook2.
	 */
	public Workbook()
	{
		fileFormat = 6;
		state = FormatVersions.resolve(6, state, false);
		calcSettings = new RenderSettings(this, null, null);
		sheetList = new Workbook2(this, false);
		options = new ThemeProvider();
	}

	public int size()
	{
		return sheetList.size();
	}

	public void clear()
	{
		sheetList.clear();
	}

	/** Adds a sheet and returns its position. */
	public int add()
	{
		return sheetList.addSheet();
	}

	public WorkbookSheet get(int index)
	{
		return sheetList.getSheetAt(index);
	}

	public StyleCollection getStyles()
	{
		return sheetList.getStyles();
	}

	public NameCollection getDefinedNames()
	{
		return sheetList.getDefinedNames();
	}

	/**
	 * Compiles every formula cell whose tokens are still text, walking sheets and cells from last
	 * to first; a cell the sheet index no longer maps to this object is removed from the store
	 * instead. Ends by marking the book recalculated, which stops recalcCachedFormulas from
	 * repeating the pass.
	 */
	public void recalcFormulas(FormulaParser2 formulaParser)
	{
		formulaParser.mode = 1;
		int j = sheetList.count() - 1;
		while (j > -1)
		{
			Worksheet worksheet = sheetList.getSheetAt(j).sheet;
			// With Config2.useParser set, the parser is told which sheet owns each formula before
			// the cells of that sheet are compiled.
			if (Config2.useParser)
			{
				formulaParser.currentClass = sheetList.getSheetAt(j);
			}
			CellStore rowStore = worksheet.cellStore;
			// Sheets with no cells are skipped without reading their store.
			if (rowStore.cellCount >= 1)
			{
				int i = rowStore.size - 1;
				while (i > -1)
				{
					FormulaCellValue cell = rowStore.cells[i];
					if (cell != null && cell.isFormula())
					{
						CellHandle indexedCell = worksheet.getExistingCell(cell.row, cell.col);
						// Compiles only when getExistingCell returns a handle whose value is this
						// very object (reference equality); otherwise the stored value is stale
						// and is removed at index i.
						if (indexedCell != null && indexedCell.cellData.value == cell && cell.isFormula())
						{
							formulaParser.owner = cell;
							formulaParser.curRow = cell.row;
							formulaParser.curCol = cell.col;
							// prepare may return a different parser; it replaces formulaParser, so
							// the remaining cells of every sheet use it.
							formulaParser = CanvasUtil.prepare(cell.bytes, formulaParser);
							// toText gives the formula text or null; a null text and a parse that
							// yields null both fall back to compiling EvalError.DEFAULT, so the
							// cell gets an error formula rather than null from parse.
							String value = CanvasUtil.toText(cell.bytes);
							if (value != null)
							{
								cell.bytes = formulaParser.parse(value, false);
								if (cell.bytes == null)
								{
									cell.bytes = formulaParser.compile(EvalError.DEFAULT, null, false);
								}
							}
							else
							{
								cell.bytes = formulaParser.compile(EvalError.DEFAULT, null, false);
							}
							// Masking with 127 clears bit 0x80, the same bit recalcCachedFormulas
							// tests to find formulas still held as text.
							cell.flags &= 127;
						}
						else
						{
							rowStore.remove(i);
						}
					}
					i--;
				}
			}
			j--;
		}
		calcSettings.recalculated = true;
	}

	/**
	 * Converts every stored formula to the token layout of writer and formulaParser in four
	 * stages. It re-prefixes external name formulas, rebinds named drawings to a name reference,
	 * then runs a RecordVisitor over all formulas through visitFormulas. Last, if hasRevisionLog
	 * reports a log, it loads the stored revision log when needed and visits its records too.
	 * setVersion calls it when the format family changes.
	 */
	public final void writeBook(BaseCodeReader writer, FormulaParser2 formulaParser)
	{
		byte[] raw = null;
		byte[] array = null;
		// External name formulas switch between a 2-byte and a 4-byte length prefix
		Iterator enumerator = sheetList.supportingBooks.iterator();
		while (enumerator.hasNext())
		{
			SupportingBook definedNamesList = (SupportingBook) enumerator.next();
			ArrayList names = definedNamesList.names;
			if (names != null && names.size() > 0)
			{
				Iterator enumerator2 = definedNamesList.names.iterator();
				while (enumerator2.hasNext())
				{
					BoundName definedName = (BoundName) enumerator2.next();
					DefinedNameInfo record = definedName.record;
					raw = record.data;
					// Name data of two bytes or less is left as it is.
					if (raw != null && raw.length > 2)
					{
						// toBiff shrinks the 4-byte length prefix to 2 bytes: with 10 in the first
						// four bytes, array gets 12 bytes, keeps raw[0..1] and copies raw[4..13]
						// to array[2..11]. The other way a 16-bit length of 10 gives 14 bytes with
						// tokens copied from raw[2] to array[4], and array[2..3] stay zero.
						if (formulaParser.toBiff)
						{
							int index = ByteUtil2.readInt32(raw, 0) + 2;
							array = new byte[index];
							array[0] = raw[0];
							array[1] = raw[1];
							System.arraycopy(raw, 4, array, 2, index - 2);
						}
						else
						{
							int index = (ByteUtil2.readUInt16(raw, 0) & 65535) + 4;
							array = new byte[index];
							array[0] = raw[0];
							array[1] = raw[1];
							System.arraycopy(raw, 2, array, 4, index - 4);
						}
						record.data = array;
					}
				}
			}
		}
		// Rebuild the name reference of drawings that point to a defined name
		Iterator enumerator3 = sheetList.iterator();
		while (enumerator3.hasNext())
		{
			ItemListBase drawings = ((WorkbookSheet) enumerator3.next()).drawings;
			if (drawings != null && drawings.count() > 0)
			{
				Iterator enumerator4 = drawings.iterator();
				nextDrawing:
				while (enumerator4.hasNext())
				{
					DrawingObject drawing = (DrawingObject) enumerator4.next();
					// Drawings without a name, or without a formula holder, keep their data.
					if (StringUtils.isEmpty(drawing.getName()))
					{
						continue;
					}
					FormulaHolder formula = drawing.formula;
					if (formula == null)
					{
						continue;
					}
					Workbook2 workbook = sheetList;
					String name = drawing.getName();
					ArrayList formulaTokens = formula.tokens;
					// A drawing whose formula holds any token starting with byte 4 is left
					// unchanged; the labeled continue moves on to the next drawing.
					if (formulaTokens != null && formulaTokens.size() > 0)
					{
						for (int i = 0; i < formula.tokens.size(); i++)
						{
							if (((byte[]) formula.tokens.get(i))[0] == 4)
							{
								continue nextDrawing;
							}
						}
					}
					// A name with '!' is split at the last '!': "Sheet1!Pic" gives sheetName
					// "Sheet1" and name "Pic", and SheetNameFormatter.resolve returns three
					// indexes kept as rowIndex, bookIndex and colIndex. Without '!', bookIndex
					// stays windowPosition, findOrAdd(bookIndex, 65534, 65534, true) supplies
					// rowIndex, and colIndex is -1.
					int bangIndex = name.lastIndexOf('!');
					int bookIndex = workbook.windowPosition;
					int rowIndex;
					int colIndex;
					if (bangIndex == -1)
					{
						rowIndex = workbook.calcChain.findOrAdd(bookIndex, 65534, 65534, true);
						colIndex = -1;
					}
					else
					{
						String sheetName = name.substring(0, bangIndex + 0);
						bangIndex++;
						name = name.substring(bangIndex);
						int[] sheetIndex = SheetNameFormatter.resolve(workbook, sheetName, true);
						rowIndex = sheetIndex[0];
						bookIndex = sheetIndex[1];
						colIndex = sheetIndex[2];
					}
					int columnIndex;
					// For a supporting book other than this one, its names are compared
					// case-insensitively; a match at position k leaves columnIndex at k + 1, and
					// with no match a new BoundName is appended and columnIndex becomes the new
					// list size.
					if (bookIndex != workbook.windowPosition)
					{
						SupportingBook definedNameCollection2 = workbook.supportingBooks.get(bookIndex);
						columnIndex = 0;
						while (true)
						{
							boolean found;
							if (columnIndex < definedNameCollection2.names.size())
							{
								boolean matched = StringUtils.equal(((BoundName) definedNameCollection2.names.get(columnIndex)).record.name.toUpperCase(), name.toUpperCase());
								columnIndex++;
								if (!matched)
								{
									continue;
								}
								found = true;
							}
							else
							{
								columnIndex = -1;
								found = false;
							}
							if (!found)
							{
								BoundName definedName2 = new BoundName(definedNameCollection2);
								ByteUtil2.addTo(definedNameCollection2.names, definedName2);
								columnIndex = definedNameCollection2.names.size();
							}
							break;
						}
					}
					else
					{
						// In this book the name goes through definedNames.add with colIndex - 1
						// (so -2 for a name without '!'), and the entry returned is marked with
						// kind 1 and record flag 8.
						columnIndex = workbook.definedNames.add(colIndex - 1, name);
						DefinedNameEntry columnDefinition = workbook.definedNames.get(columnIndex);
						columnDefinition.kind = 1;
						columnDefinition.record.flags |= 8;
					}
					// Fixed 18-byte reference whose bytes 11-12 take rowIndex and bytes 13-14 take
					// columnIndex + 1 as 16-bit values; the result replaces the drawing's formula
					// data.
					byte[] definedNameReference = {4, 0, 14, 0, 7, 0, 0, 0, 0, 0, 57, 0, 0, 0, 0, 0, 0, 0};
					System.arraycopy(ByteUtil2.toInt16Bytes(rowIndex), 0, definedNameReference, 11, 2);
					System.arraycopy(ByteUtil2.toInt16Bytes(columnIndex + 1), 0, definedNameReference, 13, 2);
					formula.data = definedNameReference;
				}
			}
		}
		// One visitor serves both the book's formulas and, below, every revision record, so all of
		// them are converted by the same writer and parser.
		RecordVisitor visitor = new RecordVisitor(writer, formulaParser);
		visitFormulas(visitor);
		// Before revision records are visited, the parser prepares cells and the parser and writer
		// both switch to revision mode.
		if (hasRevisionLog())
		{
			formulaParser.prepareCells();
			formulaParser.convertingRevisions = true;
			writer.revisionMode = true;
			Workbook2 workbook = sheetList;
			// A shared or tracking book without a loaded log gets one: if storage has a "Revision
			// Log" stream, both "Revision Log" and "User Names" entries are removed from the root
			// and the stream's bytes, fetched beforehand, are parsed; with no storage the new log
			// is initialized empty.
			if ((workbook.workbookSettings.calcSettings.isSharedWorkbook() || workbook.workbookSettings.hasRevisionLog()) && workbook.revisionLogs == null)
			{
				RevisionLog revisionLog2 = new RevisionLog(workbook.workbookSettings);
				workbook.revisionLogs = revisionLog2;
				if (workbook.storage != null)
				{
					ByteOutput byteArrayOutput = workbook.storage.root.getStream("Revision Log");
					if (byteArrayOutput != null)
					{
						Directory directory = workbook.storage.root;
						int streamIndex = directory.indexOf("Revision Log");
						if (streamIndex >= 0)
						{
							directory.remove(streamIndex);
						}
						directory = workbook.storage.root;
						streamIndex = directory.indexOf("User Names");
						if (streamIndex >= 0)
						{
							directory.remove(streamIndex);
						}
						// A stream of two bytes or less is not parsed, leaving the new log without
						// records.
						if (byteArrayOutput.length() > 2L)
						{
							// Read the stored revision log so that its formulas get converted too
							RecordReader recordReader = new RecordReader(new ByteSource(byteArrayOutput), workbook);
							// Reads record types until type 10. Each case either builds a
							// RecordStream that falls through to records.add at the bottom, or
							// ends with continue when it only sets log-level fields, starts a
							// revision or opens a substream. Unknown types are skipped by reading
							// their length word and skipping that many bytes.
							while (true)
							{
								int type = recordReader.input.readWord(recordReader.header);
								recordReader.recordType = type;
								if (type == 10)
								{
									break;
								}
								ArrayList<RecordStream> records;
								RecordStream recordStream;
								switch (type)
								{
								// Bit 2 of byte 14 gives kind 0 and bit 1 gives kind 1, so with
								// both set kind ends as 1. end adds the length at offset 42 to
								// start: start 100 and length 20 give end 120.
								case 28:
								{
									records = recordReader.currentRevision.records;
									NameRecord nameRecord = new NameRecord();
									recordReader.readData();
									nameRecord.delayed = BufferReader.readFields(recordReader.data, 0).delayed;
									if ((recordReader.data[14] & 255 & 2) != 0)
									{
										nameRecord.kind = 0;
									}
									if ((recordReader.data[14] & 255 & 1) != 0)
									{
										nameRecord.kind = 1;
									}
									nameRecord.row = ByteUtil2.readInt16(recordReader.data, 16);
									nameRecord.column = ByteUtil2.readInt16(recordReader.data, 18);
									nameRecord.hidden = (recordReader.data[20] & 255 & 2) != 0;
									nameRecord.flagged = (recordReader.data[20] & 255 & 128) != 0;
									nameRecord.deleted = (recordReader.data[21] & 255 & 1) != 0;
									nameRecord.guid = RecordReader.readGuid(recordReader.data, 22);
									nameRecord.start = ByteUtil2.readInt32(recordReader.data, 38);
									nameRecord.end = ByteUtil2.readInt32(recordReader.data, 42) + nameRecord.start;
									nameRecord.text = ByteUtils.readString(recordReader.data, 46);
									recordStream = nameRecord;
									break;
								}
								case 315:
									records = recordReader.currentRevision.records;
									recordStream = recordReader.readCellChange();
									break;
								case 320:
								{
									records = recordReader.currentRevision.records;
									MoveRecord moveRecord = new MoveRecord();
									recordStream = moveRecord;
									recordReader.readData();
									BufferReader.readFields(recordReader.data, 0).copyTo(moveRecord);
									moveRecord.source = RecordReader.readRange(recordReader.data, 14);
									moveRecord.destination = RecordReader.readRange(recordReader.data, 22);
									moveRecord.sheetIndex = ByteUtil2.readInt16(recordReader.data, 30);
									// count entries follow from offset 36; readEntry advances the
									// offset held in the one-element array, which carries it on to
									// the next entry.
									int count = ByteUtil2.readInt32(recordReader.data, 32);
									int index = 36;
									for (int i = 0; i < count; i++)
									{
										int[] position = {index};
										moveRecord.getEntries().add(recordReader.readEntry(position));
										index = position[0];
									}
									// After a substream opener (type 336 here), nested cell
									// changes (315) and format changes (330) are added to this
									// record's entries until the closing type 335, whose body is
									// skipped; other nested records are skipped one by one.
									if (recordReader.inSubstream)
									{
										while (true)
										{
											int nested = recordReader.input.readWord(recordReader.header);
											recordReader.recordType = nested;
											ArrayList<RecordStream> propertyList;
											RecordStream temp;
											if (nested == 315)
											{
												propertyList = moveRecord.getEntries();
												temp = recordReader.readCellChange();
											}
											else if (nested == 330)
											{
												propertyList = moveRecord.getEntries();
												temp = recordReader.readFormatChange();
											}
											else if (nested == 335)
											{
												recordReader.inSubstream = false;
												recordReader.recordLength = recordReader.input.readWord(recordReader.header);
												recordReader.input.skip(recordReader.recordLength & 65535);
												break;
											}
											else
											{
												recordReader.recordLength = recordReader.input.readWord(recordReader.header);
												recordReader.input.skip(recordReader.recordLength & 65535);
												continue;
											}
											propertyList.add(temp);
										}
									}
									break;
								}
								// Opens a substream: the body is skipped and inSubstream makes the
								// next move or insert/delete record read its nested records.
								case 336:
									recordReader.recordLength = recordReader.input.readWord(recordReader.header);
									recordReader.input.skip(recordReader.recordLength & 65535);
									recordReader.inSubstream = true;
									continue;
								case 428:
								{
									records = recordReader.currentRevision.records;
									ViewChangeRecord binaryPayload = new ViewChangeRecord();
									recordStream = binaryPayload;
									recordReader.readData();
									int action = BufferReader.readFields(recordReader.data, 0).action;
									// Only action 44 yields state 1; every other action, 43
									// included, yields 0.
									if (action != 43 && action == 44)
									{
										binaryPayload.state = 1;
									}
									else
									{
										binaryPayload.state = 0;
									}
									binaryPayload.guid = RecordReader.readGuid(recordReader.data, 14);
									break;
								}
								case 2056:
								{
									records = recordReader.currentRevision.records;
									ColumnRecord columnRecord = new ColumnRecord();
									recordStream = columnRecord;
									recordReader.readData();
									int fieldsOffset;
									// Version 12 logs hold a narrow range at offset 4 with fields
									// at 12; other versions hold a wide range and fields at 20.
									// value lies 14 bytes past the fields, e.g. offset 26 for
									// version 12.
									if (recordReader.revisionLog.version == 12)
									{
										columnRecord.range = RecordReader.readRange(recordReader.data, 4);
										fieldsOffset = 12;
									}
									else
									{
										columnRecord.range = ByteUtils.readWideRange(recordReader.data, 4);
										fieldsOffset = 20;
									}
									RecordFields fields = BufferReader.readFields(recordReader.data, fieldsOffset);
									columnRecord.delayed = fields.delayed;
									columnRecord.revisionId = fields.revisionId;
									columnRecord.value = ByteUtil2.readInt32(recordReader.data, fieldsOffset + 14);
									break;
								}
								case 311:
								{
									records = recordReader.currentRevision.records;
									InsertDeleteRecord sheetRecord = new InsertDeleteRecord();
									recordReader.readData();
									RecordFields fields = BufferReader.readFields(recordReader.data, 0);
									sheetRecord.revisionId = fields.revisionId;
									sheetRecord.accepted = fields.accepted;
									sheetRecord.undone = fields.undone;
									sheetRecord.delayed = fields.delayed;
									// Actions 0 to 3 map to kinds 5, 4, 3 and 2; any other action
									// leaves kind at its default.
									switch (fields.action)
									{
									case 0:
										sheetRecord.kind = 5;
										break;
									case 1:
										sheetRecord.kind = 4;
										break;
									case 2:
										sheetRecord.kind = 3;
										break;
									case 3:
										sheetRecord.kind = 2;
										break;
									default:
										break;
									}
									sheetRecord.wholeLine = (recordReader.data[14] & 255 & 1) != 0;
									sheetRecord.range = RecordReader.readRange(recordReader.data, 16);
									int count = ByteUtil2.readInt32(recordReader.data, 24);
									int index = 28;
									for (int i = 0; i < count; i++)
									{
										int[] position = {index};
										sheetRecord.getEntries().add(recordReader.readEntry(position));
										index = position[0];
									}
									// Same nested reading as for type 320, but the closing record
									// type here is 337.
									if (recordReader.inSubstream)
									{
										while (true)
										{
											int nested = recordReader.input.readWord(recordReader.header);
											recordReader.recordType = nested;
											ArrayList<RecordStream> propertyList;
											RecordStream temp;
											if (nested == 315)
											{
												propertyList = sheetRecord.getEntries();
												temp = recordReader.readCellChange();
											}
											else if (nested == 330)
											{
												propertyList = sheetRecord.getEntries();
												temp = recordReader.readFormatChange();
											}
											else if (nested == 337)
											{
												recordReader.inSubstream = false;
												recordReader.recordLength = recordReader.input.readWord(recordReader.header);
												recordReader.input.skip(recordReader.recordLength & 65535);
												break;
											}
											else
											{
												recordReader.recordLength = recordReader.input.readWord(recordReader.header);
												recordReader.input.skip(recordReader.recordLength & 65535);
												continue;
											}
											propertyList.add(temp);
										}
									}
									recordStream = sheetRecord;
									break;
								}
								case 312:
								{
									// Starts a new revision entry in the log; every record read
									// until the next 312 joins this entry's records. The header's
									// fields come from fixed offsets 14 to 156.
									recordReader.readData();
									RevisionEntry revision = new RevisionEntry(recordReader.revisionLog);
									recordReader.currentRevision = revision;
									ItemListBase log = recordReader.revisionLog;
									ByteUtil2.addTo(log.items, revision);
									log.items.size();
									BufferReader.readFields(recordReader.data, 0);
									RevisionHeader item = recordReader.currentRevision.info;
									item.guid = RecordReader.readGuid(recordReader.data, 14);
									item.sheetCount = ByteUtil2.readInt16(recordReader.data, 30);
									item.userName = ByteUtils.readString(recordReader.data, 32);
									item.dateTime = ShortWiseReader.readDateTime(recordReader.data, 148);
									item.revisionNumber = ByteUtil2.readInt16(recordReader.data, 156);
									continue;
								}
								case 317:
								{
									recordReader.readData();
									RevisionHeader item = recordReader.currentRevision.info;
									// The body is read as 16-bit tab ids: a length of 6 gives
									// three ids from offsets 0, 2 and 4.
									item.tabIds = new int[(recordReader.recordLength & 65535) / 2];
									for (int i = 0; i < (recordReader.recordLength & 65535); i += 2)
									{
										item.tabIds[i / 2] = ByteUtil2.readInt16(recordReader.data, i);
									}
									continue;
								}
								case 318:
								{
									records = recordReader.currentRevision.records;
									LayoutRecord layoutRecord = new LayoutRecord();
									recordStream = layoutRecord;
									recordReader.readData();
									RecordFields fields = BufferReader.readFields(recordReader.data, 0);
									layoutRecord.revisionId = fields.revisionId;
									layoutRecord.accepted = fields.accepted;
									layoutRecord.undone = fields.undone;
									layoutRecord.delayed = fields.delayed;
									layoutRecord.oldName = ByteUtils.readString(recordReader.data, 14);
									layoutRecord.newName = ByteUtils.readString(recordReader.data, 271);
									break;
								}
								case 330:
									records = recordReader.currentRevision.records;
									recordStream = recordReader.readFormatChange();
									break;
								case 331:
								{
									records = recordReader.currentRevision.records;
									SpanRecord spanRecord = new SpanRecord();
									recordStream = spanRecord;
									recordReader.readData();
									spanRecord.delayed = BufferReader.readFields(recordReader.data, 0).delayed;
									spanRecord.range = RecordReader.readRange(recordReader.data, 14);
									spanRecord.startIndex = ByteUtil2.readInt16(recordReader.data, 22);
									spanRecord.endIndex = ByteUtil2.readInt16(recordReader.data, 24);
									break;
								}
								case 333:
								{
									records = recordReader.currentRevision.records;
									SheetInsertRecord viewRecord = new SheetInsertRecord();
									recordStream = viewRecord;
									recordReader.readData();
									RecordFields fields = BufferReader.readFields(recordReader.data, 0);
									viewRecord.revisionId = fields.revisionId;
									viewRecord.accepted = fields.accepted;
									viewRecord.undone = fields.undone;
									viewRecord.delayed = fields.delayed;
									viewRecord.position = ByteUtil2.readUInt16(recordReader.data, 14) & 65535;
									viewRecord.name = ByteUtils.readString(recordReader.data, 18);
									break;
								}
								// Like type 336, opens a substream for the following insert/delete
								// record.
								case 334:
									recordReader.recordLength = recordReader.input.readWord(recordReader.header);
									recordReader.input.skip(recordReader.recordLength & 65535);
									recordReader.inSubstream = true;
									continue;
								case 339:
								{
									records = recordReader.currentRevision.records;
									NameChangeRecord cellRecord = new NameChangeRecord();
									recordStream = cellRecord;
									recordReader.readData();
									RecordFields fields = BufferReader.readFields(recordReader.data, 0);
									cellRecord.revisionId = fields.revisionId;
									cellRecord.accepted = fields.accepted;
									cellRecord.undone = fields.undone;
									int action = fields.action;
									// Reads a defined-name change. The name starts at 34, or at 31
									// when the built-in byte at 30 is zero; after it come the old
									// formula, the old texts chosen by oldFlags bits 2, 4, 8 and
									// 16, then the new formula and its texts, with position
									// carrying the offset from one string to the next.
									int offset = 34;
									// The change counts as a deletion only when the action is 34.
									cellRecord.deleted = action == 34;
									cellRecord.sheetIndex = ByteUtil2.readInt16(recordReader.data, 14);
									cellRecord.hidden = (recordReader.data[16] & 255 & 1) != 0;
									cellRecord.isFunction = (recordReader.data[16] & 255 & 2) != 0;
									short oldFormulaLength = ByteUtil2.readInt16(recordReader.data, 18);
									cellRecord.command = (recordReader.data[20] & 255 & 2) != 0;
									cellRecord.oldGroup = (byte) ((recordReader.data[20] & 255) >> 2);
									cellRecord.oldShortcut = recordReader.data[21];
									short oldFlags = ByteUtil2.readInt16(recordReader.data, 22);
									cellRecord.oldMenu = (oldFlags & 1) != 0;
									short newFormulaLength = ByteUtil2.readInt16(recordReader.data, 24);
									cellRecord.command = (recordReader.data[26] & 255 & 2) != 0;
									cellRecord.newCommand = (recordReader.data[26] & 255 & 2) != 0;
									cellRecord.newGroup = (byte) ((recordReader.data[26] & 255) >> 2);
									cellRecord.newShortcut = recordReader.data[27];
									short newFlags = ByteUtil2.readInt16(recordReader.data, 28);
									cellRecord.newMenu = (newFlags & 1) != 0;
									if ((cellRecord.builtInName = recordReader.data[30]) == 0)
									{
										offset = 31;
									}
									int[] position = {offset};
									cellRecord.name = ByteUtils.readStringAt(recordReader.data, position);
									offset = position[0];
									if (oldFormulaLength > 0)
									{
										cellRecord.oldFormula = recordReader.readFormula(recordReader.data, offset, oldFormulaLength);
									}
									if (cellRecord.oldFormula != null)
									{
										// Each formula moves offset by its length minus 2: a
										// 12-byte old formula moves it by 10.
										offset += cellRecord.oldFormula.length - 2;
									}
									position[0] = offset;
									if ((oldFlags & 2) != 0)
									{
										cellRecord.oldMenuText = ByteUtils.readStringAt(recordReader.data, position);
									}
									if ((oldFlags & 4) != 0)
									{
										cellRecord.oldDescription = ByteUtils.readStringAt(recordReader.data, position);
									}
									if ((oldFlags & 8) != 0)
									{
										cellRecord.oldHelpText = ByteUtils.readStringAt(recordReader.data, position);
									}
									if ((oldFlags & 16) != 0)
									{
										cellRecord.oldStatusText = ByteUtils.readStringAt(recordReader.data, position);
									}
									offset = position[0];
									if (newFormulaLength > 0)
									{
										cellRecord.newFormula = recordReader.readFormula(recordReader.data, offset, newFormulaLength);
									}
									if (cellRecord.newFormula != null)
									{
										offset += cellRecord.newFormula.length - 2;
									}
									position[0] = offset;
									if ((newFlags & 2) != 0)
									{
										cellRecord.newMenuText = ByteUtils.readStringAt(recordReader.data, position);
									}
									if ((newFlags & 4) != 0)
									{
										cellRecord.newDescription = ByteUtils.readStringAt(recordReader.data, position);
									}
									if ((newFlags & 8) != 0)
									{
										cellRecord.newHelpText = ByteUtils.readStringAt(recordReader.data, position);
									}
									if ((newFlags & 16) != 0)
									{
										cellRecord.newStatusText = ByteUtils.readStringAt(recordReader.data, position);
									}
									offset = position[0];
									break;
								}
								case 338:
								{
									records = recordReader.currentRevision.records;
									ValidationRecord validationRecord = new ValidationRecord();
									recordStream = validationRecord;
									recordReader.readData();
									RecordFields fields = BufferReader.readFields(recordReader.data, 0);
									validationRecord.revisionId = fields.revisionId;
									validationRecord.accepted = fields.accepted;
									validationRecord.undone = fields.undone;
									validationRecord.delayed = fields.delayed;
									break;
								}
								// Types 404, 405 and 406 set fields of the revision log itself and
								// add nothing to the current revision's records.
								case 404:
									recordReader.readData();
									recordReader.revisionLog.infoPresent = recordReader.data[0] != 0;
									recordReader.revisionLog.timestamp = ByteUtil2.readInt64(recordReader.data, 4);
									recordReader.revisionLog.userName = ByteUtils.readString(recordReader.data, 12);
									continue;
								case 405:
									recordReader.readData();
									recordReader.revisionLog.userCount = ByteUtil2.readInt32(recordReader.data, 0);
									recordReader.revisionLog.creatorName = ByteUtils.readString(recordReader.data, 4);
									continue;
								case 406:
									recordReader.readData();
									recordReader.revisionLog.revisionNumber = ByteUtil2.readInt16(recordReader.data, 0);
									recordReader.revisionLog.shared = (recordReader.data[4] & 255 & 1) != 0;
									recordReader.revisionLog.trackChanges = (recordReader.data[4] & 255 & 2) != 0;
									recordReader.revisionLog.keepHistory = (recordReader.data[4] & 255 & 4) != 0;
									recordReader.revisionLog.showChanges = (recordReader.data[4] & 255 & 8) != 0;
									recordReader.revisionLog.exclusive = (recordReader.data[4] & 255 & 16) != 0;
									recordReader.revisionLog.guid = RecordReader.readGuid(recordReader.data, 6);
									recordReader.revisionLog.lastGuid = RecordReader.readGuid(recordReader.data, 22);
									recordReader.revisionLog.nextRevisionId = ByteUtil2.readInt32(recordReader.data, 38);
									recordReader.revisionLog.version = ByteUtil2.readInt32(recordReader.data, 42);
									// keepHistory is assigned again here, now true when bit 1 of
									// byte 46 is clear; this second value is the one kept.
									recordReader.revisionLog.keepHistory = (recordReader.data[46] & 255 & 1) == 0;
									recordReader.revisionLog.autoUpdate = (recordReader.data[46] & 255 & 2) != 0;
									recordReader.revisionLog.historyDays = ByteUtil2.readInt16(recordReader.data, 48);
									continue;
								default:
									recordReader.recordLength = recordReader.input.readWord(recordReader.header);
									recordReader.input.skip(recordReader.recordLength & 65535);
									continue;
								}
								records.add(recordStream);
							}
						}
					}
					workbook.storage.root.getStream("Revision Log");
				}
				else
				{
					revisionLog2.initialize();
				}
			}
			// Records of every revision accept the same visitor, entry by entry in log order.
			Iterator iterator = workbook.revisionLogs.iterator();
			while (iterator.hasNext())
			{
				for (RecordStream record : ((RevisionEntry) iterator.next()).records)
				{
					record.accept(visitor);
				}
			}
		}
	}

	/**
	 * Stores fileFormat and resolves the new family. With reset set and a changed family, formulas
	 * are rewritten: from 0 to 1 with a BiffCodeReader and a parser whose last flag is false, from
	 * 1 to 0 with a CodeInstructionReader and that flag true. Any other change only updates state,
	 * which is assigned after writeBook returns.
	 */
	public void setVersion(int fileFormat, boolean clearCachedFormulas, boolean reset)
	{
		this.fileFormat = fileFormat;
		int documentFormatVersions = FormatVersions.resolve(fileFormat, state, clearCachedFormulas);
		if (reset && documentFormatVersions != state)
		{
			if (state == 0)
			{
				if (documentFormatVersions == 1)
				{
					BaseCodeReader writer = new BiffCodeReader();
					FormulaParser2 fp = new FormulaParser2(this, 0, false, this.fileFormat, false);
					writeBook(writer, fp);
				}
			}
			else if (state == 1 && documentFormatVersions == 0)
			{
				BaseCodeReader writer2 = new CodeInstructionReader();
				FormulaParser2 fp2 = new FormulaParser2(this, 0, false, this.fileFormat, true);
				writeBook(writer2, fp2);
			}
		}
		state = documentFormatVersions;
	}

	/**
	 * Puts calculation and window settings back to fixed values, such as a 14940 by 9225 window at
	 * 120, 240, calcMode 2, tabRatio 600 and at most 100 iterations with change 0.001, and
	 * installs a new palette. Formats 5 and 52 also lose styleDefaults and the country code.
	 */
	public void useCompatibleConfig(int fileFormat)
	{
		this.fileFormat = fileFormat;
		state = FormatVersions.resolve(fileFormat, state, false);
		calcSettings.showTabs = true;
		calcSettings.tabRatio = 600;
		calcSettings.hidden = false;
		calcSettings.minimized = false;
		calcSettings.showHorizontalScroll = true;
		calcSettings.showVerticalScroll = true;
		calcSettings.date1904 = false;
		calcSettings.windowHeight = 9225;
		calcSettings.windowWidth = 14940;
		calcSettings.windowLeft = 120;
		calcSettings.windowTop = 240;
		calcSettings.palette = new WorkbookPalette();
		calcSettings.recalculated = false;
		calcSettings.writeAccess = null;
		calcSettings.precisionAsDisplayed = false;
		calcSettings.saveExternalValues = false;
		calcSettings.refStyle = 0;
		calcSettings.calcMode = 2;
		calcSettings.iterate = false;
		calcSettings.maxChange = 0.001;
		calcSettings.maxIterations = 100;
		calcSettings.saveState = 0;
		calcSettings.activeView = null;
		if (fileFormat == 5 || fileFormat == 52)
		{
			calcSettings.styleDefaults = null;
			calcSettings.countryCode = 0;
		}
	}

	/**
	 * Visitor that converts each token array through writer and context. beginSection prepares
	 * context for a section type and returns false for unknown types, which makes visitFormulas
	 * skip that section. visit and visitData point writer at the given bytes and convert them; a
	 * true return means result holds tokens the caller stores back.
	 */
	public class RecordVisitor extends FormulaVisitor
	{
		public byte[] result;

		public BaseCodeReader writer;

		public FormulaParser2 context;

		public RecordVisitor(BaseCodeReader writer, FormulaParser2 context)
		{
			this.writer = writer;
			this.context = context;
		}

		@Override
		public byte[] getResult()
		{
			return result;
		}

		@Override
		public FormulaOperand getOperand()
		{
			return context;
		}

		@Override
		public boolean beginSection(int parentType)
		{
			switch (parentType)
			{
			case 1:
				context.prepareCells();
				break;
			case 2:
				context.prepareNames();
				break;
			case 3:
				context.prepareCharts();
				break;
			case 4:
				context.prepareDrawings();
				break;
			case 6:
				context.prepareConditionalFormats();
				break;
			case 7:
				context.prepareValidations();
				break;
			case 8:
				context.prepareLinkedObjects();
				break;
			case 9:
				context.prepareExtraFormulas();
				break;
			// Section 10, used for chart entries, sets mode directly and resets state instead of
			// calling a prepare method; section 5 and any other unlisted type are refused.
			case 10:
				context.mode = 10;
				context.resetState();
				break;
			case 11:
				context.prepareExtensions();
				break;
			case 12:
				context.prepareStyleFormulas();
				break;
			default:
				return false;
			}
			return true;
		}

		@Override
		public boolean visit(Object parent, byte[] rawData, int rawDataIndex, int rawDataSize)
		{
			// Only visit sets the owner; visitData leaves the owner from the previous visit in
			// place, which is the cell or entry that owns the extra tokens.
			context.owner = parent;
			writer.reset(rawData, rawDataIndex, rawDataSize);
			// The last argument is false for every call from visitFormulas, which always passes -1
			// as the size.
			result = CanvasUtil.convert(writer, context, rawDataSize > -1);
			return result != null;
		}

		@Override
		public boolean visitData(byte[] rawData, int rawDataIndex, int rawDataSize)
		{
			writer.reset(rawData, rawDataIndex, rawDataSize);
			result = CanvasUtil.convert(writer, context, rawDataSize > -1);
			return result != null;
		}
	}

	/**
	 * Walks every formula in a fixed order: book defined names (section 2), error entries (8),
	 * then per sheet either the first chart of a sheet of type 2 (3) or its drawings (4), cells
	 * (1), validations (7), conditional formats (6), tables (12) and chart entries (10). A section
	 * is entered only when it has items and beginSection accepts it, and isDone ends the walk.
	 */
	public void visitFormulas(FormulaVisitor visitor)
	{
		DefinedNameList columnDefinitions = sheetList.definedNames;
		if (columnDefinitions.count() > 0 && visitor.beginSection(2))
		{
			int count = columnDefinitions.count();
			for (int i = 0; i < count; i++)
			{
				FieldInfo column = columnDefinitions.get(i).record;
				byte[] array = column.formula;
				// Null formulas and those of two bytes or less are skipped.
				if (array == null || array.length <= 2)
				{
					continue;
				}
				if (visitor.visit(column, array, 0, -1))
				{
					column.formula = visitor.getResult();
				}
				if (visitor.isDone())
				{
					return;
				}
			}
		}
		ItemListBase validation = sheetList.errorEntries;
		if (validation != null && validation.count() > 0 && visitor.beginSection(8))
		{
			Iterator iterator = sheetList.getErrorEntries().iterator();
			while (iterator.hasNext())
			{
				ErrorEntry ex = (ErrorEntry) iterator.next();
				// Only targets of kind 1 and kind 4 are visited; for kind 4 the break leaves just
				// the parts loop, and the isDone check below then returns.
				if (ex.target.getKind() == 1)
				{
					((AreaLayer) ex.target).accept(visitor);
				}
				else if (ex.target.getKind() == 4)
				{
					MultiPartWriter formulaArray = (MultiPartWriter) ex.target;
					for (int i = 0; i < formulaArray.parts.length; i++)
					{
						formulaArray.parts[i].area.accept(visitor);
						if (visitor.isDone())
						{
							break;
						}
					}
				}
				if (visitor.isDone())
				{
					return;
				}
			}
		}
		for (WorkbookSheet worksheet : (Iterable<WorkbookSheet>) sheetList)
		{
			// A sheet of type 2 visits only its first chart; if it has no charts or section 3 is
			// refused, the else branch walks its other collections instead.
			if (worksheet.sheetType == 2 && worksheet.charts.count() > 0 && visitor.beginSection(3))
			{
				worksheet.charts.get(0).accept(visitor);
				if (visitor.isDone())
				{
					return;
				}
			}
			else
			{
				ItemListBase objects = worksheet.drawings;
				if (objects != null && objects.count() > 0 && visitor.beginSection(4))
				{
					worksheet.getDrawings().accept(visitor);
					if (visitor.isDone())
					{
						return;
					}
				}
				CellStore rowStore = worksheet.sheet.cellStore;
				if (rowStore.cellCount > 0 && visitor.beginSection(1))
				{
					// When the visitor has an operand, it gets each cell's row and column before
					// that cell's visit, and inArray is raised only around array formula tokens.
					boolean flag = false;
					FormulaOperand formulaOperand = visitor.getOperand();
					if (formulaOperand != null)
					{
						flag = true;
					}
					for (int i = rowStore.size - 1; i > -1; i--)
					{
						FormulaCellValue cell = rowStore.cells[i];
						if (cell != null)
						{
							if (flag)
							{
								formulaOperand.row = cell.row;
								formulaOperand.col = cell.col;
							}
							if (visitor.visit(cell, cell.bytes, 0, -1))
							{
								cell.bytes = visitor.getResult();
							}
							if (visitor.isDone())
							{
								break;
							}
							// Shared and array formulas keep extra tokens besides cell.bytes;
							// these go through visitData, which keeps the cell just visited as
							// owner.
							if (cell.hasSharedFormula())
							{
								if (visitor.visitData(cell.getTokens().tokens, 0, -1))
								{
									cell.getTokens().tokens = visitor.getResult();
								}
								if (visitor.isDone())
								{
									break;
								}
							}
							else if (cell.hasArrayFormula())
							{
								if (flag)
								{
									formulaOperand.inArray = true;
								}
								if (visitor.visitData(cell.getTokens().tokens, 0, -1))
								{
									cell.getTokens().tokens = visitor.getResult();
								}
								if (flag)
								{
									formulaOperand.inArray = false;
								}
								if (visitor.isDone())
								{
									break;
								}
							}
						}
					}
					if (visitor.isDone())
					{
						return;
					}
				}
				ItemListBase<ValidationRegion> filterEntries = worksheet.filterEntries;
				if (filterEntries.count() > 0 && visitor.beginSection(7))
				{
					FormulaOperand operand = visitor.getOperand();
					boolean hasOperand = operand != null;
					// Each validation is bound to the operand before its formulas are converted;
					// formula2 goes through visitData and has no isDone check of its own until the
					// loop ends.
					for (ValidationRegion filterEntry : filterEntries)
					{
						if (hasOperand)
						{
							filterEntry.bind(operand);
						}
						if (filterEntry.formula1 != null)
						{
							if (visitor.visit(filterEntry, filterEntry.formula1, 0, -1))
							{
								filterEntry.formula1 = visitor.getResult();
							}
							if (visitor.isDone())
							{
								break;
							}
						}
						if (filterEntry.formula2 != null && visitor.visitData(filterEntry.formula2, 0, -1))
						{
							filterEntry.formula2 = visitor.getResult();
						}
					}
					if (visitor.isDone())
					{
						return;
					}
				}
				ItemListBase<ConditionalFormat> commentBlocks = worksheet.getConditionalFormats();
				if (commentBlocks != null && commentBlocks.count() > 0 && visitor.beginSection(6))
				{
					FormulaOperand operand = visitor.getOperand();
					boolean hasOperand = operand != null;
					for (ConditionalFormat block : commentBlocks)
					{
						if (hasOperand)
						{
							block.bind(operand);
						}
						Iterator rules = block.conditions.iterator();
						while (rules.hasNext())
						{
							FormatCondition rule = (FormatCondition) rules.next();
							if (rule.formula1 != null)
							{
								if (visitor.visit(rule, rule.formula1, 0, -1))
								{
									rule.formula1 = visitor.getResult();
								}
								if (visitor.isDone())
								{
									break;
								}
							}
							if (rule.formula2 != null)
							{
								if (visitor.visit(rule, rule.formula2, 0, -1))
								{
									rule.formula2 = visitor.getResult();
								}
								if (visitor.isDone())
								{
									break;
								}
							}
							// Color scales visit the third, second and first thresholds in that
							// order, data bars the second then the first, icon sets every value in
							// order. A break there only leaves the switch; the isDone check after
							// it ends the rule loop.
							switch (rule.type)
							{
							case 2:
								if (rule.colorScale == null)
								{
									break;
								}
								if (rule.colorScale.third != null)
								{
									rule.colorScale.third.accept(visitor);
									if (visitor.isDone())
									{
										break;
									}
								}
								if (rule.colorScale.second != null)
								{
									rule.colorScale.second.accept(visitor);
									if (visitor.isDone())
									{
										break;
									}
								}
								if (rule.colorScale.first != null)
								{
									rule.colorScale.first.accept(visitor);
								}
								break;
							case 3:
								if (rule.dataBar == null)
								{
									break;
								}
								if (rule.dataBar.second != null)
								{
									rule.dataBar.second.accept(visitor);
									if (visitor.isDone())
									{
										break;
									}
								}
								if (rule.dataBar.first != null)
								{
									rule.dataBar.first.accept(visitor);
								}
								break;
							case 4:
								if (rule.iconSet != null)
								{
									Iterator values = rule.iconSet.values.iterator();
									while (values.hasNext())
									{
										((FormatCondition.Threshold) values.next()).accept(visitor);
										if (visitor.isDone())
										{
											break;
										}
									}
								}
								break;
							default:
								break;
							}
							if (visitor.isDone())
							{
								break;
							}
						}
						if (visitor.isDone())
						{
							break;
						}
					}
					if (visitor.isDone())
					{
						return;
					}
				}
				ItemListBase<SheetTable> styleCollection = worksheet.tables;
				if (styleCollection != null && styleCollection.count() > 0 && visitor.beginSection(12))
				{
					for (SheetTable entryGroup : styleCollection)
					{
						// Table columns contribute a formula and a totals formula; the totals
						// formula goes through visitData.
						Iterator entries = entryGroup.columns.iterator();
						while (entries.hasNext())
						{
							ColumnEntry cfColor = (ColumnEntry) entries.next();
							if (cfColor.formula != null)
							{
								if (visitor.visit(cfColor, cfColor.formula, 0, -1))
								{
									cfColor.formula = visitor.getResult();
								}
								if (visitor.isDone())
								{
									break;
								}
							}
							if (cfColor.totalsFormula != null && visitor.visitData(cfColor.totalsFormula, 0, -1))
							{
								cfColor.totalsFormula = visitor.getResult();
							}
						}
						if (visitor.isDone())
						{
							break;
						}
					}
					if (visitor.isDone())
					{
						return;
					}
				}
				ItemListBase<ChartEntry> tables = worksheet.chartEntries;
				if (tables != null && tables.count() > 0 && visitor.beginSection(10))
				{
					// Each chart entry visits its own formula and then the data of every item
					// buffer, with the buffer as owner.
					for (ChartEntry chartEntry : tables)
					{
						if (chartEntry.formula != null)
						{
							if (visitor.visit(chartEntry, chartEntry.formula, 0, -1))
							{
								chartEntry.formula = visitor.getResult();
							}
							if (visitor.isDone())
							{
								break;
							}
						}
						Iterator items = chartEntry.items.iterator();
						while (items.hasNext())
						{
							ResponseBuffer buffer = (ResponseBuffer) items.next();
							if (buffer.data != null)
							{
								if (visitor.visit(buffer, buffer.data, 0, -1))
								{
									buffer.data = visitor.getResult();
								}
								if (visitor.isDone())
								{
									break;
								}
							}
						}
						if (visitor.isDone())
						{
							break;
						}
					}
					if (visitor.isDone())
					{
						return;
					}
				}
			}
		}
	}

	/**
	 * Returns false when storage exists and the book is either unprotected or has protection flag
	 * bit 2; otherwise true if chartData is set or any sheet has type 3.
	 */
	public boolean isChartOnly()
	{
		if (sheetList.storage != null && (!sheetList.isProtected() || (sheetList.protectionFlags & 0xff & 2) != 0))
		{
			return false;
		}
		if (sheetList.chartData != null)
		{
			return true;
		}
		Iterator enumerator = sheetList.iterator();
		while (enumerator.hasNext())
		{
			if (((WorkbookSheet) enumerator.next()).sheetType == 3)
			{
				return true;
			}
		}
		return false;
	}

	/** Writes the book to the file at path in format (255: the format the extension names). */
	public void save(String path, int format)
	{
		// The stream is closed in the finally block even when saving throws.
		FileStream output = new FileStream(path, 2, 3);
		try
		{
			saveAs(output, FormatVersions.createOptions(path, format, 0, null));
		}
		finally
		{
			output.close();
		}
	}

	/**
	 * Saves in order: copies fileFormat into options, refreshes chart caches if asked, renumbers
	 * sheets, selects a version and calls setVersion with reset (which may convert formulas), then
	 * exports. Any Throwable, checked or not, is rethrown unchanged through sneakyThrow.
	 */
	public void saveAs(ByteStream output, WorkbookSaveOptions options)
	{
		try
		{
			if (options instanceof XlsFile)
			{
				XlsFile xlsFile = (XlsFile) options;
			}
			options.formatVersion = fileFormat;
			// Refresh the cached category and value lists of chart series
			if (options.updateChartCaches)
			{
				for (int i = 0; i < sheetList.count(); i++)
				{
					WorkbookSheet worksheet = sheetList.getSheetAt(i);
					for (int j = 0; j < worksheet.charts.count(); j++)
					{
						ChartBase chartDetail = worksheet.charts.get(j);
						// Detached charts have their caches cleared and are not evaluated.
						if (chartDetail.isDetached())
						{
							chartDetail.clearCaches();
							continue;
						}
						// flag is true when any series of the chart has a linked value formula; it
						// is passed to every category evaluation of that chart.
						boolean flag = false;
						for (int k = 0; k < chartDetail.seriesTable.count(); k++)
						{
							ExternalRef key = chartDetail.seriesTable.getSeries(k).valueFormula;
							if (key != null && key.isLinked())
							{
								flag = true;
								break;
							}
						}
						for (int l = 0; l < chartDetail.seriesTable.count(); l++)
						{
							ArrayList cache = null;
							Series series = chartDetail.seriesTable.getSeries(l);
							ExternalRef categories = series.categoryFormula;
							if (categories != null && categories.tokens != null && categories.tokens.length > 0)
							{
								// levels and refs are one-element arrays that evaluate fills;
								// levels[0] is the number of category levels. With several levels,
								// each column's texts are joined from the last level to the first:
								// level 0 ["East","West"] and level 1 ["Q1","Q2"] give "Q1\nEast"
								// and "Q2\nWest".
								int[] levels = {1};
								boolean[] refs = {false};
								ArrayList points = categories.evaluate(flag, false, levels, refs);
								int levelCount = levels[0];
								boolean resultFlag = refs[0];
								ArrayList items = new ArrayList<>();
								if (points != null && points.size() != 0)
								{
									if (levelCount == 1)
									{
										for (int m = 0; m < points.size(); m++)
										{
											ChartPointValue formulaData = (ChartPointValue) points.get(m);
											// With plotVisibleOnly, hidden points are left out of
											// the cache.
											if (!chartDetail.plotVisibleOnly() || formulaData.visible)
											{
												// An empty point, or one whose text is "",
												// contributes "" rather than its value.
												items.add(!formulaData.empty && !"".equals(formulaData.getText()) ? formulaData.value : "");
												items.size();
											}
										}
									}
									else
									{
										int size = points.size();
										int columnCount = ((ArrayList) points.get(0)).size();
										ArrayList builders = new ArrayList<>(columnCount);
										for (int m = 0; m < columnCount; m++)
										{
											builders.add(new StringBuilder());
											builders.size();
										}
										size--;
										for (int n = size; n >= 0; n--)
										{
											ArrayList level = (ArrayList) points.get(n);
											for (int column = 0; column < level.size(); column++)
											{
												ChartPointValue item = (ChartPointValue) level.get(column);
												String text;
												if (!item.empty && !"".equals(item.getText()))
												{
													text = item.getText();
												}
												else
												{
													text = "";
												}
												StringBuilder stringBuilder = (StringBuilder) builders.get(column);
												if (n != size)
												{
													text = StringUtil.concat("\n", text);
												}
												stringBuilder.append(text);
											}
										}
										for (int m = 0; m < columnCount; m++)
										{
											StringBuilder stringBuilder = (StringBuilder) builders.get(m);
											// Trailing newlines are trimmed, so an empty outer
											// level leaves no separator: "Q1\n" becomes "Q1".
											while (stringBuilder.length() > 0 && stringBuilder.charAt(stringBuilder.length() - 1) == '\n')
											{
												stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
											}
											items.add(stringBuilder);
											items.size();
										}
									}
								}
								// An empty result clears the category cache instead of storing an
								// empty list.
								if (items.size() == 0)
								{
									cache = null;
									categories.cache = null;
								}
								else
								{
									categories.cache = items;
									cache = null;
								}
							}
							ExternalRef values = series.valueFormula;
							if (values != null && values.tokens != null && values.tokens.length > 0)
							{
								boolean[] refs2 = {false};
								ArrayList points = values.collect(true, false, refs2, true);
								boolean resultFlag = refs2[0];
								ArrayList items = new ArrayList<>();
								if (points.size() != 0)
								{
									for (int m = 0; m < points.size(); m++)
									{
										ChartPointValue numberFormat = (ChartPointValue) points.get(m);
										if (!chartDetail.plotVisibleOnly() || numberFormat.visible)
										{
											// Booleans become "1" or "0", types 1 and 4 become
											// formatted doubles, and a null value or any other
											// type becomes "0".
											int valueType = numberFormat.type;
											String text;
											if (valueType == 4 || valueType == 1 || valueType == 0)
											{
												Object value = numberFormat.value;
												if (value != null)
												{
													int type = numberFormat.type;
													if (type == 0)
													{
														if ((Boolean) value)
														{
															text = "1";
														}
														else
														{
															text = "0";
														}
													}
													else if (type == 1 || type == 4)
													{
														text = NumberFormat2.format((Double) value);
													}
													else
													{
														text = "0";
													}
												}
												else
												{
													text = "0";
												}
											}
											else
											{
												text = "0";
											}
											items.add(text);
											items.size();
										}
									}
								}
								// cache starts null for each series and is set only when items
								// exist, so an empty result clears values.cache.
								if (items.size() != 0)
								{
									cache = items;
								}
								values.cache = cache;
							}
						}
					}
				}
			}
			// Sheets are renumbered to their list positions before export.
			for (int sheetIndex = 0; sheetIndex < sheetList.count(); sheetIndex++)
			{
				sheetList.getSheetAt(sheetIndex).index = sheetIndex;
			}
			int version = FormatVersions.select(options.fileType, fileFormat);
			// Only ExportFile options carry a compatibility choice; every other options type
			// passes false to setVersion.
			setVersion(version, options instanceof ExportFile ? ((ExportFile) options).compatibility : false, true);
			try
			{
				Exporter exporter = ExporterFactory.create(this, version, options);
				try
				{
					exporter.save(output);
				}
				finally
				{
					exporter.close();
				}
				for (Runnable action : postSaveActions)
				{
					action.run();
				}
				postSaveActions.clear();
				// With resetAfterSave the book is emptied after a successful save.
				if (options.resetAfterSave)
				{
					reset();
				}
			}
			finally
			{
				// When RuntimeMode is not 0, the output size in megabytes is reported even if
				// exporting failed: 5,242,880 bytes report as 5.0.
				if (RuntimeMode.getMode() != 0)
				{
					double megabytes = ((FileStream) output).length() / 1.048576E06;
					ProgressTracker.shared.report(megabytes, true);
				}
			}
		}
		catch (Throwable undeclared)
		{
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * A loaded log counts only if some revision holds records. With no loaded log, storage
	 * containing a "Revision Log" entry counts; the final expression needs storage as well, so it
	 * is false when storage is null.
	 */
	public boolean hasRevisionLog()
	{
		ItemListBase revisionLogs = sheetList.revisionLogs;
		if (revisionLogs != null && revisionLogs.count() > 0)
		{
			Iterator iterator = revisionLogs.iterator();
			while (iterator.hasNext())
			{
				ArrayList<RecordStream> records = ((RevisionEntry) iterator.next()).records;
				if (records != null && records.size() > 0)
				{
					return true;
				}
			}
			return false;
		}
		if (sheetList.storage != null)
		{
			return sheetList.storage.root.indexOf("Revision Log") >= 0;
		}
		return calcSettings.trackRevisions && sheetList.storage != null && sheetList.storage.root.getStream("Revision Log") != null;
	}

	/**
	 * Only with releaseCaches set, each sheet's lastFormula reference is dropped.
	 */
	public void clearCellCaches()
	{
		if (calcSettings.releaseCaches)
		{
			Iterator enumerator = sheetList.iterator();
			while (enumerator.hasNext())
			{
				((WorkbookSheet) enumerator.next()).sheet.cellStore.lastFormula = null;
			}
		}
	}

	/**
	 * Index 0 to 55 maps to palette entries 8 to 63, and the color is packed with red in the low
	 * byte, green next and blue above. Example: RGB(255, 128, 0) at index 0 stores 255 + 128 * 256
	 * = 33023 at entry 8. A null palette throws NullPointerException after the range check.
	 */
	public void setIndexValue(Color2 color, int index)
	{
		if (index < 0 || index > 55)
		{
			throw new IllegalArgumentException("Index is out of range.");
		}
		WorkbookPalette userColors = calcSettings.palette;
		int paletteIndex = index + 8;
		if (userColors == null)
		{
			throw new NullPointerException();
		}
		int value = (color.getRed() & 0xff) + ((color.getGreen() & 0xff) << 8) + ((color.getBlue() & 0xff) << 16);
		userColors.colors.set(paletteIndex, value);
	}

	/**
	 * Only acts when package parts exist. A signed book loses its signature content-type
	 * overrides, its signature origin relationships and the "_signatures" and "_xmlsignatures"
	 * storage entries; in every case inside the outer check the signature state is turned off and
	 * saveState becomes 2.
	 */
	public void removeDigitalSignatures()
	{
		if (packageParts != null && packageParts.parts.size() > 0)
		{
			if (calcSettings.signed)
			{
				ZipArchive types = contentTypes;
				if (types != null)
				{
					// Matches are collected first and removed afterwards, so the indexed loops
					// never run over a list that is shrinking.
					ArrayList list = new ArrayList<>();
					for (int i = 0; i < types.overrides.size(); i++)
					{
						PackagePart part = (PackagePart) types.overrides.get(i);
						if ("application/vnd.openxmlformats-package.digital-signature-origin".equals(part.contentType)
								|| "application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml".equals(part.contentType))
						{
							list.add(part);
							list.size();
						}
					}
					for (Object item : list)
					{
						types.overrides.remove(item);
					}
					list.clear();
					for (int i = 0; i < types.relationships.size(); i++)
					{
						Relationship relationship = (Relationship) types.relationships.get(i);
						if ("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin".equals(relationship.type))
						{
							list.add(relationship);
							list.size();
						}
					}
					for (Object item : list)
					{
						types.relationships.remove(item);
					}
					calcSettings.signed = false;
				}
				if (sheetList.storage != null)
				{
					Directory directory = sheetList.storage.root;
					int streamIndex = directory.indexOf("_signatures");
					if (streamIndex >= 0)
					{
						directory.remove(streamIndex);
					}
					directory = sheetList.storage.root;
					streamIndex = directory.indexOf("_xmlsignatures");
					if (streamIndex >= 0)
					{
						directory.remove(streamIndex);
					}
				}
				calcSettings.signed = false;
			}
			calcSettings.setSignatureState(false);
			calcSettings.saveState = 2;
		}
	}

	/**
	 * Returns text only in runtime mode 0 and null otherwise. The bytes are XORed with 0x4b,
	 * decoded as UTF-8 and "${P}" becomes VersionStrings.name; if the text lacks the first four
	 * characters of VersionStrings.date but contains "2016", "2016" is replaced by those
	 * characters.
	 */
	public String getDisplayName()
	{
		boolean bannerFlag = calcSettings.bannerFlag;
		if (RuntimeMode.getMode() == 0)
		{
			byte[] source = scrambledBytes;
			byte[] array = new byte[source.length];
			for (int i = 0; i < source.length; i++)
			{
				array[i] = (byte) (source[i] & 0xff ^ 0x4b);
			}
			String text = StringUtils.replace(Charset2.utf8().decode(array), "${P}", VersionStrings.name);
			String text2 = VersionStrings.date.substring(0, 4);
			if (text.indexOf(text2) < 0 && text.indexOf("2016") > -1)
			{
				text = StringUtils.replace(text, "2016", text2);
			}
			return text;
		}
		return null;
	}

	/**
	 * Builds options from the path, creates the target directory when the options ask for it and
	 * adjusts the options by their type. SourceFile options go to a Loader and return; any other
	 * type writes the book through saveAs into a file created at filePath.
	 */
	public void openFile(String filePath, int loadFlags)
	{
		int format = fileFormat;
		String password = null;
		WorkbookSaveOptions fileOptions = FormatVersions.createOptions(filePath, format, loadFlags, null);
		if (fileOptions.createDirectory)
		{
			String text = SheetNames.getDirectory(filePath);
			if (!Directories.exists(text))
			{
				Directories.create(text);
			}
		}
		if (fileOptions instanceof XlsFile)
		{
			// XlsFile options whose fileType is outside 6 to 10 take the type named by the
			// extension, but only when that too is one of 6 to 10.
			switch (fileOptions.fileType)
			{
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				break;
			default:
			{
				int fileFormatConstant = FormatVersions.fromExtension(SheetNames.getExtension(filePath));
				switch (fileFormatConstant)
				{
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
					fileOptions.fileType = fileFormatConstant;
					break;
				default:
					break;
				}
				break;
			}
			}
		}
		else if (fileOptions instanceof TemplateFile)
		{
			if (".xlt".equals(SheetNames.getExtension(filePath)))
			{
				((TemplateFile) fileOptions).template = true;
			}
		}
		else if (fileOptions instanceof SourceFile)
		{
			SourceFile sourceFile = (SourceFile) fileOptions;
			if (!sourceFile.allSheets)
			{
				Workbook2 workbook = sheetList;
				// When not all sheets are wanted, the active sheet's name is passed to Loader in
				// its password argument.
				password = workbook.getSheetAt(workbook.activeSheetIndex).name;
			}
			Loader loader = new Loader(this, filePath, password, sourceFile);
			loader.run();
			return;
		}
		// File types 13, 20, 21 and 22 keep the current fileName; any other type adopts filePath
		// when it is non-empty.
		switch (fileOptions.fileType)
		{
		case 13:
		case 20:
		case 21:
		case 22:
			break;
		default:
			if (!StringUtils.isEmpty(filePath))
			{
				fileName = filePath;
			}
			break;
		}
		FileStream serializedObject = ByteUtil2.createFile(filePath);
		try
		{
			saveAs(serializedObject, fileOptions);
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			serializedObject.close();
		}
	}

	/**
	 * Runs only when calculation is automatic, the book is not yet marked recalculated and the
	 * family is 1. With Config2.useParser it hands off to recalcFormulas; otherwise it compiles
	 * text formulas through the book's FormulaCompiler, removes stale cells the same way, and
	 * marks the book recalculated.
	 */
	public void recalcCachedFormulas()
	{
		RenderSettings settings = calcSettings;
		if (!calcSettings.manualCalc && !calcSettings.recalculated && state == 1)
		{
			if (Config2.useParser)
			{
				recalcFormulas(new FormulaParser2(this, 1, false));
				return;
			}
			for (int i = sheetList.count() - 1; i > -1; i--)
			{
				Worksheet worksheet = sheetList.getSheetAt(i).sheet;
				CellStore rowStore = worksheet.cellStore;
				if (rowStore.cellCount >= 1)
				{
					for (int j = rowStore.size - 1; j > -1; j--)
					{
						FormulaCellValue cell = rowStore.cells[j];
						if (cell != null && cell.isFormula())
						{
							CellHandle indexedCell = worksheet.getExistingCell(cell.row, cell.col);
							if (indexedCell != null && indexedCell.cellData.value == cell)
							{
								Workbook2 workbook = sheetList;
								// Formulas stored as text are compiled into tokens
								if ((cell.flags & 0xff & 0x80) != 0)
								{
									String text;
									try
									{
										// Byte 0 selects the encoding of the text after it: 0
										// means compressed bytes, anything else UTF-16 through
										// Charset2.unicode; any decoding failure becomes
										// FormulaException 5 "Invalid formula".
										text = cell.bytes[0] == 0 ? ByteUtils.readCompressed(cell.bytes, 1, cell.bytes.length - 1)
												: Charset2.unicode().decode(cell.bytes, 1, cell.bytes.length - 1);
									}
									catch (Exception e)
									{
										throw new FormulaException(5, "Invalid formula");
									}
									FormulaCompiler compiler = workbook.formulaCompiler;
									int row = cell.row;
									short column = (short) cell.col;
									String formulaText = text.trim();
									if (compiler == null)
									{
										throw new NullPointerException();
									}
									byte[] compiled;
									try
									{
										ParsedFormula parsed = compiler.parse(formulaText);
										TokenWriter tokenWriter = compiler.writer;
										// The sheet index i and the cell position go to the token
										// writer with fixed arguments; a failure is reported as
										// FormulaException 5 naming the cell, the message and the
										// trimmed formula text.
										compiled = tokenWriter.write(parsed, i, row, column, 0, 64, 0, true);
									}
									catch (Exception e)
									{
										throw new FormulaException(5,
												StringUtil.builder("Error in Cell: ").append(CellFormatter.toCellName(row, column)).append("-")
												.append(e.getMessage()).append("\"").append(formulaText).append("\".").toString());
									}
									cell.bytes = compiled;
									// Clearing bit 0x80 marks the cell compiled, so a later pass
									// leaves it alone.
									cell.flags &= 0x7f;
								}
							}
							else
							{
								rowStore.remove(j);
							}
						}
					}
				}
			}
			calcSettings.recalculated = true;
		}
	}

	/**
	 * Releases the book: drops its own references and those on calcSettings, disposes contentTypes
	 * and every sheet, clears the sheet list's collections and the font cache links, and clears
	 * FontEngineProvider.current. A second call returns at once.
	 */
	@Override
	public void dispose()
	{
		if (disposed)
		{
			return;
		}
		attributes = null;
		helper = null;
		cache = null;
		listener = null;
		fileName = null;
		layout = null;
		filePath = null;
		if (calcSettings != null)
		{
			calcSettings.documentInfo = null;
			calcSettings.writeAccess = null;
			calcSettings.sharing = null;
			calcSettings.extension = null;
			calcSettings.printSetup = null;
			calcSettings.styleDefaults = null;
			calcSettings.palette = null;
			calcSettings.calcChain = null;
		}
		calcSettings = null;
		if (contentTypes != null)
		{
			contentTypes.dispose();
		}
		contentTypes = null;
		options = null;
		Workbook2 workbook = sheetList;
		int count = workbook.count();
		// Pre-decrementing visits indexes count - 1 down to 0; taking the last item each time
		// leaves earlier indexes in place.
		while (--count >= 0)
		{
			WorkbookSheet sheet = (WorkbookSheet) workbook.items.get(count);
			workbook.items.remove(count);
			sheet.dispose();
		}
		workbook.formulaParser = null;
		workbook.formats = null;
		workbook.storage = null;
		workbook.documentProperties = null;
		customProperties = null;
		workbook.views = null;
		workbook.themeSettings = null;
		workbook.drawingGroup = null;
		if (workbook.fontCache != null)
		{
			workbook.fontCache.owner = null;
			if (workbook.fontCache.primary != null)
			{
				workbook.fontCache.primary.map = null;
				workbook.fontCache.primary.keys = null;
				workbook.fontCache.primary.values = null;
				workbook.fontCache.primary.owner = null;
			}
			if (workbook.fontCache.secondary != null)
			{
				workbook.fontCache.secondary.map = null;
				workbook.fontCache.secondary.keys = null;
				workbook.fontCache.secondary.values = null;
				workbook.fontCache.secondary.owner = null;
			}
			workbook.fontCache.primary = null;
			workbook.fontCache.secondary = null;
		}
		workbook.fontCache = null;
		workbook.names = null;
		workbook.palette = null;
		workbook.revisionLogs = null;
		workbook.numberFormats = null;
		workbook.pivotCaches = null;
		workbook.connections = null;
		workbook.externalLinks = null;
		workbook.workbookSettings = null;
		workbook.fileSharing = null;
		workbook.dataValidations = null;
		workbook.cellRegistry = null;
		workbook.vbaProject = null;
		workbook.errorEntries = null;
		workbook.supportingBooks = null;
		workbook.customViews = null;
		workbook.tableStyles = null;
		workbook.chartData = null;
		sheetList = null;
		packageParts = null;
		FontEngineProvider.current.set(null);
		disposed = true;
	}

	/**
	 * Returns the part of fileName before its file name, or null when fileName is empty or has no
	 * such part; if getFileName gives "book.xlsx" for "data/book.xlsx", the result is "data/".
	 */
	public String getTitle()
	{
		if (fileName != null && !"".equals(fileName))
		{
			String text = SheetNames.getFileName(fileName);
			if (text.length() == fileName.length())
			{
				return null;
			}
			return fileName.substring(0, fileName.length() - text.length() + 0);
		}
		return null;
	}

	/**
	 * Reads the book from fileName through SpreadsheetLoader with default LoadSettings; Workbook2
	 * gets true here, and calcSettings is not assigned before open runs. The input stream is
	 * closed even if loading throws.
	 */
	public Workbook(String fileName) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException
	{
		LoadSettings loadSettings = new LoadSettings();
		this.fileName = fileName;
		sheetList = new Workbook2(this, true);
		options = new ThemeProvider();
		FileStream fileStream = new FileStream(fileName, 3, 1);
		try
		{
			SpreadsheetLoader spreadsheetLoader = new SpreadsheetLoader(this);
			spreadsheetLoader.open(fileName, fileStream, loadSettings);
		}
		finally
		{
			fileStream.close();
		}
	}

	/**
	 * Creates the helper on first use and keeps it in helper.
	 */
	public ChildList2 getHelper()
	{
		ChildList2 application = helper;
		if (application == null)
		{
			application = new ChildList2(this);
			helper = application;
		}
		return application;
	}

	public CellState getLayout()
	{
		return sheetList.getDefaultRow();
	}

	public int getFormatVersion()
	{
		return fileFormat;
	}

	public RenderSettings getCalcSettings()
	{
		return calcSettings;
	}

	public boolean isOoxml()
	{
		return state == 1;
	}

	/** The document's built-in properties (Title, Author, ...), made on first use. */
	public DocumentProperties getBuiltInProperties()
	{
		// The properties are kept on calcSettings, so dispose and reset drop them along with it.
		if (calcSettings.documentInfo == null)
		{
			calcSettings.documentInfo = new DocumentProperties(this);
		}
		return calcSettings.documentInfo;
	}

	/** The document's own named properties, made on first use. */
	public DocumentProperties getCustomProperties()
	{
		// The property list of the new object is emptied right after construction, so custom
		// properties start with none.
		if (customProperties == null)
		{
			customProperties = new DocumentProperties(this);
			customProperties.properties.clear();
		}
		return customProperties;
	}

	public void markModified()
	{
		dirty = true;
	}

	/** Edits are refused once the workbook is disposed. */
	public void checkEditable()
	{
		if (disposed)
		{
			throw new BiffException(10, "The workbook is closed.");
		}
	}

	/**
	 * Empties the book: clears the old sheet list, then replaces calcSettings and the sheet list
	 * with fresh ones built as the empty constructor does, and drops contentTypes. fileFormat,
	 * state and queued post-save actions are kept.
	 */
	public void reset()
	{
		fileName = "";
		sheetList.clear();
		sheetList = null;
		calcSettings = new RenderSettings(this, null, null);
		sheetList = new Workbook2(this, false);
		contentTypes = null;
	}

	/**
	 * Family 1 gets a CodeInstructionReader and any other family a BiffCodeReader.
	 */
	public BaseCodeReader createWriter()
	{
		if (state == 1)
		{
			return new CodeInstructionReader();
		}
		return new BiffCodeReader();
	}

	public CellState createBookView()
	{
		CellState bookView = new CellState(sheetList);
		// The view is filled from index 15 of the sheet list.
		bookView.initFromIndex(sheetList, 15);
		return bookView;
	}

	/**
	 * Throws any Throwable without a throws clause: the cast to T is unchecked and erased, so
	 * checked exceptions pass through saveAs unchanged. It never returns; the return type lets
	 * callers write throw sneakyThrow(...).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
