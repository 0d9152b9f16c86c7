/*
 * Keeps the workbook's DefinedNameEntry items and finds them by name and scope. Exact-scope
 * lookups go through cache, a map from "scope!UPPERCASE NAME" to list position. The map is built
 * on first use and dropped by add, so lookups are case-insensitive and see new names. Keys use the
 * stored 1-based scope, so callers pass a 0-based sheet or -1. IndexUpdater rewrites the name
 * indexes inside every sheet's formula tokens once names have moved.
 */
package unnamed;

import java.util.HashMap;

/** The defined names of a workbook. */
public class DefinedNameList extends ItemListBase<DefinedNameEntry> implements NameCollection {
	public Workbook2 workbook;
	/** Position of each name by "SCOPE!NAME", built on demand. */
	public HashMap<String, Integer> cache;

	public DefinedNameList(Workbook2 workbook) {
		this.workbook = workbook;
	}

	public DefinedNameEntry get(int index) {
		return items.get(index);
	}

	public DefinedNameEntry getDefinition(int index) {
		return items.get(index);
	}

	public DefinedNameEntry getEntry(int index) {
		return items.get(index);
	}

	private static String key(String name, int sheetIndex) {
		// The same text in different scopes gives different keys: "Total" stored with sheetIndex 1
		// is "1!TOTAL". toUpperCase follows the default locale.
		return sheetIndex + "!" + name.toUpperCase();
	}

	/** Position of the name in the scope of sheet (-1 for the workbook), or -1. With any, any scope matches. */
	public int find(String name, int sheet, boolean any) {
		// A linear scan that skips the cache and returns the first match in any scope.
		if (any) {
			for (int i = 0; i < items.size(); i++) {
				if (ByteUtil2.equalsIgnoreCase(items.get(i).record.name, name)) {
					return i;
				}
			}
			return -1;
		}
		if (cache == null) {
			cache = new HashMap<>();
			for (int i = 0; i < items.size(); i++) {
				// When a name repeats within one scope, later positions overwrite earlier ones, so
				// find returns the last of them.
				cache.put(key(items.get(i).record.name, items.get(i).record.sheetIndex), i);
			}
		}
		// sheet is 0-based or -1 while stored scopes are 1-based, hence the + 1.
		Integer index = cache.get(key(name, sheet + 1));
		return index == null ? -1 : index;
	}

	/** Adds a name in the scope of sheet (-1 for the workbook) and returns its position. */
	public int add(int sheet, String name) {
		items.add(new DefinedNameEntry(sheet, name));
		// Dropping the cache makes the next find rebuild it with the new name. Names changed
		// directly in items would otherwise go unseen by the cache.
		cache = null;
		return items.size() - 1;
	}

	/** Position of the name in the scope of sheet, added when absent. */
	public int findOrAdd(int sheet, String name) {
		int index = find(name, sheet, false);
		return index != -1 ? index : add(sheet, name);
	}

	/** Throws when a name is empty or appears twice in one scope. */
	public void validate() {
		HashMap<String, Integer> seen = new HashMap<>();
		for (int i = 0; i < items.size(); i++) {
			FieldInfo record = items.get(i).record;
			// put returns the earlier position when a key is already present, which marks a
			// duplicate within one scope. The same name in two different scopes passes.
			if (record.name == null || record.name.isEmpty() || seen.put(key(record.name, record.sheetIndex), i) != null) {
				throw new BiffException(10, "Invalid or repeated defined name: " + record.name);
			}
		}
	}

	/** Adds a definition's name as an entry and returns its index. */
	public int addDefinition(FieldInfo definition, boolean reuse) {
		if (reuse) {
			// definition.sheetIndex is already 1-based, so 1 is subtracted here before find and
			// add add it back.
			return this.findOrAdd(definition.sheetIndex - 1, definition.name);
		}
		return this.add(definition.sheetIndex - 1, definition.name);
	}

	/** After a save, moves the defined-name indexes in every formula from old to new positions. */
	public class IndexUpdater implements Runnable {
		public final Workbook2 target;
		/** Old index to new index. */
		public final HashMap map;

		public IndexUpdater(Workbook2 target, HashMap map) {
			this.target = target;
			this.map = map;
		}

		@Override
		public void run() {
			for (int s = 0; s < this.target.size(); s++) {
				CellStore store = this.target.getSheetAt(s).sheet.cellStore;
				// The loop is bounded by store.size, and null slots or cells without token bytes
				// are skipped.
				for (int i = 0; i < store.size; i++) {
					FormulaCellValue cell = store.cells[i];
					if (cell != null && cell.bytes != null) {
						this.remap(cell.bytes);
					}
				}
			}
		}

		/** Rewrites the 4-byte index after each name token (0x23, 0x43, 0x63). */
		public void remap(byte[] tokens) {
			BaseCodeReader reader = new CodeInstructionReader();
			reader.reset(tokens, 0, tokens.length);
			while (reader.hasNext()) {
				int at = reader.position();
				// The reader steps from token to token, so name opcodes are matched only at token
				// starts, never inside operand bytes.
				int op = tokens[at] & 0xff;
				if (op == 0x23 || op == 0x43 || op == 0x63) {
					// Indexes absent from map keep their bytes unchanged.
					Object mapped = this.map.get(Integer.valueOf(ByteUtil2.getInt(tokens, at + 1)));
					if (mapped != null) {
						int index = (Integer) mapped;
						// Written low byte first: index 258 becomes the bytes 2, 1, 0, 0.
						for (int b = 0; b < 4; b++) {
							tokens[at + 1 + b] = (byte) (index >>> (8 * b));
						}
					}
				}
				if (!reader.advance()) {
					break;
				}
			}
		}
	}
}
