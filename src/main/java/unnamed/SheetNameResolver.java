/*
 * Turns one reference-table entry into reference text. It checks the entry against the workbook's
 * own sheets or a supporting book's sheet names, and adds a bracketed book prefix for external
 * books. The result is quoted through needsQuotes. nameMap is shared across calls, so external
 * books keep their numbers.
 */
package unnamed;

import java.util.HashMap;

/** The text written before '!' for the sheets an external-sheet entry refers to. */
public class SheetNameResolver {
    /**
     * "Sheet1" or "Sheet1:Sheet3" for sheets of this workbook, with "[book]" in front for another
     * workbook: in mode 1 the book's number from nameMap (numbered in order of first use),
     * otherwise its path. Names that need it are quoted. A sheet that does not exist gives
     * "#REF"; an entry for the workbook as a whole gives "".
     */
    public static String getSheetName(int index, Workbook2 workbook, int mode, HashMap<Integer, Object> nameMap) {
        // An index past the reference table gives "#REF" rather than throwing.
        if (index >= workbook.calcChain.size()) {
            return "#REF";
        }
        ExternSheetRef ref = workbook.calcChain.get(index);
        // The fields are read as unsigned 16-bit values, so a stored -2 compares equal to 0xfffe.
        int book = ref.bookIndex & 0xffff;
        int first = ref.firstSheet & 0xffff;
        int last = ref.lastSheet & 0xffff;
        if (first == 0xfffe) {
            return "";
        }
        SupportingBook entry = book < workbook.supportingBooks.size() ? workbook.supportingBooks.get(book) : null;
        String prefix = "";
        String firstName;
        String lastName;
        // A book index outside supportingBooks is treated like the workbook's own.
        if (entry == null || entry.internal) {
            if (first >= workbook.sheetCount() || last >= workbook.sheetCount()) {
                return "#REF";
            }
            firstName = workbook.getSheetAt(first).name;
            lastName = workbook.getSheetAt(last).name;
        } else {
            String[] names = entry.sheetNames;
            if (names == null || first >= names.length || last >= names.length) {
                return "#REF";
            }
            firstName = names[first];
            lastName = names[last];
            if (mode == 1) {
                Object number = nameMap.get(book);
                if (number == null) {
                    // Numbers run 1, 2, … in order of first use. The first external book met is
                    // [1] and a second distinct one [2]; a repeated book reuses its number.
                    number = nameMap.size() + 1;
                    nameMap.put(book, number);
                }
                prefix = "[" + number + "]";
            } else {
                prefix = "[" + entry.getPath() + "]";
            }
        }
        String text = prefix + (first == last ? firstName : firstName + ":" + lastName);
        // Quoting wraps the book prefix as well and doubles any inner quotes.
        return needsQuotes(text) ? "'" + text.replace("'", "''") + "'" : text;
    }

    private static boolean needsQuotes(String text) {
        if (text.isEmpty() || Character.isDigit(text.charAt(0))) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Unlike SheetNameFormatter.format, brackets are allowed here, so "[1]Data" stays
            // plain, while a space or backslash in a book path forces quotes.
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.' && c != ':' && c != '[' && c != ']') {
                return true;
            }
        }
        return false;
    }
}
