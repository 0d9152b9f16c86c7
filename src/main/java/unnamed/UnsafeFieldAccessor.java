/*
 * Field accessor that reads and writes a message's object fields at raw memory offsets through
 * FieldAccess. getList and clearList work as a pair: clearList stores a read-only empty list, and
 * the next getList replaces it with a fresh ArrayList before anything is added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps a message's list field mutable, reaching the field by its offset in raw memory. */
public class UnsafeFieldAccessor extends FieldAccessor {
    public UnsafeFieldAccessor(ConstructorMarker marker) {
        super(marker);
    }

    public Object read(Object obj, long offset) {
        return FieldAccess.getObject(obj, offset);
    }

    public void write(Object obj, long offset, Object value) {
        FieldAccess.putObject(obj, offset, value);
    }

    /** The list at offset, replaced first by a mutable copy when it is missing or read-only. */
    @SuppressWarnings("unchecked")
    @Override
    public <L> List<L> getList(Object obj, long offset) {
        List<L> list = (List<L>) read(obj, offset);
        // Only an ArrayList is returned as is; null becomes a new empty list and any other list is
        // copied, then written back so later changes land in the field.
        if (!(list instanceof ArrayList)) {
            list = list == null ? new ArrayList<L>() : new ArrayList<L>(list);
            write(obj, offset, list);
        }
        return list;
    }

    @Override
    public <L> void putObject(Object obj, Object value, long offset) {
        write(obj, offset, value);
    }

    @Override
    public void clearList(Object obj, long offset) {
        write(obj, offset, Collections.emptyList());
    }
}
