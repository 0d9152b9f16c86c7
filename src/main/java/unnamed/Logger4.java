/*
 * Collects unrelated static helpers: precondition checks, a writer and reader for tagged Parcels,
 * empty hooks called from screens and ad code, readers for the XML islands of HTML workbooks,
 * placement of chart data labels, evaluation of conditional formats and a few small wrappers. The
 * parcel methods share one rule: each begin call returns a position that the matching finish call
 * must receive. Reading starts with readHeader, whose end position ensureAtEnd checks once all
 * fields are read. The XML readers walk DOM nodes and keep existing values when text is missing or
 * unparsable.
 */
package unnamed;

import com.google.common.base.Supplier;

import java.util.ArrayList;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Static helpers: argument checks, the field-tagged parcel format (each field is an int header,
 * id in the low 16 bits and size in the high 16 bits, or 0xFFFF there and the size in the next
 * int), and the screen hooks the activities call, where the ad network would show its ads.
 */
public final class Logger4 {
    /** Field id of the object header that opens every tagged parcel. */
    public static final int OBJECT_HEADER = 20293;

    private Logger4() {
    }

    /**
     * These checks throw without a message; the overloads below add one.
     */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    /**
     * Returns the argument, so the check can sit inside an assignment. In the message overload,
     * String.valueOf turns a null message into the text "null".
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static <T> T requireNonNull(T reference, String message) {
        return checkNotNull(reference, message);
    }

    /** Passes a value read from a remote accessor through; a missing one is logged. */
    public static <T> T checkValue(T value) {
        if (value == null) {
            android.util.Log.w("AccountAccessor", "Remote account accessor probably died");
        }
        return value;
    }

    /** The OOXML names of the conditional-format icon sets, by icon set type. */
    private static final String[] ICON_SET_NAMES = {"3Arrows", "3ArrowsGray", "3Flags", "3TrafficLights1",
            "3TrafficLights2", "3Signs", "3Symbols", "3Symbols2", "4Arrows", "4ArrowsGray", "4RedToBlack", "4Rating",
            "4TrafficLights", "5Arrows", "5ArrowsGray", "5Rating", "5Quarters", "3Stars", "5Boxes", "3Triangles"};

    /**
     * type indexes ICON_SET_NAMES directly. For example, 0 gives "3Arrows" and 19 gives
     * "3Triangles", while anything outside 0 to 19 throws ArrayIndexOutOfBoundsException.
     */
    public static String getIconSetName(int type) {
        return ICON_SET_NAMES[type];
    }

    public static String checkNotEmpty(String value) {
        // TextUtils.isEmpty treats null and an empty string alike, but a string of spaces passes.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static String requireNonEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** text without leading and trailing white space. */
    public static String trim(String text) {
        // A null text throws NullPointerException.
        return text.trim();
    }

    // ---- writing tagged parcels

    private static void writeHeader(Parcel parcel, int id, int size) {
        // An id must fit in 16 bits, since it is ORed in unmasked. A size below 0xFFFF goes in the
        // high half of the same int; for example, id 2 with size 4 gives 0x00040002. Larger sizes
        // use the 0xFFFF marker and a second int.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    /** Writes a header with the size still open and returns the position the field's data starts at. */
    private static int beginField(Parcel parcel, int id) {
        // Always uses the two-int form, so the size can be patched in later without moving data.
        // The 0 only reserves the slot.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the size of the field begun at start. */
    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the reserved size int that beginField wrote. After patching, the position
        // returns to end so writing continues after the field. For example, data from 100 to 140
        // stores 40 at 96.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static int beginHeader(Parcel parcel) {
        // Object headers use the same deferred-size form, so an object's whole body can be written
        // before its length is known.
        return beginField(parcel, OBJECT_HEADER);
    }

    /**
     * startHeader and beginObjectHeader are aliases of beginHeader, and the three finish variants
     * are aliases of one another, so any begin can pair with any finish.
     */
    public static int startHeader(Parcel parcel) {
        return beginHeader(parcel);
    }

    public static int beginObjectHeader(Parcel parcel) {
        return beginHeader(parcel);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void endHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        // Fixed-size fields use the one-int header with size 4.
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        // A boolean takes a full int, 1 or 0, so readInt can read it back.
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        // With writeNull, a zero-size header marks the null, and readString turns that back into
        // null. Without it the field is left out entirely, and the reader never sees its id.
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeString(value);
        finishField(parcel, start);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStringArray(value);
        finishField(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeBundle(value);
        finishField(parcel, start);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStrongBinder(value);
        finishField(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        // writeToParcel writes straight into the field, so the patched size covers everything the
        // value writes, nested headers included.
        value.writeToParcel(parcel, flags);
        finishField(parcel, start);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        // Layout: the element count, then for each element an int that is 0 for null or else the
        // element's byte size, followed by the element's bytes.
        parcel.writeInt(value.length);
        for (T item : value) {
            if (item == null) {
                parcel.writeInt(0);
                continue;
            }
            // Each element is preceded by its size, written once the element is in.
            int sizePosition = parcel.dataPosition();
            // This 1 is overwritten below and only reserves the int.
            parcel.writeInt(1);
            int itemStart = parcel.dataPosition();
            item.writeToParcel(parcel, flags);
            int itemEnd = parcel.dataPosition();
            // Jumps back to patch the reserved int with the element's byte count, then returns to
            // itemEnd for the next element.
            parcel.setDataPosition(sizePosition);
            parcel.writeInt(itemEnd - itemStart);
            parcel.setDataPosition(itemEnd);
        }
        finishField(parcel, start);
    }

    // ---- reading tagged parcels

    private static int fieldSize(Parcel parcel, int header) {
        // A header whose high half is 0xFFFF means the size follows as its own int, and this call
        // consumes it. Otherwise the high half is the size; for example, 0x00040002 gives 4.
        // fieldSize must therefore be called exactly once per header, before the field's data is
        // read.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >> 16 & 0xFFFF : parcel.readInt();
    }

    /** Reads the object header and returns the position where the object's fields end. */
    public static int readHeader(Parcel parcel) {
        // The size is read before the id is checked, so for a long header the position has moved
        // past both ints even when the check then throws.
        int header = parcel.readInt();
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches an int overflow from a huge size. An end beyond dataSize means the
        // size claims more bytes than the parcel holds.
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalStateException("Size read is invalid start=" + start + " end=" + end);
        }
        // ensureAtEnd later checks the reading position against this value.
        return end;
    }

    /**
     * readHeaderEnd and validateObjectHeader are aliases of readHeader.
     */
    public static int readHeaderEnd(Parcel parcel) {
        return readHeader(parcel);
    }

    public static int validateObjectHeader(Parcel parcel) {
        return readHeader(parcel);
    }

    public static int readInt(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        // Only a four-byte field is accepted, matching writeInt and writeBoolean. Any other size
        // throws before the value is read.
        if (size != 4) {
            throw new IllegalStateException("Expected size 4 got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
        return parcel.readInt();
    }

    public static String readString(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        // position is taken after the size, so the jump below lands exactly at the field's
        // declared end, whatever readString consumed. A size of 0 is the null marker that
        // writeString writes.
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static void skipField(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        // A field is skipped by its declared size, so a reader can pass over ids it does not
        // handle.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        skipField(parcel, header);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        // A reader that consumed more or fewer bytes than the object header declared fails here.
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    public static void checkEnd(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    // ---- error and debug hooks of the ads code: the ad network's logging is not rebuilt

    public static void logError() {
    }

    /**
     * These hooks have empty bodies, so calling them has no effect and they return at once.
     */
    public static void reportError() {
    }

    public static void logCaughtException() {
    }

    public static void debug() {
    }

    /** Instant apps can be asked about from Android 8.0 (API 26) on. */
    public static boolean isInstantAppSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    // ---- screen hooks: where the ad network would show an ad or count a screen; no ad is shown

    public static void afterLaunch(Context screen) {
    }

    /**
     * Like the other screen hooks, this one neither reads nor keeps its Context.
     */
    public static void afterNavigation(Context screen) {
    }

    public static void afterStartActivity(Context screen) {
    }

    public static void onNavigate(Context screen) {
    }

    public static void afterActivityStart(Context screen) {
    }

    public static void animateTransition(Context screen) {
    }

    public static void applyPickModeTransition(Context screen) {
    }

    public static void applyTransition(Context screen) {
    }

    public static void finishTransition(Context screen) {
    }

    public static void logActivity(Context screen) {
    }

    public static void logBack(Context screen) {
    }

    public static void logEvent(Context screen) {
    }

    public static void logFolderOpen(Context screen) {
    }

    public static void logNavigation(Context screen) {
    }

    public static void logScreen(Context screen) {
    }

    public static void logSetup(Context screen) {
    }

    public static void logTransition(Context screen) {
    }

    public static void logVisit(Context screen) {
    }

    public static void onActivityClosed(Context screen) {
    }

    public static void onActivityExit(Context screen) {
    }

    public static void onActivityLaunched(Context screen) {
    }

    public static void onScreenChange(Context screen) {
    }

    public static void onScreenChanged(Context screen) {
    }

    public static void onScreenClosed(Context screen) {
    }

    public static void onScreenExit(Context screen) {
    }

    public static void onScreenOpened(Context screen) {
    }

    public static void showAd(Context screen) {
    }

    /**
     * The files an HTML workbook links (the HRef of each o:File of its XML island, such as sheet001.htm), resolved
     * against the base directory and loaded through the loader when there is one, are added to links.
     */
    public static void readLinks(NodeList files, ArrayList links, String baseDirectory, LinkLoader loader) {
        for (int i = 0; i < files.getLength(); i++) {
            // Text and comment nodes in the list are skipped; only elements carry HRef.
            if (!(files.item(i) instanceof Element)) {
                continue;
            }
            String href = ((Element) files.item(i)).getAttribute("HRef");
            // getAttribute returns an empty string for a missing attribute, so elements without
            // HRef are skipped here as well.
            if (href.isEmpty()) {
                continue;
            }
            OutputEntry entry = new OutputEntry();
            entry.href = href;
            // An href with a colon already names a scheme or drive and is kept as it is. Otherwise
            // baseDirectory is prefixed by plain concatenation, so it must end with a separator;
            // for example, "dir/" and "sheet001.htm" give "dir/sheet001.htm".
            entry.path = href.contains(":") || baseDirectory == null ? href : baseDirectory + href;
            if (loader != null) {
                // The loader runs before the entry is added. Without a loader, the entry is still
                // added with only href and path set.
                loader.load(entry);
            }
            links.add(entry);
        }
    }

    /** Names of the o:DocumentProperties elements that the built-in properties keep under another name. */
    private static final String[][] DOCUMENT_NAMES = {{"Created", "CreateTime"}, {"LastSaved", "LastSavedTime"}, {"Description", "Comments"}};

    /** The built-in document properties of an HTML workbook (o:Title, o:Author, o:Created...): texts, and dates as java.util.Date. */
    public static void readDocumentProperties(NodeList list, DocumentProperties properties) {
        // childElements flattens the direct element children of every node in list, so several
        // property blocks merge in one pass. A repeated name overwrites the earlier value.
        for (Element child : childElements(list)) {
            String name = localName(child);
            // No target name is also a source name, so a name is renamed at most once. For
            // example, "Created" becomes "CreateTime" and stays that way.
            for (String[] rename : DOCUMENT_NAMES) {
                if (rename[0].equals(name)) {
                    name = rename[1];
                }
            }
            String text = child.getTextContent().trim();
            // The date test uses the renamed name, so "Created" and "LastSaved" become dates
            // through their "Time" names. Any other name ending in "Time" is also tried as a date
            // and stays text when it does not parse.
            setProperty(properties, name, name.endsWith("Time") || name.equals("LastPrinted") ? parseDate(text) : text);
        }
    }

    /** The custom document properties (o:CustomDocumentProperties), typed by their dt:dt: float, boolean, dateTime.tz, else text. */
    public static void readCustomProperties(NodeList list, DocumentProperties properties) {
        for (Element child : childElements(list)) {
            // A missing dt:dt gives an empty type, which matches no branch below, so the text is
            // kept.
            String type = child.getAttribute("dt:dt");
            String text = child.getTextContent().trim();
            Object value = text;
            try {
                if ("float".equals(type) || "i4".equals(type)) {
                    // i4 integers become Double too, so "42" is stored as 42.0. An empty or
                    // malformed number throws NumberFormatException before the assignment, so
                    // value keeps the text.
                    value = Double.valueOf(text);
                } else if ("boolean".equals(type)) {
                    // Only "1" and "true" in any letter case are true; "0", "yes" and everything
                    // else are false.
                    value = "1".equals(text) || "true".equalsIgnoreCase(text);
                } else if (type.startsWith("dateTime")) {
                    // parseDate never throws, so a date that does not parse is stored as its text.
                    value = parseDate(text);
                }
            } catch (NumberFormatException e) {
                // an unreadable number stays text
            }
            setProperty(properties, localName(child), value);
        }
    }

    /** The calculation settings of x:ExcelWorkbook: the 1904 date system, precision as displayed, iteration, manual calculation. */
    public static void readWorkbookSettings(Document xml, Workbook workbook) {
        Element settings = firstElement(xml, "x:ExcelWorkbook");
        if (settings == null) {
            // Without the element nothing is changed. With it, every setting below is assigned, so
            // a missing child element resets its flag to false.
            return;
        }
        RenderSettings calc = workbook.calcSettings;
        // Only the presence of each element counts, not its text.
        calc.date1904 = firstElement(settings, "x:Date1904") != null;
        calc.precisionAsDisplayed = firstElement(settings, "x:PrecisionAsDisplayed") != null;
        calc.iterate = firstElement(settings, "x:Iteration") != null;
        Element iterations = firstElement(settings, "x:MaxIterations");
        if (iterations != null) {
            try {
                // The text is trimmed first. For example, "100" sets 100, while "abc" or an empty
                // text leaves maxIterations as it was.
                calc.maxIterations = Integer.parseInt(iterations.getTextContent().trim());
            } catch (NumberFormatException e) {
                // an unreadable count keeps the default
            }
        }
        Element calculation = firstElement(settings, "x:Calculation");
        // Any value other than Manual, in any letter case, and a missing element both give
        // manualCalc false.
        calc.manualCalc = calculation != null && "Manual".equalsIgnoreCase(calculation.getTextContent().trim());
    }

    private static ArrayList<Element> childElements(NodeList list) {
        ArrayList<Element> children = new ArrayList<>();
        for (int i = 0; i < list.getLength(); i++) {
            // Only direct children are taken, not deeper descendants.
            NodeList nodes = list.item(i).getChildNodes();
            for (int j = 0; j < nodes.getLength(); j++) {
                if (nodes.item(j) instanceof Element) {
                    children.add((Element) nodes.item(j));
                }
            }
        }
        return children;
    }

    private static String localName(Element element) {
        String name = element.getTagName();
        // indexOf gives -1 for a name without a prefix, so substring(0) keeps the whole name. For
        // example, "o:Title" gives "Title", and "Title" stays "Title".
        return name.substring(name.indexOf(':') + 1);
    }

    private static void setProperty(DocumentProperties properties, String name, Object value) {
        // An existing property keeps its entry and only gets a new value. A new one is put into
        // the properties map under name first.
        DocumentProperties.Property property = properties.get(name);
        if (property == null) {
            property = new DocumentProperties.Property(name);
            properties.properties.put(name, property);
        }
        property.setValue(value);
    }

    /** An ISO 8601 time such as 2024-05-01T10:00:00Z; the text itself when it is no such time. */
    private static Object parseDate(String text) {
        try {
            // Instant.parse needs a full date, time and zone, so a bare date fails and the text
            // comes back. Callers therefore store either a Date or a String.
            return java.util.Date.from(java.time.Instant.parse(text));
        } catch (java.time.format.DateTimeParseException e) {
            return text;
        }
    }

    /** The sheet view settings of the x:WorksheetOptions of a sheet's XML island: zoom, grid lines, headings, zeros, direction. */
    public static void readWorksheetOptions(Document xml, HtmlContext context) {
        // firstElement searches all descendants, so the first matching element in document order
        // is used wherever it is nested.
        Element options = firstElement(xml, "x:WorksheetOptions");
        if (options == null) {
            return;
        }
        WorkbookSheet sheet = context.sheet;
        Element zoom = firstElement(options, "x:Zoom");
        if (zoom != null) {
            try {
                // The zoom is stored as parsed, without a range check.
                sheet.zoomScale = Integer.parseInt(zoom.getTextContent().trim());
            } catch (NumberFormatException e) {
                // an unreadable zoom keeps the sheet's
            }
        }
        // The DoNotDisplay elements work inversely: a missing element means visible, so these
        // flags are assigned on every call.
        sheet.gridVisible = firstElement(options, "x:DoNotDisplayGridlines") == null;
        sheet.headersVisible = firstElement(options, "x:DoNotDisplayHeadings") == null;
        sheet.zerosVisible = firstElement(options, "x:DoNotDisplayZeros") == null;
        sheet.rightToLeft = firstElement(options, "x:DisplayRightToLeft") != null;
    }

    /** The page setup of a sheet's x:WorksheetOptions: orientation, centring, margins (inches) and paper size. */
    public static void readPageSetup(Document xml, HtmlContext context) {
        PageSetup setup = context.sheet.getPageSetup();
        // These lookups search the whole document, not only x:WorksheetOptions.
        Element layout = firstElement(xml, "x:Layout");
        if (layout != null) {
            // Landscape in any letter case maps to 0; anything else, a missing attribute included,
            // maps to 1.
            setup.setOrientation("Landscape".equalsIgnoreCase(layout.getAttribute("x:Orientation")) ? 0 : 1);
            setup.centerHorizontally = "1".equals(layout.getAttribute("x:CenterHorizontal"));
            setup.centerVertically = "1".equals(layout.getAttribute("x:CenterVertical"));
        }
        Element margins = firstElement(xml, "x:PageMargins");
        if (margins != null) {
            // Each margin keeps its old value when its attribute is missing or unparsable. Numbers
            // are stored as written, with no unit conversion.
            setup.topMargin = inches(margins.getAttribute("x:Top"), setup.topMargin);
            setup.bottomMargin = inches(margins.getAttribute("x:Bottom"), setup.bottomMargin);
            setup.leftMargin = inches(margins.getAttribute("x:Left"), setup.leftMargin);
            setup.rightMargin = inches(margins.getAttribute("x:Right"), setup.rightMargin);
        }
        Element header = firstElement(xml, "x:Header");
        if (header != null) {
            setup.headerMargin = inches(header.getAttribute("x:Margin"), setup.headerMargin);
        }
        Element footer = firstElement(xml, "x:Footer");
        if (footer != null) {
            setup.footerMargin = inches(footer.getAttribute("x:Margin"), setup.footerMargin);
        }
        Element paper = firstElement(xml, "x:PaperSizeIndex");
        if (paper != null) {
            try {
                // The parsed index goes to setPaperSize unchecked; an unreadable one never reaches
                // it.
                setup.setPaperSize(Integer.parseInt(paper.getTextContent().trim()));
            } catch (NumberFormatException e) {
                // an unreadable paper size keeps the default
            }
        }
    }

    private static Element firstElement(Object parent, String tag) {
        // Documents and elements both offer getElementsByTagName, but through different types, so
        // the parent is cast by kind. Any other parent type throws ClassCastException.
        NodeList list = parent instanceof Document ? ((Document) parent).getElementsByTagName(tag) : ((Element) parent).getElementsByTagName(tag);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    private static double inches(String value, double fallback) {
        try {
            // isEmpty is tested before trimming, so an attribute of only spaces reaches
            // parseDouble as an empty string and falls back through the exception.
            return value.isEmpty() ? fallback : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A CSS font-size (a length such as "11pt" or "14px") sets the size in points; an unreadable one is left out. */
    public static void applyFontSize(String value, FontState font) {
        // The parsed length is taken as pixels and converted to points at 72 per 96; for example,
        // 16 gives 12 points. A result of zero or less leaves the font unchanged.
        double pixels = ByteUtils.parseLength(value);
        if (pixels > 0) {
            font.setSize(pixels * 72 / 96);
        }
    }

    /** A CSS font-style: italic and oblique turn italics on, anything else (normal) off. */
    public static void applyFontStyle(FontState font, String value) {
        // The comparison is case-sensitive and accepts null, so "Italic" or null turns italics
        // off.
        font.setItalic("italic".equals(value) || "oblique".equals(value));
    }

    /**
     * Makes rect the plot box: the plot transform (left, top, width, height, with extent the category length: the
     * height across bars, the width along columns) and the plot surface's base bounds.
     */
    public static void placeLabelRect(DrawObject drawObject, Rect2 rect, boolean vertical) {
        AxisOptions plot = drawObject.transform;
        plot.left = rect.x;
        plot.top = rect.y;
        plot.width = rect.width;
        plot.height = rect.height;
        // update runs after all four bounds are set, and extent is read after it, so extent
        // reflects whatever update leaves in height or width.
        plot.update();
        plot.extent = vertical ? plot.height : plot.width;
        // A new Rect2 is built from the four values, so the surface does not share the rect
        // object.
        drawObject.secondarySurface.baseBounds = new Rect2(rect.x, rect.y, rect.width, rect.height);
    }

    /** Charts that show their series along a depth axis (3-D area, column and line with the series in depth) label that axis. */
    public static boolean isLabelsEnabled(DrawObject drawObject) {
        int type = drawObject.type;
        // Tests membership in a fixed set of six chart type codes; every other type gives false.
        return type == 3 || type == 20 || type == 23 || type == 30 || type == 43 || type == 52;
    }

    /** Gives every drawable point of every series its label text: the value as the value handle formats it. */
    public static void recordLabels(AbstractGraphics canvas, DrawObject drawObject, boolean vertical) {
        for (UiElement element : drawObject.children) {
            ChildList links = element.links;
            for (int i = 0; i < links.size(); i++) {
                Link link = links.getChild(i);
                // Points that are null, skipped or hidden keep their earlier text.
                if (link != null && !link.skipped && !link.isHidden()) {
                    link.text = AxisPainter.formatLabel(drawObject.topHandle, link.value);
                }
            }
        }
    }

    /** Clustered columns: each series' column of a category slot side by side, labelled at its top. */
    public static void drawLineLabels(AbstractGraphics canvas, DrawObject drawObject, float baseline, double interval, int count) {
        drawColumnLabels(canvas, drawObject, baseline, interval, count, 0);
    }

    /** Stacked columns: each column stands on the ones below it in the slot, labelled at its top. */
    public static void drawBarLabels(AbstractGraphics canvas, DrawObject drawObject, float baseline, double interval, int count) {
        drawColumnLabels(canvas, drawObject, baseline, interval, count, 1);
    }

    /** 100% stacked columns: as stacked, each value taken as its share of the slot's total. */
    public static void drawAreaLabels(AbstractGraphics canvas, DrawObject drawObject, double interval, int count) {
        // Here the baseline is not passed in but computed from the value handle and the plot's top
        // and height.
        drawColumnLabels(canvas, drawObject, EqualityUtil.computeStart(drawObject.topHandle, drawObject.transform.top, drawObject.transform.height, false), interval, count, 2);
    }

    /** 3-D columns with the series in depth: one full-width column per slot and series, from the crossing. */
    public static void drawDefaultLabels(AbstractGraphics canvas, DrawObject drawObject, double interval, int count) {
        drawColumnLabels(canvas, drawObject, EqualityUtil.computeStart(drawObject.topHandle, drawObject.transform.top, drawObject.transform.height, false), interval, count, 3);
    }

    /** 3-D lines: each point labelled where its line passes, in the middle of its category slot. */
    public static void drawStackedLabels(AbstractGraphics canvas, DrawObject drawObject, float baseline, double interval, int count) {
        drawColumnLabels(canvas, drawObject, baseline, interval, count, 4);
    }

    /**
     * Collects (series index, point index, label point) for each drawable point and hands them to the label drawing.
     * mode 0 clustered, 1 stacked, 2 100% stacked, 3 in depth, 4 line vertices. Values run up from baseline (the
     * crossing's pixel) by the value handle's scale; the label point is the middle of the column's far end.
     */
    private static void drawColumnLabels(AbstractGraphics canvas, DrawObject drawObject, float baseline, double interval, int count, int mode) {
        ItemElement value = drawObject.topHandle;
        ItemElement category = drawObject.startHandle;
        AxisOptions plot = drawObject.transform;
        ArrayList sorted = drawObject.children.sortedCopy();
        ArrayList points = new ArrayList();
        // A count of zero would divide the slot width by zero, and equal axis bounds would make
        // scale infinite. Both cases return before any label is collected, and flushLabels is not
        // called.
        if (count <= 0 || value.maxValue == value.minValue) {
            return;
        }
        float slotWidth = plot.width / count;
        // Only clustered mode splits a slot among all series; the other modes centre one bar in
        // each slot.
        int bars = mode == 0 ? sorted.size() : 1;
        // computeBarSize is taken as a percentage of the slot width.
        float barWidth = slotWidth * plot.computeBarSize(mode == 0, 1, sorted.size()) / 100.0F;
        // scale is pixels per unit of axis position, so values go through toPosition before they
        // are scaled.
        double scale = plot.height / (value.toPosition(value.maxValue) - value.toPosition(value.minValue));
        // origin is the axis position of interval, the value the bars grow from. Each bar's length
        // is measured from it.
        double origin = value.toPosition(interval);
        for (int slot = 0; slot < count; slot++) {
            // A reversed category axis walks slots from the other end; for example, count 5 and
            // slot 0 read point 4.
            int linkIndex = category.reversed ? count - 1 - slot : slot;
            double positive = 0;
            double negative = 0;
            // total sums the absolute values of the slot's drawable points across all series. Only
            // 100% mode uses it.
            double total = 0;
            for (Object o : sorted) {
                Link link = ((UiElement) o).links.getChild(linkIndex);
                if (link != null && !link.skipped && !link.isHidden()) {
                    total += Math.abs(link.value);
                }
            }
            for (int index = 0; index < sorted.size(); index++) {
                UiElement element = (UiElement) sorted.get(index);
                Link link = element.links.getChild(linkIndex);
                if (link == null || link.skipped || link.isHidden()) {
                    continue;
                }
                // In 100% mode, values 30 and -10 give a total of 40, so they become 75 and -25. A
                // slot whose total is 0 gives 0 for every point.
                double v = mode == 2 ? (total == 0 ? 0 : link.value / total * 100) : link.value;
                double base = 0;
                if (mode == 1 || mode == 2) {
                    // Positive and negative values stack separately. For example, 30, 20 and -10
                    // start at 0, 30 and 0 and end at 30, 50 and -10.
                    base = v >= 0 ? positive : negative;
                    if (v >= 0) {
                        positive += v;
                    } else {
                        negative += v;
                    }
                }
                // The far end is clamped into the axis range, so a bar past the maximum stops at
                // the plot edge.
                double top = Math.max(value.minValue, Math.min(value.maxValue, base + v));
                float length = (float) ((value.toPosition(top) - origin) * scale);
                if (value.reversed) {
                    // A reversed value axis flips the direction in which bars grow.
                    length = -length;
                }
                // x is the middle of the bar: the slot start, plus half the slot width the bars
                // leave free, plus the earlier bars in clustered mode, plus half a bar. Width 400
                // and count 4 give slots of 100; with two series and a barWidth of 30, the second
                // bar of slot 0 centres at 20 + 30 + 15 = 65 past plot.left. index also counts
                // skipped series, so a hidden series leaves its gap.
                float x = plot.left + slot * slotWidth + (slotWidth - bars * barWidth) / 2
                        + (mode == 0 ? index : 0) * barWidth + barWidth / 2;
                // Screen y grows downward, so a positive length moves the label up from the
                // baseline.
                float y = baseline - length;
                // Each entry is an Object array of the series' index in its parent, the point
                // index and the label point, handed to flushLabels in collection order.
                points.add(new Object[]{Integer.valueOf(element.indexInParent()), Integer.valueOf(linkIndex), new Point3(x, y)});
            }
        }
        ByteUtils.flushLabels(canvas, drawObject, points);
    }

    /**
     * The sheet's conditional format rules for the cell: the first formula rule (type 2) of a
     * format covering the cell whose formula is true gives its style from the workbook's cell formats.
     */
    public static RuleResult evaluateRules(WorkbookSheet sheet, CellHandle cell, EvalContext ctx, CellState style, boolean shared) {
        RuleResult out = new RuleResult();
        // out.style stays null unless a rule matches, so callers fall back to baseStyle.
        out.baseStyle = style;
        ConditionalFormats formats = sheet.conditionalFormats;
        int row = cell.getRowIndex();
        int column = cell.cellData.column;
        // A null ctx skips the loop, so only the base style is returned.
        for (int i = 0; i < formats.count() && ctx != null; i++) {
            ConditionalFormat format = formats.get(i);
            // A negative index means none of the format's ranges covers this cell.
            if (format.indexOfRange(row, column) < 0) {
                continue;
            }
            for (FormatCondition condition : format.conditions) {
                // Only formula rules that have a formula and a non-negative style index are tried
                // here.
                if (condition.type != 2 || condition.formula1 == null || condition.styleRef < 0) {
                    continue;
                }
                Value result = FormulaCellValue.evaluateTokens(condition.formula1, row, column, ctx);
                // An error result counts as false. The first true rule wins, in format order and
                // then condition order.
                if (!result.isError() && result.toBoolean(ctx).isTrue()) {
                    out.style = sheet.workbook.cellFormatTable.styleAt(condition.styleRef);
                    return out;
                }
            }
        }
        return out;
    }

    /** Runs the read with StrictMode's disk-read check off (flag values are read from SharedPreferences). */
    public static <T> T runSafely(java.util.function.Supplier<T> read) {
        // The previous policy is returned here and restored in finally, even when read throws.
        android.os.StrictMode.ThreadPolicy policy = android.os.StrictMode.allowThreadDiskReads();
        try {
            return read.get();
        } finally {
            android.os.StrictMode.setThreadPolicy(policy);
        }
    }

    public static ToStringHelper2 toStringHelper(Object instance) {
        return new ToStringHelper2(instance, null);
    }

    /** The PCR of the TS packet at startOfPacket when it is on pid, else C.TIME_UNSET (ExoPlayer's TsUtil). */
    public static long readTimestamp(ParsableBuffer buffer, int startOfPacket, int pid) {
        // Only buffer.data and buffer.limit are passed on, so the packet is located by
        // startOfPacket alone.
        return com.google.android.exoplayer2.extractor.ts.TsUtil.readPcrFromPacket(
                new com.google.android.exoplayer2.util.ParsableByteArray(buffer.data, buffer.limit), startOfPacket, pid);
    }
}
