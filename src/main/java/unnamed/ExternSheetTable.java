/*
 * Keeps entries in insertion order, so an entry's index is its position and stays stable while
 * entries are only added. Lookups scan linearly for an exact match of book and sheet range, and
 * findOrAdd appends an entry when none matches. 0xFFFE in both sheet slots stands for the whole
 * book. Accessors that take an index return -1 or false for an out-of-range position instead of
 * throwing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The external sheet table of a workbook: the 3D references its formulas use, each a book index
 * with a first and last sheet (0xFFFE for a reference to the book itself).
 */
public class ExternSheetTable
{
	public final ArrayList<ExternSheetRef> items = new ArrayList<>();

	public int size() {
		return items.size();
	}

	public ExternSheetRef get(int index) {
		return items.get(index);
	}

	/** Appends the entry and returns its index. */
	public int add(int bookIndex, int firstSheet, int lastSheet) {
		items.add(new ExternSheetRef(bookIndex, firstSheet, lastSheet));
		// The new entry's index is the size minus one; for example, the first entry gets 0.
		return items.size() - 1;
	}

	/** The index of the entry, or -1. */
	public int findExact(int bookIndex, int firstSheet, int lastSheet) {
		for (int i = 0; i < items.size(); i++) {
			ExternSheetRef r = items.get(i);
			if (r.bookIndex == bookIndex && r.firstSheet == firstSheet && r.lastSheet == lastSheet) {
				return i;
			}
		}
		return -1;
	}

	/** The index of the entry; when there is none it is added if add is set, else -1. */
	public int findOrAdd(int bookIndex, int firstSheet, int lastSheet, boolean add) {
		int i = findExact(bookIndex, firstSheet, lastSheet);
		// add runs only when nothing matched, so entries stay unique along this path. add on its
		// own accepts duplicates.
		return i < 0 && add ? add(bookIndex, firstSheet, lastSheet) : i;
	}

	/** The index of the entry referring to the book as a whole (sheets 0xFFFE); when there is none it is added if add is set, else -1. */
	public int findIndex(int bookIndex, boolean add) {
		return findOrAdd(bookIndex, 0xFFFE, 0xFFFE, add);
	}

	/** The book of entry index, or -1 past the table. */
	public int getBookIndex(int index) {
		return index >= 0 && index < items.size() ? items.get(index).bookIndex : -1;
	}

	/** The first sheet of entry index: currentSheet for a reference to the book itself (0xFFFE), -1 past the table. */
	public int getSheetIndex(int index, int currentSheet) {
		if (index < 0 || index >= items.size()) {
			return -1;
		}
		int sheet = items.get(index).firstSheet;
		// Resolving 0xFFFE to currentSheet lets a whole-book entry stand for the sheet being
		// evaluated; for example, currentSheet 2 gives 2.
		return sheet == 0xFFFE ? currentSheet : sheet;
	}

	/** The index of the entry for the single sheet of the book, or -1. */
	public int find(int bookIndex, int sheet) {
		return findExact(bookIndex, sheet, sheet);
	}

	/** The indexes of all entries for the single sheet of the book. */
	public int[] getIndexes(int bookIndex, int sheet) {
		int n = 0;
		// The scratch array is sized for the worst case, where every entry matches, and is then
		// trimmed to n.
		int[] found = new int[items.size()];
		for (int i = 0; i < items.size(); i++) {
			ExternSheetRef r = items.get(i);
			if (r.bookIndex == bookIndex && r.firstSheet == sheet && r.lastSheet == sheet) {
				found[n++] = i;
			}
		}
		return Arrays.copyOf(found, n);
	}

	/** Whether entry index is a reference to the sheet itself, in its own book, so its references move with the sheet's cells. */
	public boolean isRewritable(int index, WorkbookSheet sheet) {
		if (index < 0 || index >= items.size()) {
			return false;
		}
		ExternSheetRef r = items.get(index);
		// The book index is compared with the workbook's windowPosition, and the range must be
		// exactly the sheet's own index.
		return r.bookIndex == sheet.workbook.windowPosition && r.firstSheet == sheet.index && r.lastSheet == sheet.index;
	}
}
