/*
 * Turns a binary formula token stream into formula text that starts with '='. Token bytes are read
 * one at a time: operands are appended to a shared output builder while a list of operand start
 * offsets is kept, and each operator token then inserts its symbol at one of those offsets. When
 * the workbook settings report OOXML, the work is handed to a separate parser instead. Parse state
 * lives in fields reused across calls, so resetState must be called to clear the mode and name map
 * left by an earlier decode.
 */
package unnamed;

import java.util.ArrayList;

public class FormulaDecoder {
	public Workbook options;
	/**
	 * Shared by every decode on this instance: the output builder is replaced at the start of each
	 * decode, but mode and nameMap persist until resetState clears them.
	 */
	public FormulaParseState parseState;
	public BiffFormulaParser legacyParser;
	
	public FormulaDecoder(Workbook2 w) {
		this.options = w.workbookSettings;
		this.parseState = new FormulaParseState(w);
		this.legacyParser = new BiffFormulaParser(w);
	}

	/**
	 * Decodes with no explicit offset and array handling off; passing -1 as length makes the token
	 * bytes be bounded by a 16-bit prefix.
	 */
	public String decodeFormula(int length, byte[] bytes, int countFormula, int insertRown, boolean sortedOrUnique) {
		return decodeFormulaFull(length, -1, bytes, countFormula, insertRown, sortedOrUnique, false);
	}
	
	/**
	 * Returns the formula text, or null when an unknown token or an unsupported external book type
	 * is met. The result depends on state.mode and state.nameMap set beforehand, and countFormula
	 * and insertRown are passed through to the reference formatters.
	 */
	public String decodeFormulaFull(int length, int offset, byte[] bytes, int countFormula, int insertRown,
			boolean sortedOrUnique, boolean arrayflag) {
		// With OOXML settings none of the token loop below runs.
		if (options.isOoxml()) {
			return legacyParser.decode(length, offset, bytes, countFormula, insertRown, sortedOrUnique, arrayflag);
		}
		// the first argument also serves as the read position
		int i5 = length;
		FormulaParseState state = this.parseState;
		// throw null raises a NullPointerException when the parseState field has been cleared.
		if(state == null) {
			throw null;
		}
		// An explicit offset bounds the region to offset..offset+length, while reading still
		// begins at index length.
		if(offset != -1) {
			state.start = offset;
			state.end = offset + length;
		}
		else if(length == -1) {
			int i6 = ByteUtil2.readShort(bytes, 0) & 65535;
			i5 = 2;
			state.start = i6;
			state.end = i6 + i5;
		}
		else {
			// An end of 0 means no bound: only the array length, or an array token setting end,
			// stops the loop.
			state.start = 0;
			state.end = 0;
		}
		// The bound is captured once, so a later change to state.end only matters through the
		// end==0 test: once an array token sets end while i2 is 0, the check i5 < 0 fails and the
		// loop stops.
		int i2 = state.end;
		state.output = new StringBuilder(256);
		// Holds output offsets where pending operands begin; operator tokens read from it to know
		// where to insert their symbols.
		ArrayList localArrayList2 = new ArrayList();
	
		while((i5 < bytes.length) && ((state.end == 0) || (i5 < i2))) {
			switch (bytes[i5]) {
			// Binary operators insert their symbol at a recorded operand offset and then drop one
			// entry, so the two operands are counted as one.
			case 3:
				i5++;
				int localInteger8 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger8, '+');
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 4:
				i5++;
				int localInteger9 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger9, '-');
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 5:
				i5++;
				int localInteger10 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger10, '*');
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 6:
				i5++;
				int localInteger11 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger11, '/');
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 7:
				i5++;
				int localInteger12 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger12, '^');
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 8:
				i5++;
				int localInteger13 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger13, '&');
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 9:
				i5++;
				int localInteger14 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger14, '<');
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 10:
				i5++;
				int localInteger15 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger15, "<=");
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 11:
				i5++;
				int localInteger16 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger16, '=');
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 12:
				i5++;
				int localInteger17 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger17, ">=");
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 13:
				i5++;
				int localInteger18 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger18, '>');
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 14:
				i5++;
				int localInteger19 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger19, "<>");
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 15:
				i5++;
				int localInteger20 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger20, ' ');
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 16:
				i5++;
				int localInteger21 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger21, ',');
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			case 17:
				i5++;
				int localInteger22 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger22, ':');
				MathStringHelpers.removeFromEnd(localArrayList2, 1);
				break;
			// Unary plus and minus insert a sign but drop no entry, since the operand count is
			// unchanged.
			case 18:
				i5++;
				int localInteger23 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger23, '+');
				break;
			case 19:
				i5++;
				int localInteger24 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger24, '-');
				break;
			// Percent is a postfix symbol, so it is simply appended.
			case 20:
				i5++;
				state.output.append('%');
				break;
			// Parentheses wrap the text from the recorded operand offset to the current end of the
			// output.
			case 21:
				i5++;
				int localInteger25 = (Integer) MathStringHelpers.getListItemMinus(localArrayList2, 1);
				state.output.insert(localInteger25, '(');
				state.output.append(')');
				break;
			case 22:
				i5++;
				MathStringHelpers.addBuilderLengthValue(state.output, localArrayList2);
				break;
			// String literal: a length byte, a flag byte, then the characters.
			case 23:
				i5++;
				try {
				int j4 = bytes[i5] & 255;
				String str3 = null;
				byte[] localObject3 = null;
				// A zero flag selects one byte per character, otherwise each character takes two
				// bytes.
				if (bytes[(i5 + 1)] == 0) {
					// one byte per character, widened to two bytes with zero bytes replaced by ','
					localObject3 = new byte[j4 * 2];
					for (int i14 = 0; i14 < localObject3.length; i14++) {
						if ((i14 % 2 != 0) || ((localObject3[i14] = bytes[(i14 / 2 + i5 + 2)]) != 0)) {
							continue;
						}
						localObject3[i14] = 44;
					}
					str3 = Charset2.unicode().decode(localObject3, 0, localObject3.length);
					// The position moves past the length and flag bytes plus one byte per
					// character, or two per character in the other branch.
					i5 += j4 + 2;
				} else {
					str3 = Charset2.unicode().decode(bytes, i5 + 2, j4 * 2);
					i5 += j4 * 2 + 2;
				}
				localArrayList2.add(Integer.valueOf(state.output.length()));
				localArrayList2.size();
				state.output.append("\"");
				// Embedded quotes are doubled, so a value He said "hi" becomes "He said ""hi""".
				if ((str3 != null) && (!"".equals(str3))) {
					String str6 = "\"";
					str3 = StringUtils.replace(str3, str6, str6 + str6);
					state.output.append(str3);
				}
				state.output.append("\"");
				} catch (Exception e) {
					throw new BiffException(5, "Invalid formula");
				}
				break;
			// The byte after this token selects the kind of operand; if the selected branch
			// produces no text, #REF! is written.
			case 24: // 0x18
				String str14 = "#REF!";
				int[] k = new int[] { i5 };
				switch (bytes[(k[0] + 1)]) {
				// A whole-row operand: the 16-bit row read two bytes after the token is named on
				// both sides of a colon.
				case 6:
					k[0] += 6;
					int i17 = ByteUtil2.readShort(bytes, k[0] - 4) & 65535;
					String str9 = CellFormatter.rowName(i17);
					str14 = MathStringHelpers.appendJoined(new StringBuilder(), str9, ":", str9);
					break;
				case 7:
					// A whole-column operand uses the single column byte four bytes after the
					// token.
					k[0] += 6;
					int i16 = bytes[(k[0] - 2)] & 255;
					String str8 = CellFormatter.columnName(i16);
					str14 = MathStringHelpers.appendJoined(new StringBuilder(), str8, ":", str8);
					break;
				// The array decoder may move state.end through the one-element array, which
				// changes where or whether the loop stops.
				case 25:
					int[] arrayOfInt1 = new int[] { state.end };
					str14 = ArrayFormulaDecoder.decode(state.workbook, state.cell, bytes, k[0], countFormula, insertRown, state.mode,
							arrayflag, state.nameMap, arrayOfInt1);
					state.end = arrayOfInt1[0];
					k[0] += 14;
					break;
				// A 32-bit index is resolved through the workbook's cached pivot object; with
				// neither pivot type present the text stays #REF!.
				case 29:
					int i15 = ByteUtil2.readInt(bytes, k[0] + 2);
					k[0] += 6;
					Object localObject2 = state.workbook.cachedState;
					if (localObject2 != null) {
						if ((localObject2 instanceof PivotCalculatedItem)) {
							str14 = ((PivotCalculatedItem) localObject2).getText(i15, state.mode);
						} else if ((localObject2 instanceof PivotCache)) {
							str14 = ((PivotCache) localObject2).getText(i15);
						}
					}
					break;
				// Other sub-codes move past only the token byte, so the next byte is decoded as a
				// token.
				default:
					k[0] += 1;
				}
				i5 = k[0];
				MathStringHelpers.addBuilderLengthValue(state.output, localArrayList2);
				state.output.append(str14);
				break;
			// The byte after this token selects the variant; most variants write nothing and take
			// four bytes in all.
			case 25:
				i5++;
				switch (bytes[i5]) {
				// This variant adds a 16-bit count read three bytes further on to the position.
				case 4:
					i5 += 3;
					int j1 = ByteUtil2.readShort(bytes, i5) & 65535;
					i5 += j1;
					break;
				// This variant wraps the operand at the recorded offset in SUM( ), using the entry
				// taken by index -1.
				case 16:
					int localInteger2 = (Integer) MathStringHelpers.getListItemPlus(localArrayList2, -1);
					state.output.insert(localInteger2, "SUM(");
					state.output.append(")");
					i5 += 3;
					break;
				default:
					i5 += 3;
				}
				break;
			// The helper records the operand start and returns the position of the error code
			// byte, which is then consumed.
			case 28:
				i5 = MathStringHelpers.addLengthAndSum(state.output, localArrayList2, i5, 1);
				state.output.append(EvalError.errorText(bytes[i5]));
				i5++;
				break;
			// Any non-zero byte reads as TRUE.
			case 29:
				i5++;
				MathStringHelpers.addBuilderLengthValue(state.output, localArrayList2);
			    StringBuilder localStringBuilder3 = state.output;
			    String str7;
			    if (bytes[i5] == 0) {
				    str7 = "FALSE";
			    } else {
				    str7 = "TRUE";
			    }
			    localStringBuilder3.append(str7);
				i5++;
				break;
			// Unsigned 16-bit integer constant: the token plus two bytes.
			case 30:
				int i10 = ByteUtil2.readShort(bytes, i5 + 1);
				MathStringHelpers.addBuilderLengthValue(state.output, localArrayList2);
				state.output.append(NumberFormat2.formatInt(i10 & 65535));
				i5 += 3;
				break;
			// Eight-byte double constant: the token plus eight bytes.
			case 31:
				double d1 = ByteUtil2.readDouble(bytes, i5 + 1);
				MathStringHelpers.addBuilderLengthValue(state.output, localArrayList2);
				StringBuilder localStringBuilder1 = state.output;
			    String str1;
			    // Only the upper bound is tested on the signed value, so 2.5e21 and 0 use
			    // scientific form, while 12.5 goes to the plain formatter.
			    if ((d1 >= 1.0E21D) || (Math.abs(d1) <= 1.0E-21D)) {
			      str1 = NumberFormat2.formatScientific(d1);
			    } else {
			      str1 = CanvasUtil.formatNumber(d1);
			    }
			    localStringBuilder1.append(str1);
		        i5 += 9;
				break;
			// The three codes 32 apart are handled alike here and in the cases below.
			case 32:
			case 64:
			case 96:
				// Setting end while the captured bound is 0 makes this the last token read.
				if (state.end == 0) {
					state.end = i5 + 1;
				}
				state.readArray(bytes, localArrayList2);
				i5 += 8;
				break;
			case 33:
			case 65:
			case 97:
				i5++;
				state.readRef(bytes, i5, localArrayList2);
				i5 += 2;
				break;
			case 34:
			case 66:
			case 98:
				i5++;
				state.readFuncVar(bytes, i5, localArrayList2);
				i5 += 3;
				break;
			// Refers to a defined name through a 1-based 16-bit index.
			case 35:
			case 67:
			case 99:
				int j = MathStringHelpers.addLengthAndSum(state.output, localArrayList2, i5, 1);
				int i7 = (ByteUtil2.readShort(bytes, j) & 65535) - 1;
				DefinedNameEntry localObject4 = state.workbook.definedNames.getEntry(i7);
				String str13 = localObject4.record.name;
				// A name known to the function table is written without its six-character _xlfn.
				// prefix; any other name becomes IFERROR.
				if (FormulaParseState.functions.lookup(str13) != 0) {
					if (localObject4.record.name.startsWith("_xlfn.")) {
						str13 = str13.substring(6);
					}
					state.output.append(str13);
				} else {
					state.output.append("IFERROR");
				}
				i5 = j + 4;
				break;
			case 36:
			case 68:
			case 100:
				i5 = MathStringHelpers.addLengthAndSum(state.output, localArrayList2, i5, 1);
				state.output.append(state.readRelativeRef(bytes, i5));
				i5 += 4;
				break;
			case 37:
			case 69:
			case 101:
				i5 = MathStringHelpers.addLengthAndSum(state.output, localArrayList2, i5, 1);
				StringBuilder localStringBuilder4 = state.output;
				String str5 = state.formatRefWithFlag(bytes, i5, countFormula, insertRown, sortedOrUnique);
				localStringBuilder4.append(str5);
				i5 += 8;
				break;
			// These tokens add no text and are skipped whole: seven bytes including the token.
			case 38:
			case 70:
			case 102:
			case 39:
			case 71:
			case 103:
			case 40:
			case 72:
			case 104:
				i5 += 7;
				break;
			case 41:
			case 73:
			case 105:
				i5 += 3;
				break;
			// Both tokens write #REF! and differ only in how many bytes they skip.
			case 42:
			case 74:
			case 106:
				MathStringHelpers.addBuilderLengthValue(state.output, localArrayList2);
				state.output.append("#REF!");
				i5 += 5;
				break;
			case 43:
			case 75:
			case 107:
				MathStringHelpers.addBuilderLengthValue(state.output, localArrayList2);
				state.output.append("#REF!");
				i5 += 9;
				break;
			case 44:
			case 76:
			case 108:
				i5 = MathStringHelpers.addLengthAndSum(state.output, localArrayList2, i5, 1);
				state.output.append(state.formatRef(bytes, i5, countFormula, insertRown));
				i5 += 4;
				break;
			case 45:
			case 77:
			case 109:
				i5 = MathStringHelpers.addLengthAndSum(state.output, localArrayList2, i5, 1);
				StringBuilder localStringBuilder2 = state.output;
				String str4 = state.formatRefWithFlag(bytes, i5, countFormula, insertRown, true);
				localStringBuilder2.append(str4);
				i5 += 8;
				break;
			// A name that may belong to another book: a 16-bit reference index chooses the book,
			// then a 1-based 16-bit index chooses the name.
			case 57:
			case 89:
			case 121:
				int p2 = MathStringHelpers.addLengthAndSum(state.output, localArrayList2, i5, 1);
				int i20 = ByteUtil2.readShort(bytes, p2) & 65535;
				int bookIndex = state.workbook.calcChain.getBookIndex(i20);
				SupportingBookList books = state.workbook.supportingBooks;
				ExternalBook book;
				// A missing book list, an index past its end or a removed book all fall back to
				// the workbook's own name table.
				if (books == null || bookIndex >= books.size()
						|| (book = state.workbook.supportingBooks.get(bookIndex)).isRemoved()) {
					book = null;
				}
				p2 += 2;
				int i21 = ByteUtil2.readShort(bytes, p2) & 65535;
				nameDone: {
					if (book == null) {
						DefinedNameList nameTable = state.workbook.definedNames;
						i21--;
						DefinedNameEntry entry = nameTable.getEntry(i21);
						FieldInfo definedName = entry.record;
						int sheetIndex = definedName.sheetIndex;
						// A sheet index of 0 marks a workbook-level name; otherwise the name is
						// prefixed with the sheet at index minus 1.
						if (sheetIndex == 0) {
							state.output.append(definedName.name);
						} else {
							Workbook2 workbook = state.workbook;
							sheetIndex--;
							String sheetName = workbook.getSheetAt(sheetIndex).name;
							// Names holding a space, '-' or '&', or flagged special, are always
							// quoted; the others are quoted only when the scan below finds a
							// cell-like form.
							if (sheetName.indexOf(" ") == -1 && sheetName.indexOf("-") == -1
									&& sheetName.indexOf("&") == -1 && !CanvasUtil.isSpecialName(sheetName)) {
								// a sheet name that reads like a cell reference gets quoted
								boolean looksLikeCell;
								cellCheck: {
									notCell: {
										if (!"".equals(sheetName)) {
											String upper = sheetName.toUpperCase();
											char[] chars = upper.toCharArray();
											int row = -1;
											int column = -1;
											// The scan accepts one run of letters followed by one
											// run of digits that ends the name, with a single '$'
											// allowed before either run.
											for (int pos = 0; pos < chars.length; pos++) {
												int end;
												if (Character.isLetter(chars[pos])) {
													if (column != -1) {
														break notCell;
													}
													for (end = pos; end < chars.length && Character.isLetter(chars[end]); end++) {}
													String letters = MathStringHelpers.substringBetween(end, pos, pos, upper, pos);
													int columnValue = 0;
													boolean validColumn;
													columnCheck: {
														badColumn: {
															if (letters != null && letters.length() <= 3) {
																for (int n = 0; n < letters.length(); n++) {
																	if (!Character.isLetter(letters.charAt(n))) {
																		break badColumn;
																	}
																	// Letters count in base 26 from A=1 and the total is
																	// then lowered by 1, so AB gives 1, then 2+26=28,
																	// then 27.
																	columnValue = letters.charAt(n) + columnValue * 26 - 65 + 1;
																}
																if (columnValue > 0) {
																	columnValue--;
																}
																// Columns past 16383 or more than three letters make
																// the name not cell-like, so it is left unquoted.
																if (columnValue <= 16383 && columnValue >= 0) {
																	validColumn = true;
																	break columnCheck;
																}
															}
														}
														validColumn = false;
													}
													column = columnValue;
													// A name made only of letters, such as Sales, ends
													// the scan here and is not quoted.
													if (!validColumn || end == chars.length) {
														break notCell;
													}
													end--;
												} else {
													if (!Character.isDigit(chars[pos])) {
														if (chars[pos] == '$' && pos != chars.length - 1
																&& (pos == 0 || chars[pos - 1] != '$')) {
															continue;
														}
														break notCell;
													}
													if (row != -1) {
														break notCell;
													}
													for (end = pos; end < chars.length && Character.isDigit(chars[end]); end++) {}
													row = ByteUtil2.parseInt(upper.substring(pos, end - pos + pos)) - 1;
													// Rows above 1048576 or trailing characters make the
													// name not cell-like; AB12 passes and becomes
													// 'AB12'!Name.
													if (row > 1048575 || end != chars.length) {
														break notCell;
													}
												}
												pos = end;
											}
											looksLikeCell = true;
											break cellCheck;
										}
									}
									looksLikeCell = false;
								}
								if (looksLikeCell) {
									sheetName = MathStringHelpers.concat("'", sheetName, "'");
								}
							} else {
								sheetName = MathStringHelpers.concat("'", sheetName, "'");
							}
							state.output.append(MathStringHelpers.newBuilder(sheetName, "!").append(entry.record.name).toString());
						}
					} else {
						// Internal books get no prefix; the name is still looked up in the book's
						// own list below.
						if (!book.isInternal()) {
							int bookType = book.type;
							if (bookType != 0) {
								// A type-3 book is written as either the mapped label in brackets
								// or its two link parts joined by '|', and the name is quoted.
								if (bookType == 3) {
									if (state.mode == 1) {
										state.output.append('[');
										state.output.append(ByteUtil2.asString(state.nameMap.get(Integer.valueOf(bookIndex))));
										state.output.append(']');
									} else {
										String[] parts = book.getLinkParts();
										state.output.append(parts[0]);
										state.output.append("|");
										state.output.append(parts[1]);
									}
									state.output.append("!");
									i21--;
									BoundName linkedName = (BoundName) book.names.get(i21);
									state.output.append('\'');
									state.output.append(linkedName.record.name.toUpperCase());
									state.output.append('\'');
									break nameDone;
								}
								// Any other non-zero book type makes the whole decode return null.
								return null;
							}
							String str16;
							// The sheet comes from the reference index and the current cell's
							// sheet, or the active sheet when no cell is set; an index outside the
							// book's sheet list leaves the sheet out.
							if (book.sheetNames != null) {
								Workbook2 workbook2 = state.workbook;
								int i22 = workbook2.calcChain.getSheetIndex(i20, state.cell != null ? state.cell.sheet.context.index : workbook2.activeSheetIndex);
								if (i22 >= 0) {
									String[] sheetNames = book.sheetNames;
									if (i22 < sheetNames.length) {
										str16 = sheetNames[i22];
									} else {
										str16 = null;
									}
								} else {
									str16 = null;
								}
							} else {
								str16 = null;
							}
							// Mode 1 writes the mapped book label in brackets, quoting the whole
							// prefix when the sheet name needs it.
							if (state.mode == 1) {
								boolean quoted = str16 != null && SheetNameUtil.needsQuotes(str16);
								if (quoted) {
									state.output.append('\'');
								}
								state.output.append('[');
								state.output.append(ByteUtil2.asString(state.nameMap.get(Integer.valueOf(bookIndex))));
								state.output.append(']');
								if (str16 != null) {
									state.output.append(str16);
								}
								if (quoted) {
									state.output.append('\'');
								}
							} else {
								// Other modes quote the book path, bracketed only when a sheet
								// name follows it.
								state.output.append('\'');
								if (str16 != null) {
									state.output.append('[');
								}
								state.output.append(book.getPath());
								if (str16 != null) {
									state.output.append(']');
									state.output.append(str16);
								}
								state.output.append('\'');
							}
							state.output.append("!");
						}
						i21--;
						BoundName externalName = (BoundName) book.names.get(i21);
						// External names are written in upper case.
						state.output.append(externalName.record.name.toUpperCase());
					}
				}
				i5 = p2 + 4;
				break;
			// A cell reference on another sheet: a 16-bit sheet index, then a four-byte cell.
			case 58:
			case 90:
			case 122:
				i5 = MathStringHelpers.addLengthAndSum(state.output, localArrayList2, i5, 1);
				String str15 = SheetNameResolver.getSheetName(ByteUtil2.readShort(bytes, i5) & 0xFFFF, state.workbook, state.mode, state.nameMap);
				state.output.append(str15);
				state.output.append('!');
				// In mode 1 a sheet name beginning with '#' marks an error, so the cell bytes are
				// skipped unread.
				if (state.mode == 1 && !"".equals(str15) && str15.charAt(0) == '#') {
					i5 += 6;
					break;
				}
				i5 += 2;
				// The flag picks between the formatter that also takes countFormula and insertRown
				// and the plain relative reader.
				String ref = sortedOrUnique ? state.formatRef(bytes, i5, countFormula, insertRown) : state.readRelativeRef(bytes, i5);
				state.output.append(ref);
				i5 += 4;
				break;
			// The area form of the same reference, with eight bytes of area data after the sheet
			// index.
			case 59:
			case 91:
			case 123:
				i5 = MathStringHelpers.addLengthAndSum(state.output, localArrayList2, i5, 1);
				String str17 = SheetNameResolver.getSheetName(ByteUtil2.readShort(bytes, i5) & 0xFFFF, state.workbook, state.mode, state.nameMap);
				state.output.append(str17);
				state.output.append('!');
				if (state.mode == 1 && !"".equals(str17) && str17.charAt(0) == '#') {
					i5 += 10;
					break;
				}
				i5 += 2;
				state.output.append(state.formatRefWithFlag(bytes, i5, countFormula, insertRown, sortedOrUnique));
				i5 += 8;
				break;
			// For these reference tokens a sheet name not beginning with '#' is followed by
			// !#REF!, and one that does is followed by '!' alone.
			case 60:
			case 92:
			case 124:
				i5 = MathStringHelpers.addLengthAndSum(state.output, localArrayList2, i5, 1);
				String str12 = SheetNameResolver.getSheetName(ByteUtil2.readShort(bytes, i5) & 0xFFFF, state.workbook, state.mode, state.nameMap);
				state.output.append(str12);
				if (str12.charAt(0) != '#') {
					state.output.append("!#REF!");
				} else {
					state.output.append('!');
				}
				i5 += 6;
				break;
			case 61:
			case 93:
			case 125:
				i5 = MathStringHelpers.addLengthAndSum(state.output, localArrayList2, i5, 1);
				int i11 = ByteUtil2.readShort(bytes, i5) & 65535;
				String str2 = SheetNameResolver.getSheetName(i11, state.workbook, state.mode, state.nameMap);
				state.output.append(str2);
				if (str2.charAt(0) != '#') {
					state.output.append("!#REF!");
				} else {
					state.output.append('!');
				}
				i5 += 10;
				break;
			// Any token not listed here abandons the whole formula.
			default:
				return null;
			}
		}
		// The '=' is added last, so the operand offsets used for inserts above stay correct.
		state.output.insert(0, '=');
		return ByteUtil2.asString(state.output);
	}

	/**
	 * Clears per-call options before decoding another formula: the OOXML parser's index and names,
	 * or otherwise the mode and name map, with mode 0 giving path-style external book prefixes.
	 */
	public void resetState() {
		if (options.isOoxml()) {
			this.legacyParser.index = 0;
			this.legacyParser.names = null;
		}
		else {
			this.parseState.mode = 0;
			this.parseState.nameMap = null;
		}
	}

}
