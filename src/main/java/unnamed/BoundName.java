/*
 * Ties a name record to its supporting book. setName and isBuiltIn share flag 0x20. The formula
 * lives in record.data, which reset clears and resolve rebuilds.
 */
package unnamed;

/**
 * A name defined in a supporting book (SupportingBook): an external defined name, an add-in
 * function, or the item of a DDE/OLE link (linkId ties it to its object).
 */
public class BoundName {
    public final SupportingBook book;
    /** Name, kind, option flags and formula tokens of the name. */
    public final DefinedNameInfo record = new DefinedNameInfo();
    public int linkId;
    /** Position of the cached values of a DDE/OLE item. */
    public int slot;

    public BoundName(SupportingBook book) {
        this.book = book;
    }

    /** Sets the name; a built-in name is flagged 0x20. */
    public void setName(String name, boolean builtIn) {
        record.name = name;
        // Only bit 0x20 changes. Example: flags 0x05 become 0x25 for a built-in name and stay 0x05
        // otherwise.
        record.flags = builtIn ? record.flags | 0x20 : record.flags & ~0x20;
    }

    public boolean isBuiltIn() {
        return (record.flags & 0x20) != 0;
    }

    /** Drops the name's formula so that it is resolved again on next use. */
    public void reset() {
        record.data = null;
    }

    /** Compiles the tokens read by reader against the writer's workbook into the name's formula. */
    public void resolve(BaseCodeReader reader, ControllerWrapper writer) {
        // The tokens are copied against the writer's workbook, not against the supporting book.
        record.data = reader.copyTokens(writer.getWorkbook());
    }
}
