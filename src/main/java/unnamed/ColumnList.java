package unnamed;

import java.util.HashMap;

/** The defined names of a workbook. */
public class ColumnList extends BaseListAdapter<ColumnDef> {
	public Workbook2 workbook;
	/** Position of each name by "SCOPE!NAME", built on demand. */
	public HashMap<String, Integer> cache;

	public ColumnList(Workbook2 workbook) {
		this.workbook = workbook;
	}

	public ColumnDef get(int index) {
		return items.get(index);
	}

	public ColumnDef getDefinition(int index) {
		return items.get(index);
	}

	public ColumnDef getEntry(int index) {
		return items.get(index);
	}

	private static String key(String name, int sheetIndex) {
		return sheetIndex + "!" + name.toUpperCase();
	}

	/** Position of the name in the scope of sheet (-1 for the workbook), or -1. With any, any scope matches. */
	public int find(String name, int sheet, boolean any) {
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
				cache.put(key(items.get(i).record.name, items.get(i).record.sheetIndex), i);
			}
		}
		Integer index = cache.get(key(name, sheet + 1));
		return index == null ? -1 : index;
	}

	/** Adds a name in the scope of sheet (-1 for the workbook) and returns its position. */
	public int add(int sheet, String name) {
		items.add(new ColumnDef(sheet, name));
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
			if (record.name == null || record.name.isEmpty() || seen.put(key(record.name, record.sheetIndex), i) != null) {
				throw new BiffException(10, "Invalid or repeated defined name: " + record.name);
			}
		}
	}

	/** Adds a definition's name as an entry and returns its index. */
	public int addDefinition(FieldInfo definition, boolean reuse) {
		if (reuse) {
			return this.findOrAdd(definition.sheetIndex, definition.name);
		}
		return this.add(definition.sheetIndex, definition.name);
	}
}
