/*
 * List of strings whose elements are stored as String, ByteString or raw byte arrays and turned
 * into String on read. get decodes ByteString and byte[] elements and writes the decoded String
 * back into the slot only when the bytes pass the UTF-8 check, so later reads skip decoding, while
 * invalid bytes are decoded again on every read. Changes go through ensureIsMutable, and getItem
 * and asReadOnlyList expose the stored form without conversion.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends MutableListBase implements ViewableList, RandomAccess {

    /**
     * Shared instance whose isMutable is false, so snapshot() returns it as is.
     */
    public static final LazyStringArrayList EMPTY;

    public final List<Object> list;

    static {
        EMPTY = new LazyStringArrayList(10);
        EMPTY.isMutable = false;
    }

    public LazyStringArrayList(int initialCapacity) {
        super();
        list = new ArrayList(initialCapacity);
    }

    /**
     * The given list is used as the backing list without a copy, which is why
     * mutableCopyWithCapacity hands in a fresh ArrayList.
     */
    public LazyStringArrayList(ArrayList<Object> list) {
        this.list = list;
    }

    @Override
    public final ViewableList snapshot() {
        // When isMutable is set, callers get an unmodifiable wrapper around this list.
        if (isMutable)
            return new UnmodifiableLazyStringList(this);
        return this;
    }

    /**
     * Anything that is neither String nor ByteString is cast to byte[], so any other element type
     * fails with ClassCastException.
     */
    public static String asString(Object o) {
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof ByteString) {
            return ((ByteString) o).g();
        } else {
            return Strings.fromUtf8((byte[]) o);
        }
    }

    @Override
    public final void add(int i, Object o) {
        // The cast runs before ensureIsMutable, so a non-String argument fails with
        // ClassCastException before the mutability check.
        String string = (String) o;
        ensureIsMutable();
        list.add(i, string);
        modCount++;
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        ensureIsMutable();
        // For another ViewableList, its asReadOnlyList view is added rather than the list object
        // itself.
        if (collection instanceof ViewableList)
            collection = ((ViewableList) collection).asReadOnlyList();
        boolean changed = list.addAll(i, collection);
        // modCount is bumped even when addAll added nothing.
        modCount++;
        return changed;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return addAll(size(), collection);
    }

    @Override
    public final void clear() {
        ensureIsMutable();
        list.clear();
        modCount++;
    }

    @Override
    public final Object get(int i) {
        Object obj = list.get(i);
        if (obj instanceof String) {
            return (String) obj;
        } else if (obj instanceof ByteString) {
            ByteString byteString = (ByteString) obj;
            String string = byteString.g();
            LiteralByteString literalByteString = (LiteralByteString) byteString;
            int j= literalByteString.h();
            // The UTF-8 check covers size() bytes of e starting at h(); only when it passes does
            // the String replace the ByteString in the slot.
            if (Utf8Utils.isValidUtf8(literalByteString.e, j, j + literalByteString.size())) {
                list.set(i, string);
            }
            return string;
        } else {
            byte[] bytes = (byte[]) obj;
            String string = Strings.fromUtf8(bytes);
            // A zero result from the validator counts as valid UTF-8, and only then is the String
            // cached in place of the bytes.
            boolean flag = Utf8Utils.validator.encodeInt(0, bytes, 0, bytes.length) == 0;
            if (flag) {
                list.set(i, string);
            }
            return string;
        }
    }

    @Override
    public final Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public final Supplier2 mutableCopyWithCapacity(int i) {
        // A capacity below the current size is rejected; a 5-element list accepts 5 or more, and
        // the copy holds the same stored elements.
        if (i < size()) {
            throw new IllegalArgumentException();
        }
        ArrayList arrayList = new ArrayList(i);
        arrayList.addAll(list);
        return new LazyStringArrayList(arrayList);
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        Object obj = list.remove(i);
        modCount++;
        // The removed element is returned as a String, decoded from bytes if it was stored that
        // way.
        return asString(obj);
    }

    @Override
    public final Object set(int i, Object o) {
        String string = (String) o;
        ensureIsMutable();
        // The value the slot held before is returned decoded through asString.
        return asString(list.set(i, string));
    }

    @Override
    public final int size() {
        return list.size();
    }

    @Override
    public final List<?> asReadOnlyList() {
        return Collections.unmodifiableList(list);
    }
}
