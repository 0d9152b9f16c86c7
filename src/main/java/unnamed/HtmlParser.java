/*
 * Converts an HTML spreadsheet export, read one character at a time, into cells, styles, names,
 * properties and page settings of a Workbook. parse() splits the stream into comments, bracketed
 * sections, tags with their attributes, and the text between tags. Tags go to processTag, which
 * updates ParseState and its HtmlContext. Comment bodies and head <xml> islands go to
 * processConditionalComment, which parses embedded XML through DOM or applies CSS @page rules.
 * Text goes to the context's current text, a text run, the title or the stylesheet. parseMarkup
 * runs parse, flushes the context and then parses each linked sheet stream with a nested parser
 * that shares the same ParseState and resources map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Builds on MarkupReader, whose reader, current, tagBuffer, attributeList and character helpers
 * (readChar, isEof, isWhitespace, skipWhitespace) drive all scanning here; at the top of each pass
 * of parse() current holds the next unhandled character.
 */
public class HtmlParser extends MarkupReader {

	/**
	 * Holds the body of the last comment, bracketed section or head <xml> island;
	 * processConditionalComment reads it, so it must be filled before that call.
	 */
	public StringBuilder markupBuffer = new StringBuilder();
	/**
	 * Cleared at the start of each text read, so it only ever holds the text between one tag and
	 * the next '<'.
	 */
	public StringBuilder textBuffer = new StringBuilder();

	/**
	 * Set by processTag and never cleared, so characters before the first tag are skipped one by
	 * one rather than collected as text.
	 */
	public boolean afterTag = false;

	/**
	 * The position in this list is the case number in processTag: 0 script, 1 /script, 2 table, 3
	 * /table, 4 head, 5 /head, matched against the lowercased tag name.
	 */
	public static final StringIndex SPECIAL_TAGS =
		new StringIndex(
				"script", "/script",
				"table", "/table",
				"head", "/head");

	/**
	 * While set, text between tags is read but never stored.
	 */
	public boolean inScript = false;
	/**
	 * Lets only the outermost table start clear the context text; a nested table finds it already
	 * set.
	 */
	public boolean inTable = false;
	/**
	 * While set, an <xml> tag has its raw body captured and passed to processConditionalComment.
	 */
	public boolean inHead = false;

	/**
	 * The same map object as parseState.resourceMap; workbook-level names from x:ExcelName are
	 * stored in it, first value winning, and nested parsers receive it too.
	 */
	public HashMap resources = new HashMap<>();

	public ParseState parseState;

	/**
	 * Used for the main document: unhides every sheet, creates the shared ParseState and links it
	 * to this parser's resources map before any parsing.
	 */
	public HtmlParser(ByteSource stream, Workbook workbook, ImportSettings settings) {
		this.initWorkbook(workbook);
		this.parseState = new ParseState(stream, workbook, settings);
		this.parseState.resourceMap = this.resources;

		// Characters come from a CharReader over the stream in the encoding given by the settings,
		// with a 1024-character buffer.
		reader = new CharReader(stream, settings.encoding, true, 1024);
	}

	public void initWorkbook(Workbook workbook) {
		// Every sheet in the sheet list is made visible; x:Visible in a worksheet's options can
		// hide a sheet again later.
		for (int i = 0; i < workbook.sheetList.size(); i++) {
			workbook.sheetList.getSheetAt(i).setHidden(false);
		}
	}

	/**
	 * Each entry of parseState.streams is one linked sheet file; for each, the context is moved to
	 * the named sheet and a nested HtmlParser reads the stream into it. The nested parser shares
	 * this parseState and resources, so names, styles and table state carry over between files.
	 */
	public void parseResources(ParseState parseState, Workbook workbook) {
		ArrayList entries = parseState.sheetLinks;
		HashMap map = parseState.streams;

		Iterator iter = map.keySet().iterator();
		// Stops only when the key iterator has nothing left; pair is never null after that check.
		while (true) {
			boolean hasNext = iter.hasNext();
			KeyValuePair pair;
			ByteStream stream;
			String name;

			if (hasNext) {
				Object key = iter.next();
				pair = new KeyValuePair(key, map.get(key));
			} else {
				pair = null;
			}

			if (!hasNext) {
				return;
			}
			String[] strArray = { null };
			String[] split = { null };
			String prevSheet = null;

			String arg = pair != null ? (String) pair.key : null;
			strArray[0] = null;
			split[0] = null;
			// the key holds the sheet name and the resource name separated by a backspace
			String[] array = StringUtils.split(arg, (char) 8);
			strArray[0] = array[0];
			split[0] = array[1];
			prevSheet = strArray[0];
			name = split[0];
			// The context's target sheet is looked up by name in the context's own workbook, so
			// the nested parse writes into that sheet.
			parseState.context.reset(parseState.context.workbook.sheetList.findSheetByName(prevSheet));

			stream = (ByteStream) (pair != null ? pair.value : null);
			// The nested constructor clears parseState.linkList and does not unhide sheets.
			HtmlParser htmlImport = new HtmlParser(stream, parseState, pair != null ? (String) pair.key : null);
			htmlImport.resources = this.resources;
			htmlImport.parse();
			// Flushing after each nested parse writes that file's pending cell text before the
			// context moves to the next sheet.
			htmlImport.parseState.context.flush();

			stream.close();
		}
	}

	/**
	 * Each pass of the loop handles one unit of input: a comment, a bracketed section, a tag, a
	 * piece of text, or one skipped character. After EOF, when line breaks are kept, it wraps the
	 * written cells and caps column widths.
	 */
	public void parse() {
		// Hyperlink state is cleared so nothing from an earlier parse of the same context carries
		// into this document.
		parseState.context.links.clear();
		current = readChar();

		// character read after "<!", kept across tags
		char afterBang = ' ';
		// Set to 1 when text outside a cell is met while streams exist; the loop leaves right
		// after index is reset to 0, so the width cap after the loop starts at column 0.
		int index;
		while (true) {
			boolean eof = isEof();
			index = 0;
			if (eof) {
				break;
			}

			// A '<' begins markup; the character after it decides between a comment, a bracketed
			// section and an ordinary tag.
			if (current == '<') {
				char ch = readChar();

				if (ch == '!') {
					// For "<!DOCTYPE" this consumes the 'D', so the tag name later becomes
					// "!OCTYPE", which processTag recognises and ignores.
					afterBang = readChar();
					// A "<!--" comment: its body is collected until "-->". For "abc-->", '-' is
					// appended, the second '-' and the '>' are read, and the trailing '-' is
					// removed, leaving "abc".
					if (afterBang == '-' && readChar() == '-') {
						markupBuffer.delete(0, markupBuffer.length());
						while (!isEof()) {
							ch = readChar();
							if (ch == '-') {
								markupBuffer.append(ch);
								if (((ch = readChar()) == '-') &&
									((ch = readChar()) == '>')) {
									markupBuffer.delete(markupBuffer.length() - 1, (markupBuffer.length() - 1) + 1);
									break;
								}
							} else if (ch == '>' &&
									   ByteUtil2.asString(markupBuffer).endsWith("--")) {
								markupBuffer.delete(markupBuffer.length() - 2, (markupBuffer.length() - 2) + 2);
								break;
							}
							markupBuffer.append(ch);
						}

						// The character after "-->" becomes current before the body is handled, so
						// processConditionalComment may read the stream without disturbing this
						// position.
						current = readChar();
						processConditionalComment();
						continue;
					}
				}

				// A "<![...]>" section is read up to "]>" or "]]>" and then dropped, since nothing
				// here hands markupBuffer on to a handler.
				if ((ch == '!') && (afterBang == '[')) {
					markupBuffer.delete(0, markupBuffer.length());
					while (!isEof()) {
						char ch1 = readChar();
						if (ch1 == ']') {
							char ch2 = readChar();
							if (ch2 == '>' || ch2 == ']' && readChar() == '>') {
								break;
							}
						}
						markupBuffer.append(ch1);
					}

					current = readChar();
					continue;
				}

				// Ordinary tag: the name is built from the character after '<' until '>' or a
				// blank, so "<td class=x>" gives "td"; attributes from the previous tag are
				// dropped first.
				tagBuffer.delete(0, tagBuffer.length());
				attributeList.clear();

				while (true) {
					tagBuffer.append(ch);
					// At EOF the name stops growing and control falls into attribute reading with
					// whatever current holds.
					if (!isEof()) {
						ch = readChar();
						if (ch == '>') {
							current = ch;
							break;
						}
						if (!isWhitespace(ch)) {
							continue;
						}
					}

					// After the name, the first non-blank character starts either the first
					// attribute name or the closing '>'.
					current = skipWhitespace();
					attributes:
					while (current != '>') {
						StringBuilder builder2 = new StringBuilder();
						char nameChar = current;
						while (true) {
							builder2 = builder2.append(nameChar);
							while (true) {
								if (!isEof()) {
									nameChar = readChar();
									// Blanks inside an attribute name are skipped rather than
									// ending it, so "width = 5" yields the name "width"; the name
									// only ends at '=' or '>'.
									if (isWhitespace(nameChar)) {
										continue;
									}
									if (nameChar != '=' && nameChar != '>') {
										break;
									}
									current = nameChar;
								}

								String str = ByteUtil2.asString(builder2).trim();
								// An attribute without '=' at the end of the tag, as in "<td
								// nowrap>", is stored with an empty value and ends the tag.
								if (current == '>') {
									Attribute attribute = new Attribute(str, "");
									ByteUtil2.add(attributeList, attribute);
									break attributes;
								}

								StringBuilder valueBuilder = new StringBuilder();
								if (current == '=') {
									char valueChar = readChar();
									// Blanks after '=' are skipped, so "width= 5" reads the value
									// "5".
									if (isWhitespace(valueChar)) {
										valueChar = skipWhitespace();
									}
									attributeValue:
									{
										// Unquoted value: read until a blank or '>'. A '>' jumps
										// past skipWhitespace and leaves valueChar as '>', which
										// then ends the tag.
										if (valueChar != '\'' && valueChar != '"') {
											unquoted:
											while (true) {
												valueBuilder.append(valueChar);
												while (!isEof()) {
													valueChar = readChar();
													if (isWhitespace(valueChar)) {
														break;
													}
													if (valueChar == '>') {
														break attributeValue;
													}
													if (valueChar != '"') {
														continue unquoted;
													}
													// double quotes inside an unquoted value become single quotes
													valueBuilder.append('\'');
												}
												break;
											}
										} else {
											// Quoted value: read until the same quote character
											// that opened it, so a single quote inside "..." is
											// kept; EOF also ends it.
											while (!isEof()) {
												char quotedChar = readChar();
												if (quotedChar == valueChar) {
													break;
												}
												valueBuilder.append(quotedChar);
											}
										}
										// After a value, the next non-blank character is either
										// the start of the next attribute or '>'.
										valueChar = skipWhitespace();
									}
									current = valueChar;
								}

								String value = ByteUtil2.asString(valueBuilder).trim();

								// Any casing of "class" is stored as "class", so later lookups of
								// "class" find it; other attribute names keep their case.
								if ("class".equals(str.toLowerCase())) {
									str = "class";
								}
								Attribute attribute2 = new Attribute(str, value);
								ByteUtil2.add(attributeList, attribute2);
								continue attributes;
							}
						}
					}
					break;
				}

				// current is left as '>', so the next pass goes to the text branch, which reads
				// the character after it.
				processTag();
				continue;
			}

			// Text branch: reads up to the next '<'. Text that starts with CR, LF or '<' counts as
			// empty and that character becomes current; for ">\r\nabc" the "\r" and "\n" are each
			// skipped in their own pass before "abc" is read.
			if (afterTag) {
				char ch = readChar();
				textRead:
				{
					if (ch != '\r' && ch != '\n' && ch != '<') {
						textBuffer.delete(0, textBuffer.length());
						do {
							textBuffer.append(ch);
							// At EOF the text read so far is kept and current is not updated; the
							// loop ends on its next check.
							if (isEof()) {
								break textRead;
							}
							ch = readChar();
						} while (ch != '<');
						// The '<' that ended the text becomes current, so the next pass starts a
						// tag.
						current = ch;
					} else {
						current = ch;
						textBuffer.delete(0, textBuffer.length());
					}
				}

				// Text inside a script, or text that is empty, is skipped entirely.
				if ((!inScript) && (textBuffer.length() > 0)) {
					String text = ByteUtil2.asString(textBuffer);
					HtmlContext context = parseState.context;
					if (text.length() > 0 && "".equals(text.trim())) {
						int length = text.length();
						StringBuilder builder = new StringBuilder();
						StringBuilder spaces = new StringBuilder();
						for (int pos = 0; pos < length; pos++) {
							char charAt = text.charAt(pos);
							if (charAt == ' ') {
								spaces.append(charAt);
							} else {
								builder.append(charAt);
							}
						}
						if (spaces.length() > 1) {
							builder.append(" ");
						}
					}

					String value;
					// With line breaks not kept, each CR LF and the spaces after it collapse:
					// "ab\r\n   cd" becomes "ab cd", while "ab\r\ncd", with no spaces after the
					// break, becomes "abcd". A CR not followed by LF is dropped and the next
					// character kept.
					if (text.indexOf(13) > -1 && !context.options.keepLineBreaks) {
						// line breaks become single spaces, leading blanks of the next line collapse
						int length = text.length();
						StringBuilder builder = new StringBuilder();
						for (int pos = 0; pos < length; pos++) {
							char charAt = text.charAt(pos);
							int next;
							if (charAt == '\r' && (next = pos + 1) < length) {
								char charAt1 = text.charAt(next);
								if (charAt1 == '\n') {
									StringBuilder spaces = new StringBuilder();
									while (true) {
										next++;
										// The space count stops at the first character that
										// HtmlContext.charAt does not report as a space.
										if (HtmlContext.charAt(text, next) <= '\0' || HtmlContext.charAt(text, next) != ' ') {
											break;
										}
										spaces.append(' ');
									}
									if (spaces.length() > 0) {
										builder.append(' ');
									}
									if (HtmlContext.charAt(text, next) != '\0') {
										charAt1 = HtmlContext.charAt(text, next);
										builder.append(charAt1);
									}
								} else {
									builder.append(charAt1);
								}
								// pos moves to the last character consumed, so the for loop's
								// increment resumes right after it.
								pos = next;
							} else {
								builder.append(charAt);
							}
						}
						// Trimming of the collapsed text depends on settings.trimText.
						if (!context.parseState.settings.trimText) {
							value = ByteUtil2.asString(builder);
						} else {
							text = ByteUtil2.asString(builder);
							value = text.trim();
						}
					} else if (!context.parseState.settings.trimText) {
						value = StringUtils.trimChars(text, new char[]{});
					} else {
						value = text.trim();
					}

					// With line breaks kept, outside a stylesheet, each line goes through
					// StringUtils.trimEnd and the lines are rejoined with '\n'; the loop stops
					// before the last line, which is appended on its own.
					if (!context.inStyle && context.options.keepLineBreaks) {
						String[] lines = StringUtils.split(value, '\n');
						int length = lines.length;
						StringBuilder builder = new StringBuilder();
						int line = 0;
						int last;
						while (true) {
							last = length - 1;
							if (line >= last) {
								break;
							}
							builder.append(StringUtils.trimEnd(lines[line]));
							builder.append('\n');
							line++;
						}
						value = ByteUtil2.asString(builder.append(StringUtils.trimEnd(lines[last])));
					}

					// Text inside a style element is CSS, so it goes to parseCss and never reaches
					// a cell.
					if (context.inStyle) {
						context.parseState.parseCss(value);
						continue;
					}

					// Only the first text after a title tag becomes the Title property, because
					// inTitle is cleared here; a failure to set it is ignored.
					if (context.inTitle) {
						DocumentProperties properties = context.workbook.getBuiltInProperties();
						try {
							properties.get("Title").setValue(value);
						} catch (Exception e) {}
						context.inTitle = false;
						continue;
					}

					// A run was requested by a bold, italic or spacerun tag: the run starts where
					// the existing text ends, after context.normalize and trimEnd, or at 0 when
					// the text is empty, and spans the new value with the run style's font.
					if (context.spanPending) {
						context.textRun = new ItemNode();
						ItemNode run;
						if ("".equals(context.text)) {
							run = context.textRun;
							run.start = 0;
						} else {
							context.textRun.start = context.normalize(StringUtils.trimEnd(context.text)).length();
							run = context.textRun;
						}
						run.length = value.length();
						CellState runStyle = context.runStyle;
						if (runStyle != null) {
							FontState font = runStyle.getFont();
							context.textRun.font = font;
						}
						ByteUtil2.add(context.runs, context.textRun);
						context.text = context.text + value;
						context.spanPending = false;
						continue;
					}

					StringBuilder builder;
					// Outside a cell, blank text is dropped, and so is any text once a non-null
					// linked sheet stream exists.
					if (!context.inCell) {
						if (value.trim().equals("")) {
							continue;
						}
						Iterator iterator = context.parseState.streams.values().iterator();
						while (iterator.hasNext()) {
							if ((ByteStream) iterator.next() != null) {
								index = 1;
								break;
							}
						}
						if (index != 0) {
							continue;
						}
						builder = new StringBuilder();
					} else if (context.inFontRun) {
						context.textRun = new ItemNode();
						if (!"".equals(context.text)) {
							context.textRun.start = context.text.length();
							context.textRun.length = value.length();
						}
						builder = new StringBuilder();
					} else if (context.hidden) {
						builder = new StringBuilder();
					} else {
						// Text after a hyperlink replaces the trailing part that
						// StringUtils.trimEnd removes from the existing text, then linkAdded is
						// cleared so only the first text after the link is treated this way.
						if (context.linkAdded) {
							String previous = context.text;
							if (previous != null) {
								context.text = StringUtils.trimEnd(previous);
							}
							context.text = context.text + value;
							context.linkAdded = false;
							continue;
						}
						builder = new StringBuilder();
					}
					// All other cases append the value to the context's current text.
					context.text = builder.append(context.text).append(value).toString();
				}
				continue;
			}
			// Before the first tag, or outside markup, the character is skipped.
			current = readChar();
		}

		HtmlContext context = parseState.context;
		// With line breaks kept, every written cell up to the last row and the widest column is
		// set to wrap, and any column wider than 256 is capped at 256.
		if (context.options.keepLineBreaks) {
			WorkbookSheet sheet = context.sheet;
			if (sheet != null) {
				wrapText(sheet.cells, context.row, context.maxColumn);
				ColumnCollection columns = context.sheet.cells.columns;
				int count = columns.size();
				for (; index < count; index++) {
					Column column = columns.get(index);
					if (column.getWidth() > 256) {
						column.setWidth(256);
					}
				}
			}
		}
	}

	public void processConditionalComment() {
		String str = ByteUtil2.asString(markupBuffer).trim();
		ByteStream image = null;
		String str2 = new RegexPattern("", 32).pattern.matcher(str).replaceAll("");

		if (!str2.startsWith("table") && !str2.startsWith("@page")) {
			if (str2.startsWith("")) {
				if (str2.endsWith("<![endif]")) {
					// The expression reduces to substring(15, length - 9): a fixed 15-character
					// prefix and the trailing "<![endif]" are cut off, so a length of 100 keeps
					// characters 15 to 90.
					String content = parseState.cleanXml(str2.substring(15, (str2.length() - "<![endif]".length() - 15) + 15));
					// The body is cleaned and wrapped by ParseState before DOM parsing, so
					// fragments without a single root still parse.
					Document document = CanvasUtil.parseXml(parseState.wrapDocument(content), false);
					NodeList nodeList = document.getElementsByTagName("");
					if (nodeList.getLength() > 0) {
						String str4 = parseState.getBaseDirectory();
						// Each linked file element is loaded relative to the document's base
						// directory through the configured resource loader.
						readLinks(nodeList, parseState.linkList, str4, parseState.settings.resourceLoader);
					}

					NodeList nodeList2 = document.getElementsByTagName("o:CustomDocumentProperties");
					if (nodeList2.getLength() > 0) {
						// Custom properties, when present, end the handling here.
						readCustomProperties(nodeList2, parseState.context.workbook.getCustomProperties());
						return;
					}
				}
				return;
			}

			if (str2.startsWith("")) {
				if (str2.endsWith("<![endif]")) {
					// Same cut as above with 16 leading characters: substring(16, length - 9).
					String str6 = parseState.cleanXml(str2.substring(16, (str2.length() - "<![endif]".length() - 16) + 16));
					Document document2 = CanvasUtil.parseXml(parseState.wrapDocument(str6), false);
					NodeList nodeList3 = document2.getElementsByTagName("");
					for (int j = 0; j < nodeList3.getLength(); j++) {
						Element element = (Element) nodeList3.item(j);
						int k = 0;
						// Children are counted first; each child is then fetched by walking from
						// the first child, and this indexed walk is repeated throughout the XML
						// handling below.
						for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
							k++;
						}
						for (int l = 0; l < k; l++) {
							Node node = null;

							if (l >= 0) {
								Node node2 = element.getFirstChild();
								for (int m = l; node2 != null; node2 = node2.getNextSibling()) {
									if (m == 0) {
										node = node2;
										break;
									}
									m--;
								}
							}

							// Text nodes between elements, such as indentation, are skipped.
							if (node instanceof Text) {
								continue;
							}

							Element node3 = (Element) node;
							String tag = node3.getTagName();
							// Only child elements whose lowercased tag name sits at index 14 of
							// ParseState.TAGS are read for their style.
							if (ParseState.TAGS.indexOf(tag.toLowerCase()) != 14) {
								continue;
							}

							String str9 = node3.getAttribute("style");
							// The style attribute is split into declarations on ';' and each
							// declaration into name and value on ':'.
							String[] ruleset = StringUtils.split(str9, ';');
							for (int n = 0; n < ruleset.length; n++) {
								String tags = ruleset[n];
								String[] rule = StringUtils.split(tags, ':');
								tag = Logger4.trim(rule[0]);
								// A declaration whose name sits at index 68 sets the width of the
								// next column, so the columns are sized in document order starting
								// after context.column.
								if (ParseState.TAGS.indexOf(tag.toLowerCase()) == 68) {
									HtmlContext context2 = parseState.context;
									int value = (int) ByteUtils.parseLength(rule[1]);
									WorkbookSheet sheet = context2.sheet;
									if (sheet != null) {
										sheet.cells.setColumnWidth(++context2.column, value);
									}
								}
							}
						}
					}
				}
				return;
			}

			// Text containing "xml" is handled here and always returns; text without it leaves
			// this block and reaches parseCss at the end.
			if (str2.indexOf("xml") != -1) {
				// The island runs from "<xml>" to just before the closing "<![endif]"; the
				// substring expression reduces to substring(index, length - 9).
				int index = str2.indexOf("<xml>");
				if (str2.endsWith("<![endif]")) {
					String xmlPart = str2.substring(index, (str2.length() - "<![endif]".length() - index) + index);
					// The island is wrapped in the <html> tag rebuilt by processTag, with its
					// attributes, and a closing "</html>", so it has one root that carries the
					// document's attributes.
					String s = ByteUtil2.asString(new StringBuilder().append(parseState.htmlTag).append(xmlPart).append("</html>"));
					// These replacements strip bare ampersands, stray "<=" and the conditional
					// markers so that the XML parser accepts the island.
					s = StringUtils.replace(s, "&", "");
					s = StringUtils.replace(s, "<=", "");
					s = StringUtils.replace(s, "", "\n");
					s = StringUtils.replace(s, "<![if excel]>", "");
					s = StringUtils.replace(s, "", "");
					s = StringUtils.replace(s, "<![endif]>", "");
					Document xml = CanvasUtil.parseXml(s, false);

					NodeList docProps = xml.getElementsByTagName("o:DocumentProperties");
					if (docProps.getLength() > 0) {
						readDocumentProperties(docProps, parseState.context.workbook.getBuiltInProperties());
					}

					NodeList customDocProps = xml.getElementsByTagName("o:CustomDocumentProperties");
					if (customDocProps.getLength() > 0) {
						readCustomProperties(customDocProps, parseState.context.workbook.getCustomProperties());
					}

					// An x:ActiveSheet index makes exactly that sheet active.
					readWorkbookSettings(xml, parseState.context.workbook);

					NodeList stylesheets = xml.getElementsByTagName("x:Stylesheet");

					String href;
					// Exactly one x:Stylesheet sets afterStylesheet and loads its HRef; zero or
					// several leave the flag and load nothing.
					if (stylesheets.getLength() == 1) {
						parseState.afterStylesheet = true;
						href = ((Element) stylesheets.item(0)).getAttribute("HRef");
					} else {
						href = null;
					}
					if (href != null) {
						parseState.loadStylesheet(href);
					}

					NodeList excelWorkSheets = xml.getElementsByTagName("x:ExcelWorksheet");
					// When a linked stylesheet was announced, the workbook is cleared so that the
					// worksheets listed below replace the existing sheets.
					if ((excelWorkSheets.getLength() > 0) && parseState.afterStylesheet) {
						parseState.context.workbook.clear();
					}

					for (int k = 0; k < excelWorkSheets.getLength(); k++) {
						WorkbookSheet objs;
						// Worksheet k reuses sheet k when it exists, otherwise a new sheet is
						// added, so sheets line up with the island's order.
						if (k >= parseState.context.workbook.size()) {
							int added = parseState.context.workbook.add();
							objs = parseState.context.workbook.get(added);
						} else {
							objs = parseState.context.workbook.get(k);
						}

						Element element = (Element) excelWorkSheets.item(k);
						String name = null;
						String dirName = "";
						// Sheet type defaults to 1 and becomes 2 only when a child at TAGS index
						// 115 has the text "Chart"; it is applied after all children are read.
						int num3 = 1;

						int count = 0;
						for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
							count++;
						}
						for (int m = 0; m < count; m++) {
							Node node = null;

							if (m >= 0) {
								Node node2 = element.getFirstChild();
								for (int n = m; node2 != null; node2 = node2.getNextSibling()) {
									if (n == 0) {
										node = node2;
										break;
									}
									n--;
								}
							}

							if (node instanceof Text) {
								continue;
							}

							Element node3 = (Element) node;
							String data = node3.getTextContent();
							String tag = node3.getTagName();
							// Tag names are matched here with their case, unlike the lowercased
							// lookup used for column widths.
							switch (ParseState.TAGS.indexOf(tag)) {
							case 115:
								if (data.equals("Chart")) {
									num3 = 2;
								}
								break;
							case 116:
								{
									name = node3.getAttribute("HRef");
									// An absolute file URL keeps only its file name; a relative
									// HRef keeps its folder part as linkName, so "a/b/c.htm" has
									// its last '/' at 3 and gives linkName "a/b".
									if (name.startsWith("file:///")) {
										dirName = ImageUtil.getFileName(name);
									} else {
										String linkName = "";
										if ((name.indexOf("/") != -1) || (name.indexOf("\\") != -1)) {
											int sep = (name.lastIndexOf("/") == -1) ? name.lastIndexOf("\\") : name.lastIndexOf("/");
											int num8 = 0 + sep;
											linkName = name.substring(0, num8);
										}

										if (parseState.file != null) {
											dirName = SheetNames.getParent(parseState.file) + "/" + ImageUtil.getFileName(name);
											parseState.linkBase = new StringBuilder().append(SheetNames.getParent(parseState.file)).append("/").append(linkName).append("/").toString();
										}

										// A set basePath is applied after the document file, so it
										// overrides both dirName and linkBase.
										if (parseState.basePath != null) {
											dirName = new StringBuilder().append(parseState.basePath).append("/").append(ImageUtil.getFileName(name)).toString();
											parseState.linkBase = parseState.basePath + linkName + "/";
										}
									}

									OutputEntry outputEntry = new OutputEntry();
									outputEntry.href = name;
									// A leading "./" loses only its dot, so "./s.htm" becomes
									// "/s.htm".
									if (name.startsWith("./")) {
										outputEntry.href = outputEntry.href.substring(1);
									}

									outputEntry.path = dirName;
									// The loader fills outputEntry.stream; it is kept in image
									// until all children of this worksheet are read.
									parseState.settings.resourceLoader.load(outputEntry);
									image = outputEntry.stream;
									break;
								}
							case 117:
								{
									String sheetName = CssUnits.decodeName(data);
									// A decoded name of 32 characters or more is ignored and the
									// sheet keeps its current name; 31 characters are accepted.
									if (sheetName.length() < 32) {
										objs.setName(sheetName);
									}
									break;
								}
							case 118:
								{
									// Walks groups at TAGS index 129, their items at index 133,
									// and in each item the children at indexes 135 and 136, which
									// give the two ends of a range.
									int count2 = 0;
									for (Node child = node3.getFirstChild(); child != null; child = child.getNextSibling()) {
										count2++;
									}
									for (int p = 0; p < count2; p++) {
										Node node5 = null;

										if (p >= 0) {
											Node search5 = node3.getFirstChild();
											for (int n5 = p; search5 != null; search5 = search5.getNextSibling()) {
												if (n5 == 0) {
													node5 = search5;
													break;
												}
												n5--;
											}
										}

										if (node5 instanceof Text) {
											continue;
										}

										Element group = (Element) node5;
										if (ParseState.TAGS.indexOf(group.getTagName()) != 129) {
											continue;
										}

										int count3 = 0;
										for (Node child = group.getFirstChild(); child != null; child = child.getNextSibling()) {
											count3++;
										}
										for (int q = 0; q < count3; q++) {
											Node node7 = null;

											if (q >= 0) {
												Node search7 = group.getFirstChild();
												for (int n7 = q; search7 != null; search7 = search7.getNextSibling()) {
													if (n7 == 0) {
														node7 = search7;
														break;
													}
													n7--;
												}
											}

											if (node7 instanceof Text) {
												continue;
											}

											Element num7 = (Element) node7;
											if (ParseState.TAGS.indexOf(num7.getTagName()) != 133) {
												continue;
											}

											String num9 = null;
											String num10 = null;
											int count4 = 0;
											for (Node child = num7.getFirstChild(); child != null; child = child.getNextSibling()) {
												count4++;
											}
											for (int r = 0; r < count4; r++) {
												Node node8 = null;

												if (r >= 0) {
													Node search8 = num7.getFirstChild();
													for (int n8 = r; search8 != null; search8 = search8.getNextSibling()) {
														if (n8 == 0) {
															node8 = search8;
															break;
														}
														n8--;
													}
												}

												if (node8 instanceof Text) {
													continue;
												}

												Element num13 = (Element) node8;
												String num14 = num13.getTextContent();
												int tagIndex = ParseState.TAGS.indexOf(num13.getTagName());
												if (tagIndex != 135) {
													if (tagIndex == 136) {
														num10 = num14;
													}
												} else {
													num9 = num14;
												}
											}

											// Only an item with both ends present and non-empty
											// adds a range; the sheet's range list is created on
											// first use.
											if (num9 != null && !"".equals(num9) && num10 != null && !"".equals(num10)) {
												String range = CellFormatter.rangeOf(ByteUtil2.normalizeValue(num9), ByteUtil2.normalizeValue(num10));
												if (objs.rangeList == null) {
													objs.rangeList = new RangeList(objs);
												}
												objs.rangeList.add(range);
											}
										}
									}
									break;
								}
							case 119:
								{
									// The operator starts at 6 and stays 6 unless an operator
									// child maps to another value.
									int operator = 6;
									String rangeText = null;
									String value1 = null;
									String value2 = null;
									String formatStyle = null;

									int count2 = 0;
									for (Node child = node3.getFirstChild(); child != null; child = child.getNextSibling()) {
										count2++;
									}
									for (int p = 0; p < count2; p++) {
										Node node5 = null;

										if (p >= 0) {
											Node search5 = node3.getFirstChild();
											for (int n5 = p; search5 != null; search5 = search5.getNextSibling()) {
												if (n5 == 0) {
													node5 = search5;
													break;
												}
												n5--;
											}
										}

										if (node5 instanceof Text) {
											continue;
										}

										Element condition = (Element) node5;
										String conditionText = condition.getTextContent();
										int conditionTag = ParseState.TAGS.indexOf(condition.getTagName());
										if (conditionTag != 138) {
											if (conditionTag == 139) {
												// One-element arrays hold the values read from this
												// child's items; they are reset for each child at
												// TAGS index 139, so the last such child decides.
												int[] fontIndices = { operator };
												String[] index0 = { value1 };
												String[] index1 = { value2 };
												String[] index2 = { formatStyle };
												fontIndices[0] = 6;
												index0[0] = null;
												index1[0] = null;
												index2[0] = null;

												int count3 = 0;
												for (Node child = condition.getFirstChild(); child != null; child = child.getNextSibling()) {
													count3++;
												}
												for (int q = 0; q < count3; q++) {
													Node node7 = null;

													if (q >= 0) {
														Node search7 = condition.getFirstChild();
														for (int n7 = q; search7 != null; search7 = search7.getNextSibling()) {
															if (n7 == 0) {
																node7 = search7;
																break;
															}
															n7--;
														}
													}

													if (node7 instanceof Text) {
														continue;
													}

													Element num15 = (Element) node7;
													String arg36 = num15.getTextContent();
													String itemName = num15.getTagName();
													switch (ParseState.TAGS.indexOf(itemName)) {
													case 140:
														int fontIndex;
														// The operator text is looked up in TAGS and indexes
														// 144 to 151 map to operator codes; any other text
														// gives 6.
														switch (ParseState.TAGS.indexOf(arg36)) {
														case 144:
															fontIndex = 0;
															break;
														case 145:
															fontIndex = 1;
															break;
														case 146:
															fontIndex = 3;
															break;
														case 147:
															fontIndex = 2;
															break;
														case 148:
															fontIndex = 5;
															break;
														case 149:
															fontIndex = 4;
															break;
														case 150:
															fontIndex = 7;
															break;
														case 151:
															fontIndex = 8;
															break;
														default:
															fontIndex = 6;
															break;
														}
														fontIndices[0] = fontIndex;
														break;
													case 141:
														index0[0] = arg36;
														break;
													case 142:
														index1[0] = arg36;
														break;
													case 143:
														index2[0] = num15.getAttribute("Style");
														break;
													default:
														break;
													}
												}
												operator = fontIndices[0];
												value1 = index0[0];
												value2 = index1[0];
												formatStyle = index2[0];
											}
										} else {
											// The child at TAGS index 138 holds the range text of
											// the condition.
											rangeText = conditionText;
										}
									}

									ConditionalFormat conditions = new ConditionalFormat(objs.getConditionalFormats());
									ByteUtil2.add(objs.getConditionalFormats().items, conditions);
									// '$' signs are removed and ranges split on spaces; "$A$1:$B$2
									// C3" gives the areas A1:B2 and C3:C3, since a single cell
									// uses the same part as start and end.
									String[] ranges = StringUtils.split(StringUtils.replace(rangeText, "$", ""), ' ');
									for (int r = 0; r < ranges.length; r++) {
										String[] parts = StringUtils.split(ranges[r], ':');
										CellArea area = CellArea.create(parts[0], parts[parts.length - 1]);
										ByteUtil2.add(conditions.areas, area);
									}
									// Each conditional-formatting element adds one
									// ConditionalFormat holding one FormatCondition of type 2 with
									// the chosen operator.
									FormatCondition formatCondition = new FormatCondition(conditions);
									formatCondition.operator = operator;
									formatCondition.type = 2;
									ByteUtil2.add(conditions.conditions, formatCondition);
									break;
								}
							default:
								break;
							}
						}

						objs.sheetType = num3;

						// A loaded stream is stored under the sheet name joined with dirName, or
						// with the raw HRef when dirName is empty; parseResources later reads the
						// sheet name back from this key.
						if (image != null) {
							String key = "".equals(dirName) ? name : dirName;
							parseState.streams.put(objs.name + "" + key, image);
						}
						// Cleared so that a worksheet without its own HRef does not reuse the
						// previous worksheet's stream.
						image = null;
					}

					HtmlContext context = parseState.context;
					NodeList elementNames = xml.getElementsByTagName("x:ExcelName");

					if (elementNames.getLength() > 0) {
						new RegexPattern("", 32);
						int sheetIndex = -1;
						String oppOptions = "";
						String rangeLoc = "";
						String rangeName = "";

						// Each x:ExcelName is read child by child: TAGS index 117 gives the
						// lowercased name, 121 the reference and 120 the sheet index.
						for (int num1 = 0; num1 < elementNames.getLength(); num1++) {
							Element elementName = (Element) elementNames.item(num1);
							int num4 = 0;
							for (Node child = elementName.getFirstChild(); child != null; child = child.getNextSibling()) {
								num4++;
							}
							for (int num5 = 0; num5 < num4; num5++) {
								Node num2 = null;
								if (num5 >= 0) {
									Node node = elementName.getFirstChild();
									for (int num6 = num5; node != null; node = node.getNextSibling()) {
										if (num6 == 0) {
											num2 = node;
											break;
										}
										num6--;
									}
								}

								if (num2 instanceof Text) {
									continue;
								}

								num2 = null;
								if (num5 >= 0) {
									Node node = elementName.getFirstChild();
									for (int num6 = num5; node != null; node = node.getNextSibling()) {
										if (num6 == 0) {
											num2 = node;
											break;
										}
										num6--;
									}
								}

								Element uf = (Element) num2;
								int tagIndex = ParseState.TAGS.indexOf(uf.getTagName());
								switch (tagIndex) {
								case 121:
									// For the two print names the sheet part is taken around the
									// '!' of the reference; a failure leaves oppOptions as it was.
									// The name child has to come before the reference child, since
									// the test uses the name read so far.
									if (!"print_area".equals(rangeName) && !"print_titles".equals(rangeName)) {
										rangeLoc = uf.getTextContent();
										oppOptions = "";
									} else {
										rangeLoc = uf.getTextContent();
										try {
											oppOptions = MathStringHelpers.extract(rangeLoc.indexOf("!"), 1, 1, rangeLoc, 1);
										} catch (Exception e) {
										}
									}
									break;
								case 117:
									rangeName = uf.getTextContent().toLowerCase();
									break;
								case 120:
									sheetIndex = NumberConversions.parseInt(uf.getTextContent());
									break;
								}
							}

							if (!"".equals(rangeLoc)) {
								// A name with no sheet index and no sheet part goes to the
								// resource map, the first value per name winning; otherwise a
								// defined name is added, except for the two print names.
								if (sheetIndex == -1 && "".equals(oppOptions)) {
									if (!parseState.resourceMap.containsKey(rangeName)) {
										parseState.resourceMap.put(rangeName, rangeLoc);
									}
								} else {
									String nameTo = rangeName.toLowerCase();
									if (!nameTo.equals("print_area") && !nameTo.equals("print_titles")) {
										int nameIndex = context.workbook.sheetList.definedNames.add(sheetIndex, rangeName);
										context.workbook.sheetList.definedNames.get(nameIndex).setRefersTo(StringUtils.replace(rangeLoc, "", "&"));
									}
								}

								// Sheets whose name equals the extracted sheet part get a print
								// area for names at TAGS index 122 or 123, or print titles for 124
								// or 125.
								for (WorkbookSheet sheetOpt : (Iterable<WorkbookSheet>) context.workbook) {
									if (!sheetOpt.name.equals(oppOptions)) {
										continue;
									}

									switch (ParseState.TAGS.indexOf(rangeName)) {
									case 122:
									case 123:
										sheetOpt.getPageSetup().setPrintArea(rangeLoc);
										break;
									case 124:
									case 125:
										sheetOpt.getPageSetup().setPrintTitles(rangeLoc);
										break;
									default:
										break;
									}
								}
								// Cleared so that the next x:ExcelName starts with no sheet index
								// and no reference.
								sheetIndex = -1;
								rangeLoc = "";
							}
						}
					}

					// With a single worksheet, or no linked streams, cells are written to the
					// first sheet.
					if ((excelWorkSheets.getLength() == 1) || (parseState.streams.size() == 0)) {
						parseState.context.reset(parseState.context.workbook.get(0));
						parseState.context.cells = parseState.context.sheet.cells;
					}

					// Worksheet options and page setup need a current sheet; without one they are
					// skipped.
					if (parseState.context.sheet != null) {
						readWorksheetOptions(xml, parseState.context);
						readPageSetup(xml, parseState.context);
						return;
					}
				}
				return;
			}
		} else {
			pageRules:
			{
				// CSS handling runs only when "@page" occurs and the text is neither a lone
				// comment marker nor an @import.
				if (-1 != str2.indexOf("@page") && !"/*".equals(str2) && !"*/".equals(str2) && !str2.startsWith("@import")) {
					ArrayList arrayList = new ArrayList();
					CssParser parser = new CssParser();

					byte[] abyte = MathStringHelpers.getBytes(Charset2.forName(""), str2);
					// The CSS text is turned into bytes and parsed with CssParser; the page rules
					// below need at least one parsed rule.
					parser.parse(new ByteArrayOutput(abyte));

					arrayList = parser.getRules();
					if (arrayList.size() > 0) {
						// Without a current sheet, page settings go to the first sheet.
						if (parseState.context.sheet == null) {
							parseState.context.reset(parseState.context.workbook.get(0));
						}
						WorkbookSheet objs = parseState.context.sheet;

						// only the first @page rule is applied
						Iterator iterator = arrayList.iterator();
						Rule rule;
						do {
							if (!iterator.hasNext()) {
								break pageRules;
							}
							rule = (Rule) iterator.next();
						} while (!"@page".equals(rule.selector));

						for (Attribute attribute : (ArrayList<Attribute>) rule.properties) {
							switch (ParseState.TAGS.indexOf(attribute.name.toLowerCase())) {
							// A margin value needs exactly four parts (top, right, bottom, left);
							// any other count leaves all margins unchanged. A part without the
							// unit marker is divided by 2.54, so 5.08 becomes 2.0.
							case 61:
								String[] strings = StringUtils.split(attribute.value, new char[] {});
								if (4 != strings.length) {
									Exception ex = new Exception("pagesetup margins error");
								} else {
									if (-1 != strings[0].indexOf("")) {
										objs.getPageSetup().topMargin = MathStringHelpers.parsePoints(strings[0], 2, 0, strings[0], 0);
									} else {
										objs.getPageSetup().topMargin = CssUnits.parseNumber(strings[0]) / 2.54D;
									}
									if (-1 != strings[1].indexOf("")) {
										objs.getPageSetup().rightMargin = MathStringHelpers.parsePoints(strings[1], 2, 0, strings[1], 0);
									} else {
										objs.getPageSetup().rightMargin = CssUnits.parseNumber(strings[1]) / 2.54D;
									}
									if (-1 != strings[2].indexOf("")) {
										objs.getPageSetup().bottomMargin = MathStringHelpers.parsePoints(strings[2], 2, 0, strings[2], 0);
									} else {
										objs.getPageSetup().bottomMargin = CssUnits.parseNumber(strings[2]) / 2.54D;
									}
									if (-1 != strings[3].indexOf("")) {
										objs.getPageSetup().leftMargin = MathStringHelpers.parsePoints(strings[3], 2, 0, strings[3], 0);
									} else {
										objs.getPageSetup().leftMargin = CssUnits.parseNumber(strings[3]) / 2.54D;
									}
								}
								break;
							case 59:
								// "landscape" in any case gives orientation 0; any other value
								// gives 1, the same codes readPageSetup uses.
								if (("landscape".equals(attribute.value.toLowerCase()))) {
									objs.getPageSetup().setOrientation(0);
								} else {
									objs.getPageSetup().setOrientation(1);
								}
								break;
							case 64:
								objs.getPageSetup().centerHorizontally = true;
								break;
							case 66:
								// Quotes are removed before the value is split into up to three
								// sections; only sections that are not null are set.
								attribute.value = StringUtils.replace(attribute.value, "\"", "");
								String[] strArray = CssUtil.splitSections(attribute.value);

								for (int i = 0; i < 3; i++) {
									if (strArray[i] != null) {
										PageSetup.setSection(objs.getPageSetup().headers, i, strArray[i]);
									}
								}
								break;
							case 67:
								attribute.value = StringUtils.replace(attribute.value, "\"", "");

								String[] strArray2 = CssUtil.splitSections(attribute.value);

								for (int i = 0; i < 3; i++) {
									if (strArray2[i] != null) {
										PageSetup.setSection(objs.getPageSetup().footers, i, strArray2[i]);
									}
								}
								break;
							case 65:
								objs.getPageSetup().centerVertically = true;
								break;
							case 62:
								// With the unit marker the last two characters are dropped before
								// parsing, so "0.3in" parses "0.3"; otherwise the number is
								// divided by 2.54.
								if (attribute.value.indexOf("") != -1) {
									objs.getPageSetup().headerMargin = CssUnits.parseNumber(attribute.value.substring(0, attribute.value.length() - 2));
								} else {
									objs.getPageSetup().headerMargin = CssUnits.parseNumber(attribute.value) / 2.54D;
								}
								break;
							case 63:
								if (attribute.value.indexOf("") != -1) {
									objs.getPageSetup().footerMargin = CssUnits.parseNumber(attribute.value.substring(0, attribute.value.length() - 2));
								} else {
									objs.getPageSetup().footerMargin = CssUnits.parseNumber(attribute.value) / 2.54D;
								}
								break;
							case 60:
								objs.getPageSetup().setPaperSize(NumberConversions.parseInt(attribute.value));
								break;
							default:
							}
						}
					}
				}
			}

			// When a linked stylesheet was announced, the comment's CSS is not parsed again.
			if (parseState.afterStylesheet) {
				return;
			}
		}

		// Everything that reaches this point is handed to the stylesheet parser.
		parseState.parseCss(str2);
	}

	/**
	 * Handles the tag just read. It first updates the script, table and head flags, captures a
	 * head <xml> island, sends closing tags to processCloseTag, and then dispatches on the tag's
	 * index in ParseState.TAGS. Each case changes ParseState and HtmlContext: tables, rows, cells,
	 * runs, links, images, lists and line breaks. Cases that end in break instead of return apply
	 * the inline style at the end.
	 */
	public void processTag() {
		afterTag = true;

		String str = ByteUtil2.asString(tagBuffer).toLowerCase();
		switch (SPECIAL_TAGS.indexOf(str)) {
		case 0:
			inScript = true;
			break;
		case 1:
			inScript = false;
			break;
		case 2:
			if (!inTable) {
				// Entering the outermost table before the body has started drops any text gathered
				// so far.
				if (!parseState.bodyStarted) {
					parseState.context.text = "";
				}
				inTable = true;
			}
			break;
		case 3:
			inTable = false;
			break;
		case 4:
			inHead = true;
			break;
		case 5:
			inHead = false;
			break;
		}

		// The raw body of <xml> is copied up to "</xml" and closed with "</xml><![endif]", the
		// suffix processConditionalComment requires, so a head island is treated like one inside a
		// comment.
		if ((inHead) && ("xml".equals(str))) {
			markupBuffer.delete(0, markupBuffer.length());
			markupBuffer.append("<xml>");
			while (!isEof()) {
				char ch = readChar();
				if (ch == '<') {
					markupBuffer.append(ch);
					ch = readChar();
					if (ch == '/') {
						markupBuffer.append(ch);
						char ch1 = readChar();
						char ch2 = readChar();
						char ch3 = readChar();
						if ((ch1 == 'x') && (ch2 == 'm') && (ch3 == 'l')) {
							// The '/' just appended is replaced by "/xml><![endif]"; the '>'
							// closing "</xml" is still unread and becomes current below.
							markupBuffer.delete(markupBuffer.length() - 1, (markupBuffer.length() - 1) + 1);
							markupBuffer.append("/xml><![endif]");
							break;
						}
						markupBuffer.append(ch1);
						markupBuffer.append(ch2);
						markupBuffer.append(ch3);
						ch = readChar();
					}
				}
				markupBuffer.append(ch);
			}

			processConditionalComment();
			current = readChar();
		}

		// Closing tags stop here after the flag updates; processCloseTag receives the lowercased
		// name with its leading '/'.
		if (ByteUtil2.asString(tagBuffer).startsWith("/")) {
			parseState.processCloseTag(ByteUtil2.asString(tagBuffer).toLowerCase());
			return;
		}

		String tag = ByteUtil2.asString(tagBuffer).toLowerCase();
		Iterable attributes = attributeList;
		// "!octype" is what a DOCTYPE leaves after its 'D' was consumed as afterBang.
		if ("!octype".equals(tag) || "".equals(tag)) {
			return;
		}

		// Pending group attributes apply to at most the next opening tag; they are dropped whether
		// or not that tag matches.
		if (parseState.pendingAttributes) {
			if (!"".equals(tag) && ("".equals(tag) || "".equals(tag))) {
				parseState.context.applyGroupAttributes(parseState.pendingMap);
			}
			parseState.pendingAttributes = false;
			parseState.pendingMap = null;
		}
		// Every opening tag that gets this far is pushed on tagStack, including ones that no case
		// handles.
		ByteUtil2.add(parseState.tagStack, tag);

		// first value wins, except a larger colspan
		HashMap map = new HashMap<>();
		for (Attribute attribute : (Iterable<Attribute>) attributes) {
			if (!"".equals(attribute.name) && (map.get(attribute.name) == null
					|| attribute.name.toLowerCase().equals("colspan") && NumberConversions.parseInt(attribute.value) > NumberConversions.parseInt((String) map.get(attribute.name)))) {
				map.put(attribute.name, attribute.value);
			}
		}

		int tagIndex = ParseState.TAGS.indexOf(tag);
		int maxRow = -1;
		switch (tagIndex) {
		case 0:
			{
				String metaName = (String) map.get("name");
				String content = (String) map.get("content");
				// Only the first ProgId is kept; once options.progId is set, later meta tags are
				// ignored.
				if (metaName != null && content != null && parseState.context.options.progId == null) {
					if (metaName.startsWith("")) {
						metaName = metaName.substring(2);
						content = content.substring(2);
					}
					if ("ProgId".equals(metaName)) {
						parseState.context.options.progId = content;
						return;
					}
				}
				return;
			}
		case 1:
			parseState.context.inStyle = true;
			return;
		case 2:
			{
				Object rel = map.get("");
				Object href = map.get("href");
				// A rel value "shLink" records the href as a linked sheet; a rel of "stylesheet",
				// in any case, loads it.
				if (rel != null && rel.equals("shLink") && href != null) {
					ByteUtil2.add(parseState.sheetLinks, href);
					return;
				}
				Object rel2 = map.get("");
				if (rel2 != null && ((String) rel2).toLowerCase().equals("stylesheet")) {
					parseState.loadStylesheet((String) href);
				}
				return;
			}
		case 3:
			{
				// A width given as a percentage is counted on the table at tableIndex.
				TableInfo table = parseState.tableStack.get(parseState.tableIndex);
				if (map.get("width") != null && ((String) map.get("width")).indexOf("%") != -1) {
					table.percentColumns++;
				}
				HtmlContext context = parseState.context;
				if (context.cells == null) {
					context.cells = context.workbook.get(0).cells;
				}
				context.column++;
				Object widthValue = map.get("width");
				int width;
				if (widthValue != null) {
					width = (int) ByteUtils.parseLength((String) widthValue);
				} else {
					width = -1;
				}
				Object msoWidth = map.get("mso-width");
				int msoWidthValue = msoWidth != null ? (int) ByteUtils.parseLength((String) msoWidth) : -1;
				Object spanValue = map.get("span");
				int span;
				if (spanValue != null) {
					span = NumberConversions.parseInt((String) spanValue);
				} else {
					span = 0;
				}
				// column advances by one plus span - 1, so span="3" moves it three columns.
				if (span > 0) {
					context.column = span - 1 + context.column;
				}
				// Without a width only the column position moves and colIndex stays.
				if (width == -1) {
					return;
				}
				// A width of 0, or an mso-width of 0, hides the column(s) instead of sizing them;
				// a missing mso-width counts as -1, not 0.
				if (width != 0 && msoWidthValue != 0) {
					if (span > 0) {
						for (int i = 0; i < span; i++) {
							Cells cells = context.cells;
							if (cells != null) {
								cells.setColumnWidth(context.colIndex, width);
								context.colIndex++;
							}
						}
						return;
					}
					context.cells.columns.get(context.colIndex).setWidth(width);
				} else {
					if (span > 0) {
						for (int i = 0; i < span; i++) {
							Cells cells = context.cells;
							int colIndex = context.colIndex;
							cells.columns.get(colIndex).setHidden(true);
							context.colIndex++;
						}
						return;
					}
					Cells cells = context.cells;
					int colIndex = context.colIndex;
					cells.columns.get(colIndex).setHidden(true);
				}
				context.colIndex++;
				return;
			}
		case 4:
			{
				HtmlContext context = parseState.context;
				if (context.cells == null) {
					context.reset(context.workbook.get(0));
				}
				Cells cells = context.cells;
				// The first table creates a new TableStack over the current cells; later tables
				// only advance tableIndex.
				if (parseState.tableIndex >= 0 && parseState.tableStack.size() != 0) {
					parseState.tableIndex++;
				} else {
					parseState.tableIndex = 0;
					parseState.tableStack = new TableStack(cells);
				}
				TableInfo table = new TableInfo(parseState.tableIndex, parseState.tableStack);
				// A table's rows start one below the context's current row.
				table.currentRow = table.startRow = parseState.context.row + 1;
				ByteUtil2.add(parseState.tableStack.tables, table);
				parseState.tableCells = new HashMap<>();
				parseState.context.resetCell();
				parseState.tableClass = (String) map.get("class");
				parseState.tableStyleName = (String) map.get("");
				Object style = map.get("style");
				Object border = map.get("border");
				if (parseState.tableClass != null || style != null || border != null) {
					parseState.context.applyTableStyle(map);
				}
				parseState.inTableTag = true;
				parseState.tableCount++;
				// Only tables opened outside a cell count as outer tables.
				if (!parseState.cellOpened) {
					parseState.outerTableCount++;
				}
				return;
			}
		case 5:
			{
				parseState.bodyStarted = true;
				// Inside an open cell, text that is not blank is written out after moving down a
				// row, so the new block starts on its own row.
				if (parseState.cellOpened) {
					HtmlContext context = parseState.context;
					CellHandle cell = context.getCurrentCell();
					if (cell != null && !StringUtils.isEmpty(cell.getStringValue().trim())) {
						context.row++;
						context.writeCell(cell);
					}
				}
				if (!parseState.inTableTag && parseState.tableCount == parseState.bodyTableCount) {
					parseState.context.applyBlockAttributes(map);
				}
				parseState.context.applyAttributes(map);
				HtmlContext context = parseState.context;
				Object style = map.get("style");
				if (style == null) {
					return;
				}
				CellHandle cell = context.getCurrentCell();
				if (cell == null) {
					return;
				}
				// The style attribute is applied to a copy of the current cell's style.
				context.applyCss((String) style, cell.getStyleCopy(), cell);
				return;
			}
		case 6:
			// Inside an open cell a new row is ignored unless merged rows are kept.
			if (!parseState.cellOpened || parseState.settings.keepMergedRows) {
				parseState.rowSpanCount++;
				HtmlContext context = parseState.context;
				context.resetCell();
				if (context.row >= 0) {
					ParseState owner = context.parseState;
					int spans = owner.rowSpanCount;
					// The row advances only when the span count is one above its base and either
					// no row span was recorded or the count exceeds 1; otherwise the count is
					// rolled back. With base 0 and maxRowSpan 0, the first row moves the row down
					// by one.
					if (spans == owner.rowSpanBase + 1) {
						if (owner.maxRowSpan == 0 || spans > 1) {
							context.row++;
						}
					} else {
						owner.rowSpanCount = spans - 1;
					}
				}
				ParseState owner = context.parseState;
				// The column restarts at 0 unless merged rows are kept, a column is set and the
				// parser is inside a table, cell or section.
				if (!owner.settings.keepMergedRows || context.column == -1 || !owner.inTableTag && !owner.cellOpened && !owner.sectionStarted) {
					context.column = 0;
				}
				if (map.size() > 0) {
					context.applyRowStyle(map, true);
				}
			}
			// rowStarted is set for every row tag, even an ignored one.
			parseState.rowStarted = true;
			return;
		case 7:
			parseState.pendingAttributes = true;
			parseState.pendingMap = map;
			return;
		// A section moves the row to the largest recorded row mark, so marks 3, 7 and 5 give row
		// 7; with no marks of 0 or more the row stays.
		case 8:
			{
				parseState.sectionStarted = true;
				HtmlContext context = parseState.context;
				ArrayList marks = parseState.rowMarks;
				int size = marks.size();
				for (int i = 0; i < size; i++) {
					if (maxRow < ((Integer) marks.get(i)).intValue()) {
						maxRow = (Integer) marks.get(i);
					}
				}
				context.row = maxRow < 0 ? parseState.context.row : maxRow;
				parseState.sectionStartRow = parseState.sectionRow = parseState.context.row;
				parseState.rowMarks.clear();
				if (parseState.styledBlock) {
					return;
				}
				parseState.context.applyGroupAttributes(map);
				return;
			}
		case 9:
			if (parseState.sectionStarted) {
				int startRow = parseState.sectionStartRow;
				int sectionRow = parseState.sectionRow;
				// When the section start lies below the section row the row goes back to it;
				// otherwise the section row follows the current row.
				if (startRow > sectionRow) {
					parseState.context.row = sectionRow;
				} else {
					parseState.sectionRow = parseState.context.row;
				}
			} else {
				parseState.sectionRow = parseState.context.row;
			}
			if (parseState.styledBlock) {
				HtmlContext context = parseState.context;
				ParseState owner = context.parseState;
				if (owner.settings.keepMergedRows) {
					int row = context.row;
					if (row > 0) {
						int spans = owner.rowSpanCount;
						// With merged rows kept, the row goes back by the span count when the row
						// exceeds it: row 5 with 2 spans becomes row 3. The largest count is kept
						// in maxRowSpan and both counts reset.
						if (spans > 0 && row > spans) {
							context.row = row - spans;
							if (spans > owner.maxRowSpan) {
								owner.maxRowSpan = spans;
							}
							ParseState owner1 = context.parseState;
							owner1.rowSpanCount = 0;
							owner1.rowSpanBase = 0;
						}
					}
				}
				Object colspan = map.get("colspan");
				Object rowspan = map.get("rowspan");
				if (colspan != null) {
					ByteUtil2.normalizeValue((String) colspan);
				}
				if (rowspan != null) {
					ByteUtil2.normalizeValue((String) rowspan);
				}
				Object cssClass = map.get("class");
				if (cssClass == null) {
					cssClass = map.get("CLASS");
				}
				int styleIndex;
				if (cssClass != null) {
					HashMap classStyles = context.classStyles;
					String className = (String) cssClass;
					// An unknown class, or no class and no entry for the default key, gives style
					// index 15, which leaves the cell's style index unchanged.
					if (!classStyles.containsKey(className)) {
						styleIndex = 15;
					} else {
						styleIndex = (Integer) context.classStyles.get(className);
					}
				} else if (!context.classStyles.containsKey("")) {
					styleIndex = 15;
				} else {
					styleIndex = (Integer) context.classStyles.get("");
				}
				if ((context.cellStyle = context.workbook.sheetList.cellFormatTable.styleAt(styleIndex)) == null) {
					context.cellStyle = new CellState(null);
				}
				CellHandle cell = context.getCurrentCell();
				if (cell != null) {
					// Borders are saved before the base and class styles are applied and copied
					// back afterwards, so these styles do not remove the cell's existing borders.
					BorderCollection borders = cell.getStyleCopy().getBorders();
					CellState baseStyle = context.baseStyle;
					if (baseStyle != null) {
						cell.setStyle(baseStyle);
					}
					if (styleIndex != 15) {
						cell.setStyleIndex(styleIndex);
					}
					CellState style = cell.getStyleCopy();
					style.getBorders().copy(borders);
					cell.setStyle(style);
					Object align = map.get("align");
					if (align != null) {
						CellState alignStyle = cell.getStyleCopy();
						alignStyle.setHorizontalAlignment(context.parseAlignment(ByteUtil2.asString(align)));
						cell.setStyle(alignStyle);
					}
					Object valign = map.get("valign");
					if (valign != null) {
						CellState alignStyle = cell.getStyleCopy();
						alignStyle.setVerticalAlignment(context.parseAlignment(ByteUtil2.asString(valign)));
						cell.setStyle(alignStyle);
					}
					if (context.options.parseFormulas) {
						context.applyFormula(map.get(""), cell, map);
					}
					context.applyNumberFormat(map.get("x:num"), cell);
					// A table style is copied first and the cell's style merged over it before
					// being set on the cell.
					if (context.tableStyle != null) {
						CellState merged = new CellState(null);
						merged.copyFrom(context.tableStyle, null);
						context.mergeStyle(merged, cell.getStyleCopy());
						cell.setStyle(merged);
					}
				}
			} else {
				parseState.context.addCell(map, "");
			}
			// An attribute named "/", as in "<td />", leaves cellOpened unchanged.
			if (map.get("/") == null) {
				parseState.cellOpened = true;
			}
			return;
		case 10:
			parseState.context.addCell(map, "");
			return;
		case 11:
			{
				// The <html> tag is rebuilt with all its attributes into htmlTag, the root used to
				// wrap XML islands.
				StringBuilder builder1 = MathStringHelpers.builder("<html ");
				for (Attribute attribute : (Iterable<Attribute>) attributes) {
					if (attribute.name.toLowerCase().equals("dir") && "rtl".equals(attribute.value.toLowerCase())) {
						HtmlContext context = parseState.context;
						Cells cells = context.cells;
						(cells == null ? context.workbook.get(0) : context.sheet).rightToLeft = true;
					}
					builder1.append(attribute.name);
					builder1.append("=\"");
					builder1.append(attribute.value);
					builder1.append("\" ");
				}
				parseState.htmlTag = ByteUtil2.asString(builder1.append(">"));
				return;
			}
		case 12:
			parseState.context.inTitle = true;
			return;
		case 13:
			{
				HtmlContext context = parseState.context;
				context.inAnchor = true;
				if (context.sheet == null) {
					context.sheet = context.workbook.get(0);
				}
				if (map.get("href") != null) {
					context.anchorHref = context.resolveUrl((String) map.get("href"));
				}
				if (map.get("href") != null) {
					int row = context.row;
					if (row > -1) {
						int column = context.column;
						if (column > -1) {
							HyperlinkCollection hyperlinks = context.sheet.hyperlinks;
							String address = context.resolveUrl((String) map.get("href"));
							// The sheet's hyperlink count is limited; reaching 65530 throws.
							if (hyperlinks.size() >= 65530) {
								throw new CellsException(10, "The count of Hyperlinks cannot be larger than 65530.");
							}
							// The link covers one cell: the last row and column equal the first.
							int lastRow = row + 1 - 1;
							int lastColumn = column + 1 - 1;
							CellsHelper.checkRange(row, column, lastRow, lastColumn);
							CellArea area = new CellArea();
							area.startRow = row;
							area.startColumn = column;
							area.endRow = lastRow;
							area.endColumn = lastColumn;
							Hyperlink hyperlink = new Hyperlink(hyperlinks, area);
							HyperlinkCollection owner = hyperlink.owner;
							WorkbookSheet sheet;
							if (owner == null) {
								sheet = null;
							} else {
								sheet = owner.getSheet();
							}
							if (sheet != null) {
								Cells cells = sheet.cells;
								CellArea linkArea = hyperlink.area;
								CellHandle cell = cells.getCell(linkArea.startRow, linkArea.startColumn, true);
								int type = cell.cellData.type;
								String text;
								// When the cell's type is 0 the address is stored as its value and
								// shown; when it is 4 its existing string is shown; other types
								// show no text.
								if (type != 0) {
									if (type == 4) {
										text = cell.getStringValue();
										hyperlink.textToDisplay = text;
									}
								} else {
									cell.setStringValue(address);
									text = address;
									hyperlink.textToDisplay = text;
								}
								hyperlink.attach(cell);
							}
							hyperlink.setAddress(address);
							ByteUtil2.add(hyperlinks.list, hyperlink);
							hyperlinks.size();
							// Makes the next text in the cell replace the trailing part that
							// StringUtils.trimEnd removes from the current text.
							context.linkAdded = true;
						}
					}
				}
				// A named anchor inside a table, at row and column above 0, becomes a
				// workbook-level name for that one cell, unless it contains ':' or its title is
				// "currNameDef".
				if (map.get("name") != null && context.row > 0 && context.column > 0 && context.parseState.inTableTag
						&& !"currNameDef".equals((String) map.get("title"))) {
					String anchorName = (String) map.get("name");
					if (anchorName.indexOf(":") == -1) {
						int nameIndex = context.workbook.sheetList.definedNames.add(-1, anchorName);
						DefinedNameEntry definedName = context.workbook.sheetList.definedNames.get(nameIndex);
						CellArea area = new CellArea();
						area.endColumn = area.startColumn = context.column;
						area.endRow = area.startRow = context.row;
						definedName.addRange(context.sheet.index, area);
					}
				}
				Object cssClass = map.get("class");
				if (cssClass == null) {
					cssClass = map.get("CLASS");
				}
				int intValue;
				if (cssClass != null) {
					HashMap classStyles = context.classStyles;
					String className = (String) cssClass;
					if (classStyles.containsKey(className)) {
						intValue = (Integer) context.classStyles.get(className);
					} else {
						intValue = 15;
					}
				} else {
					intValue = 15;
				}
				// The anchor's class style is only kept when the class has a known style index.
				if (intValue != 15) {
					context.anchorStyle = context.workbook.sheetList.cellFormatTable.styleAt(intValue);
				}
				return;
			}
		case 14:
			{
				// Ignored until an <html> tag has set htmlTag.
				if (parseState.htmlTag == null) {
					return;
				}
				HtmlContext context = parseState.context;
				context.applyAttributes(map);
				String style = (String) map.get("style");
				if (style == null) {
					return;
				}
				// Outside tables once the body has started, only the inline style at the end
				// applies.
				if (!parseState.inTableTag && parseState.bodyStarted) {
					break;
				}
				// The style is matched as an exact string; "mso-spacerun:yes" starts a run styled
				// from a copy of the cell style.
				if (style.equals("mso-spacerun:yes")) {
					HtmlContext spanContext = parseState.context;
					spanContext.spanPending = true;
					if (map.get("style") == null) {
						return;
					}
					CellState runStyle = spanContext.runStyle = new CellState(spanContext.workbook.sheetList);
					CellState cellStyle = spanContext.cellStyle;
					if (cellStyle != null) {
						runStyle.copyFrom(cellStyle, null);
					}
					return;
				}
				if (style.equals("display:none")) {
					HtmlContext hiddenContext = parseState.context;
					hiddenContext.hidden = true;
					hiddenContext.hiddenBlock = true;
					return;
				}
				// Any other style marks a styled block; one containing z-index is drawn as a
				// shape, the rest styles the span.
				parseState.styledBlock = true;
				if (style.indexOf("z-index") > -1) {
					parseState.context.addShape(map, parseState.getBaseDirectory());
					return;
				}
				parseState.context.applySpanStyle(map);
				return;
			}
		case 15:
			// An image that fails to load is skipped without stopping the parse.
			try {
				parseState.context.addImage(map);
				return;
			} catch (Exception e) {
				return;
			}
		case 16:
			{
				parseState.inFont = true;
				// Outside tables once the body or a row has started, a font tag only applies its
				// inline style.
				if (!parseState.inTableTag && (parseState.bodyStarted || parseState.rowStarted)) {
					break;
				}
				parseState.fontAttributes = map;
				HtmlContext context = parseState.context;
				context.inFontRun = true;
				context.textRun = new ItemNode();
				return;
			}
		case 17:
			{
				// Inside a cell and outside a font tag the whole cell's font gets the flag;
				// otherwise the flag goes into fontAttributes for the font run.
				if (parseState.cellOpened && !parseState.inFont) {
					CellHandle cell = parseState.context.getCurrentCell();
					if (cell == null) {
						return;
					}
					CellState style = cell.getStyleCopy();
					style.getFont().setSuperscript(true);
					cell.setStyle(style);
					return;
				}
				HashMap fontAttributes = parseState.fontAttributes;
				if (!fontAttributes.containsKey("")) {
					parseState.fontAttributes.put("", Boolean.TRUE);
					return;
				}
				return;
			}
		case 18:
			{
				if (parseState.cellOpened && !parseState.inFont) {
					CellHandle cell = parseState.context.getCurrentCell();
					if (cell == null) {
						return;
					}
					CellState style = cell.getStyleCopy();
					style.getFont().setSubscript(true);
					cell.setStyle(style);
					return;
				}
				parseState.fontAttributes.put("sub", Boolean.TRUE);
				return;
			}
		case 19:
			{
				if (parseState.cellOpened && !parseState.inFont) {
					CellHandle cell = parseState.context.getCurrentCell();
					if (cell == null) {
						return;
					}
					CellState style = cell.getStyleCopy();
					style.getFont().setStrikeout(true);
					cell.setStyle(style);
					return;
				}
				parseState.fontAttributes.put("", Boolean.TRUE);
				return;
			}
		case 20:
			parseState.applyHeading("", map);
			return;
		case 21:
			parseState.applyHeading("", map);
			return;
		case 22:
			parseState.applyHeading("", map);
			return;
		case 23:
			parseState.applyHeading("", map);
			return;
		case 24:
			parseState.applyHeading("", map);
			return;
		case 25:
			parseState.applyHeading("", map);
			return;
		case 26:
			{
				CellHandle cell = parseState.context.getCurrentCell();
				if (cell == null) {
					return;
				}
				CellState style = cell.getStyleCopy();
				style.getFont().setUnderline(1);
				cell.setStyle(style);
				return;
			}
		case 27:
			{
				boolean rowStarted = parseState.rowStarted;
				// lineBreak is 0 only when a row has started and no cell is open; every other
				// combination gives 1.
				int lineBreak = rowStarted && (!parseState.cellOpened || !rowStarted) ? 0 : 1;
				if (!parseState.context.hasPendingText()) {
					HtmlContext context = parseState.context;
					// When a text break is not possible, a started row outside a table tag moves
					// to a new line and row; otherwise a line break is appended to the context.
					if (context.column < 0 || lineBreak == 0 || context.getTextLength() <= 0 || parseState.context.isLastColumn()) {
						HtmlContext cellContext = parseState.context;
						if (cellContext.column < 0 || !parseState.cellOpened || !cellContext.hasCell() || !parseState.canBreak()) {
							if (parseState.rowStarted && !parseState.inTableTag) {
								parseState.newLine();
								parseState.context.row++;
								return;
							}
							parseState.context.appendLineBreak();
							return;
						}
					}
				}
				HtmlContext context = parseState.context;
				// Otherwise the break becomes "\r\n" in the cell text.
				context.text = context.text + "\r\n";
				return;
			}
		case 28:
			{
				boolean rowStarted = parseState.rowStarted;
				int lineBreak = rowStarted && (!parseState.cellOpened || !rowStarted) ? 0 : 1;
				if (!parseState.context.hasPendingText()) {
					HtmlContext context = parseState.context;
					if (context.column < 0 || lineBreak == 0 || context.getTextLength() <= 0 || parseState.context.isLastColumn()) {
						HtmlContext cellContext = parseState.context;
						if (cellContext.column < 0 || !parseState.cellOpened || !cellContext.hasCell() || !parseState.canBreak()) {
							// Unlike the other break tag, this one only starts a new row when a
							// row has started before the body; inside a cell it also moves the
							// context to the next row.
							if (parseState.rowStarted && !parseState.bodyStarted) {
								parseState.newLine();
								HtmlContext rowContext = parseState.context;
								rowContext.row++;
								if (parseState.cellOpened) {
									rowContext.nextRow();
									return;
								}
							}
							return;
						}
					}
				}
				HtmlContext context = parseState.context;
				context.text = context.text + "\r\n";
				return;
			}
		case 29:
		case 30:
			{
				HtmlContext context = parseState.context;
				CellHandle cell = context.getCurrentCell();
				if (cell != null) {
					// A copy of the cell style with bold set becomes the run style for the next
					// text; colour, font style and size in the style attribute are keys 5, 14 and
					// 15 of STYLE_KEYS.
					CellState runStyle = new CellState(null);
					runStyle.copyFrom(cell.getStyleCopy(), null);
					runStyle.getFont().setBold(true);
					if (map.get("style") != null) {
						StyleParser parser = new StyleParser();
						parser.parse((String) map.get("style"));
						for (Attribute attribute : (ArrayList<Attribute>) parser.getAttributes()) {
							int key = HtmlContext.STYLE_KEYS.indexOf(attribute.name.toLowerCase());
							if (key != 5) {
								if (key != 14) {
									if (key != 15) {
										continue;
									}
									applyFontSize(attribute.value, runStyle.getFont());
									continue;
								}
								applyFontStyle(runStyle.getFont(), attribute.value.trim().toLowerCase());
								continue;
							}
							runStyle.getFont().setColor(ImageUtil.parseColor(attribute.value));
						}
					}
					context.spanPending = true;
					context.runStyle = runStyle;
				}
				// Set even when there is no current cell.
				parseState.inlineStyled = true;
				return;
			}
		case 31:
		case 32:
			{
				HtmlContext context = parseState.context;
				CellHandle cell = context.getCurrentCell();
				if (cell == null) {
					return;
				}
				// Italic text gets a run style copied from the cell style with italic set; without
				// a current cell nothing changes.
				CellState runStyle = new CellState(null);
				runStyle.copyFrom(cell.getStyleCopy(), null);
				runStyle.getFont().setItalic(true);
				context.spanPending = true;
				context.runStyle = runStyle;
				return;
			}
		case 33:
			{
				parseState.listStarted = true;
				parseState.context.applyAttributes(map);
				HtmlContext context = parseState.context;
				Object style = map.get("style");
				if (style != null) {
					CellHandle cell = context.getCurrentCell();
					if (cell != null) {
						CellState cellStyle = new CellState(context.workbook.sheetList);
						if (cell.getStyleCopy() != null) {
							cellStyle.copyFrom(cell.getStyleCopy(), null);
						}
						context.applyCss(ByteUtil2.asString(style).toLowerCase(), cellStyle, cell);
					}
				}
				HtmlContext blockContext = parseState.context;
				blockContext.applyBlockAttributes(map);
				// Inside an indented list the cell gets horizontal alignment 7 and an indent equal
				// to the list depth.
				if (blockContext.parseState.indentLevel > 0) {
					CellHandle cell = blockContext.getCurrentCell();
					if (cell != null) {
						CellState cellStyle = cell.getStyleCopy();
						cellStyle.setHorizontalAlignment(7);
						cellStyle.setIndent(blockContext.parseState.indentLevel);
						cell.setStyle(cellStyle);
						return;
					}
				}
				return;
			}
		case 34:
			parseState.listItemSeen = true;
			parseState.itemIndex = 0;
			// Each list item deepens indentLevel, closes the previous item once a list has
			// started, and moves down a row inside a cell.
			parseState.indentLevel++;
			if (parseState.listStarted) {
				parseState.closeListItem();
			}
			if (parseState.cellOpened) {
				parseState.context.row++;
				return;
			}
			return;
		case 35:
			parseState.indentLevel++;
			if (parseState.listStarted) {
				parseState.closeListItem();
			}
			if (parseState.cellOpened) {
				int sectionRow = parseState.sectionRow;
				HtmlContext context = parseState.context;
				// Inside a cell the row stays when it is still the section row and the current
				// cell is missing or empty; otherwise it advances.
				if (sectionRow == context.row && (context.getCurrentCell() == null || StringUtils.isEmpty(parseState.context.getCurrentCell().getStringValue()))) {
					return;
				}
				parseState.context.row++;
				return;
			}
			return;
		default:
			return;
		}
		parseState.context.applyInlineStyle(map);
	}

	public HtmlParser(ByteStream stream, ParseState pState, String charCode) {
		// Used for linked sheet streams: shares the caller's ParseState and resource map, clears
		// its link list, and leaves the sheets' visibility as it is.
		parseState = pState;
		pState.linkList.clear();
		this.resources = pState.resourceMap;
		reader = new CharReader(stream, pState.settings.encoding, true, 1024);
	}

	/** A CSS font-size ("12pt", "16px", "1in", ...) given to the font in points. */
	public static void applyFontSize(String value, FontState font) {
		// A parsed length of 16 gives 16 * 72 / 96 = 12; zero or negative lengths leave the size
		// unchanged.
		double pixels = ByteUtils.parseLength(value);
		if (pixels > 0) {
			font.setSize(pixels * 72 / 96);
		}
	}

	/** A CSS font-style: "italic" and "oblique" slant the font, "normal" sets it upright. */
	public static void applyFontStyle(FontState font, String style) {
		// Any other value, such as "inherit", leaves the font unchanged.
		if (style.equals("italic") || style.equals("oblique")) {
			font.setItalic(true);
		} else if (style.equals("normal")) {
			font.setItalic(false);
		}
	}

	/** Leaves no sheet of the workbook active, before the linked sheets of the document are read. */
	public void unselectSheets(Workbook workbook) {
		// Every sheet in the sheet list is set inactive.
		for (int i = 0; i < workbook.sheetList.size(); i++) {
			workbook.sheetList.getSheetAt(i).setActive(false);
		}
	}

	/** Reads the whole document, then the sheets it links to. */
	public void parseMarkup() {
		// The flush writes the last cell of the main document before parseResources moves the
		// context to linked sheets.
		parse();
		parseState.context.flush();
		parseResources(parseState, parseState.context.workbook);
	}

	/** Line breaks are kept: every cell written up to the row and column wraps its text. */
	public static void wrapText(Cells cells, int lastRow, int lastColumn) {
		// Both bounds are inclusive: lastRow 2 and lastColumn 1 visit six positions; positions
		// where getCell gives null are skipped.
		for (int r = 0; r <= lastRow; r++) {
			for (int c = 0; c <= lastColumn; c++) {
				CellHandle cell = cells.getCell(r, c, false);
				if (cell != null) {
					CellState style = cell.getStyleCopy();
					style.setWrapText(true);
					cell.setStyle(style);
				}
			}
		}
	}

	/** The text of the first element of the tag under parent, or null. */
	public static String childText(Element parent, String tag) {
		NodeList list = parent.getElementsByTagName(tag);
		// Matches descendants at any depth, not only direct children, and returns the first one's
		// trimmed text.
		return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
	}

	/** The files the document links to (o:File HRef): each loaded from the document's folder and kept. */
	public static void readLinks(NodeList files, ArrayList links, String baseDirectory, LinkLoader loader) {
		for (int i = 0; i < files.getLength(); i++) {
			String href = ((Element) files.item(i)).getAttribute("HRef");
			// Empty HRefs are skipped; every other entry is added after loading, whatever the
			// loader put in it.
			if (href.isEmpty()) {
				continue;
			}
			OutputEntry entry = new OutputEntry();
			entry.href = href;
			entry.path = baseDirectory + "/" + ImageUtil.getFileName(href);
			loader.load(entry);
			links.add(entry);
		}
	}

	/** o:DocumentProperties: each child (o:Title, o:Author, ...) becomes the property of its local name. */
	public static void readDocumentProperties(NodeList nodes, DocumentProperties properties) {
		// Reads the elements exactly as custom properties are read.
		readCustomProperties(nodes, properties);
	}

	/** o:CustomDocumentProperties and the like: every child element is a property named by its local name, valued by its text. */
	public static void readCustomProperties(NodeList nodes, DocumentProperties properties) {
		for (int i = 0; i < nodes.getLength(); i++) {
			for (Node child = nodes.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element) {
					// The part after the first ':' is the name, so "o:Author" gives "Author"; a
					// name without ':' is used whole. A repeated name replaces the earlier
					// property.
					String name = child.getNodeName().substring(child.getNodeName().indexOf(':') + 1);
					DocumentProperties.Property property = new DocumentProperties.Property(name);
					property.setValue(child.getTextContent());
					properties.properties.put(name, property);
				}
			}
		}
	}

	/** x:ExcelWorkbook: x:ActiveSheet makes that sheet the active one. */
	public static void readWorkbookSettings(Document xml, Workbook workbook) {
		NodeList books = xml.getElementsByTagName("x:ExcelWorkbook");
		// Only the first x:ExcelWorkbook counts; the index is zero-based, so "2" activates the
		// third sheet and deactivates all others.
		String active = books.getLength() == 0 ? null : childText((Element) books.item(0), "x:ActiveSheet");
		if (active != null) {
			int index = NumberConversions.parseInt(active);
			for (int i = 0; i < workbook.sheetList.size(); i++) {
				workbook.sheetList.getSheetAt(i).setActive(i == index);
			}
		}
	}

	/** x:WorksheetOptions of the sheet being read: selection, gridlines, headings, zeros, zoom, direction, panes and visibility. */
	public static void readWorksheetOptions(Document xml, HtmlContext context) {
		NodeList options = xml.getElementsByTagName("x:WorksheetOptions");
		if (options.getLength() == 0) {
			return;
		}
		Element element = (Element) options.item(0);
		WorkbookSheet sheet = context.sheet;
		// Only the first x:WorksheetOptions in the island is read, and it applies to the current
		// sheet.
		if (element.getElementsByTagName("x:Selected").getLength() > 0) {
			sheet.setActive(true);
		}
		// Each setting is on unless its "DoNotDisplay" element is present; right-to-left can only
		// be turned on here, so dir="rtl" from the <html> tag stays.
		sheet.gridVisible = element.getElementsByTagName("x:DoNotDisplayGridlines").getLength() == 0;
		sheet.headersVisible = element.getElementsByTagName("x:DoNotDisplayHeadings").getLength() == 0;
		sheet.zerosVisible = element.getElementsByTagName("x:DoNotDisplayZeros").getLength() == 0;
		sheet.rightToLeft |= element.getElementsByTagName("x:DisplayRightToLeft").getLength() > 0;
		sheet.frozen = element.getElementsByTagName("x:FreezePanes").getLength() > 0;
		String zoom = childText(element, "x:Zoom");
		if (zoom != null) {
			// The zoom is clamped to 10..400: 500 becomes 400 and 5 becomes 10.
			sheet.zoomScale = Math.max(10, Math.min(400, NumberConversions.parseInt(zoom)));
		}
		String visible = childText(element, "x:Visible");
		if (visible != null) {
			// Any value ending in "Hidden" hides the sheet; other values show it.
			sheet.visible = !visible.endsWith("Hidden");
		}
	}

	/** x:PageSetup and x:Print of the sheet: orientation, margins (inches), centring, header and footer margins, paper size. */
	public static void readPageSetup(Document xml, HtmlContext context) {
		// Reads the same first x:WorksheetOptions; values found here replace those set earlier
		// from @page rules.
		NodeList setups = xml.getElementsByTagName("x:WorksheetOptions");
		if (setups.getLength() == 0) {
			return;
		}
		Element element = (Element) setups.item(0);
		PageSetup page = context.sheet.getPageSetup();
		NodeList layouts = element.getElementsByTagName("x:Layout");
		if (layouts.getLength() > 0) {
			Element layout = (Element) layouts.item(0);
			// Orientation uses 0 for Landscape in any case and 1 otherwise; the centring flags
			// become false unless their attribute is exactly "1".
			page.setOrientation("Landscape".equalsIgnoreCase(layout.getAttribute("x:Orientation")) ? 0 : 1);
			page.centerHorizontally = "1".equals(layout.getAttribute("x:CenterHorizontal"));
			page.centerVertically = "1".equals(layout.getAttribute("x:CenterVertical"));
		}
		NodeList margins = element.getElementsByTagName("x:PageMargins");
		if (margins.getLength() > 0) {
			Element margin = (Element) margins.item(0);
			// A missing or empty margin attribute keeps the current margin.
			page.topMargin = inches(margin.getAttribute("x:Top"), page.topMargin);
			page.bottomMargin = inches(margin.getAttribute("x:Bottom"), page.bottomMargin);
			page.leftMargin = inches(margin.getAttribute("x:Left"), page.leftMargin);
			page.rightMargin = inches(margin.getAttribute("x:Right"), page.rightMargin);
		}
		NodeList header = element.getElementsByTagName("x:Header");
		if (header.getLength() > 0) {
			page.headerMargin = inches(((Element) header.item(0)).getAttribute("x:Margin"), page.headerMargin);
		}
		NodeList footer = element.getElementsByTagName("x:Footer");
		if (footer.getLength() > 0) {
			page.footerMargin = inches(((Element) footer.item(0)).getAttribute("x:Margin"), page.footerMargin);
		}
		String paper = childText(element, "x:PaperSizeIndex");
		if (paper != null) {
			page.setPaperSize(NumberConversions.parseInt(paper));
		}
	}

	private static double inches(String value, double fallback) {
		// The number is taken as it is, with no division by 2.54 as in the @page path.
		return value == null || value.isEmpty() ? fallback : CssUnits.parseNumber(value);
	}
}
