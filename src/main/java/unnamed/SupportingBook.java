package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A supporting-book entry of the workbook: an ExternalBook (type 0 external file, 2 add-in
 * functions, 3 DDE link, 4 OLE link; internal for this workbook) with the stored form of its path,
 * its package relationship, the open external workbook and the cached rows of its sheets.
 */
public class SupportingBook extends ExternalBook {
    /** The path as stored in binary files (see createLink). */
    public String link;
    /** Relationship id of the external link part in a package. */
    public String reference;
    public String relationshipType;
    /** Cached cell values of each sheet (RowCells), or null before any is read. */
    public ArrayList rowCells;
    /** Names copied from another workbook (ArgumentRef). */
    public ArrayList entries;
    /** The external workbook when it is open. */
    public Workbook2 externalBook;

    public SupportingBook() {
    }

    /** kind 1 is this workbook itself; other kinds are the entry's type. */
    public SupportingBook(int kind) {
        this.internal = kind == 1;
        this.type = kind;
    }

    /** An entry for another open workbook. */
    public SupportingBook(Workbook source) {
        this.path = source.filePath;
        this.externalBook = source.sheetList;
        this.sheetNames = new String[source.size()];
        for (int i = 0; i < sheetNames.length; i++) {
            sheetNames[i] = source.get(i).name;
        }
    }

    /** Binary files store a file path with a leading 1 and each '\\' as 3. */
    public static String createLink(String path, int start) {
        return "\u0001" + path.substring(start).replace('\\', '\u0003');
    }

    @Override
    public String getPath() {
        if (path == null && link != null) {
            return link.startsWith("\u0001") ? link.substring(1).replace('\u0003', '\\') : link;
        }
        return path;
    }

    public String getTarget() {
        return getPath();
    }

    /** The path, made absolute against the workbook's own folder when it is relative. */
    public String resolvePath(EvalContext context) {
        String target = getPath();
        String base = context == null || context.settings.book == null ? null : context.settings.book.workbookSettings.filePath;
        if (target == null || base == null || target.startsWith("/") || target.contains(":")) {
            return target;
        }
        int slash = Math.max(base.lastIndexOf('/'), base.lastIndexOf('\\'));
        return slash < 0 ? target : base.substring(0, slash + 1) + target;
    }

    public boolean isSelfReference() {
        return internal;
    }

    /** The add-in entry, where functions not built in are named. */
    public boolean isLocalRef() {
        return type == 2;
    }

    public boolean isSheetless() {
        return sheetNames == null || sheetNames.length == 0;
    }

    public boolean isRemoved() {
        return unused;
    }

    public boolean isActive() {
        return externalBook != null;
    }

    public RowCells getRowCells(int sheet) {
        return rowCells == null || sheet >= rowCells.size() ? null : (RowCells) rowCells.get(sheet);
    }

    /** Position of a name with the same text at or after from, else -1. */
    public int indexOfBound(BoundName name, int from) {
        for (int i = Math.max(from, 0); i < names.size(); i++) {
            if (ByteUtil2.equalsIgnoreCase(((BoundName) names.get(i)).record.name, name.record.name)) {
                return i;
            }
        }
        return -1;
    }

    /** Position of an entry with the argument's name, else -1 (the caller then appends it). */
    public int findOrAdd(ArgumentRef argument, int index) {
        for (int i = 0; i < entries.size(); i++) {
            if (ByteUtil2.equalsIgnoreCase(((ArgumentRef) entries.get(i)).field.name, argument.field.name)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SupportingBook)) {
            return false;
        }
        SupportingBook other = (SupportingBook) o;
        return type == other.type && internal == other.internal && (type != 0 || internal
                || ByteUtil2.equalsIgnoreCase(getPath(), other.getPath()) && Arrays.equals(sheetNames, other.sheetNames));
    }

    @Override
    public int hashCode() {
        return type;
    }

    /** 1 when the link points inside the workbook itself. */
    public int linkType;

    /** True when the external book's cached data holds tables. */
    public boolean hasTables() {
        return this.entries != null && !this.entries.isEmpty();
    }
}
