/*
 * Merges and freezes list-valued fields of message objects, reached through FieldAccess at a raw
 * offset. mergeListsAt appends the other object's list onto msg's list. Before appending, it
 * replaces an empty or unmodifiable target with a writable list. makeImmutableListAt later swaps
 * the field for a snapshot or a read-only view.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldMerger extends ListFieldHandler {


    @SuppressWarnings("unchecked")
    @Override
    public final <E> void mergeListsAt(Object msg, Object other, long offset) {
        List<E> mine = (List<E>) FieldAccess.getObject(other, offset);
        int size1 = mine.size();
        List<E> theirs = (List<E>) FieldAccess.getObject(msg, offset);
        // An empty target is replaced by a fresh list sized for the incoming elements: a
        // LazyStringArrayList for a ViewableList, an ArrayList otherwise.
        if (theirs.isEmpty()) {
            if (theirs instanceof ViewableList) {
                theirs = (List<E>) new LazyStringArrayList(size1);
            } else {
                theirs = new ArrayList<E>(size1);
            }
            FieldAccess.putObject(msg, offset, theirs);
        } else {
            // Unmodifiable targets would reject addAll, so their contents move into a writable
            // list sized theirs plus mine before appending.
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(theirs.getClass())) {
                ArrayList<E> newTheirs = new ArrayList<E>(theirs.size() + size1);
                newTheirs.addAll(theirs);
                theirs = newTheirs;
                FieldAccess.putObject(msg, offset, theirs);
            } else if (theirs instanceof UnmodifiableLazyStringList) {
                LazyStringArrayList newTheirs = new LazyStringArrayList(theirs.size() + size1);
                // Inserting at newTheirs.size() means index 0 of the empty copy, so the old
                // elements come first.
                newTheirs.addAll(newTheirs.size(), (UnmodifiableLazyStringList) theirs);
                theirs = (List<E>) newTheirs;
                FieldAccess.putObject(msg, offset, theirs);
            }
        }
        int size2 = theirs.size();
        int size3 = mine.size();
        // Appends only when both lists have elements.
        if (size2 > 0 && size3 > 0) {
            theirs.addAll(mine);
        }
        // If msg's list is still empty, msg's field is pointed at the other object's list itself,
        // so both objects share one instance; e.g. an empty target and mine of size 3 leaves msg
        // referring to mine.
        FieldAccess.putObject(msg, offset, size2 > 0 ? theirs : mine);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void makeImmutableListAt(Object msg, long offset) {
        List<?> theirs = (List<?>) FieldAccess.getObject(msg, offset);
        List<?> copy;
        if (theirs instanceof ViewableList) {
            // A ViewableList supplies its own snapshot instead of a wrapper.
            copy = ((ViewableList) theirs).snapshot();
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(theirs.getClass())) {
            // Already an unmodifiable wrapper, so the field is left untouched.
            return;
        } else {
            copy = Collections.unmodifiableList(theirs);
        }
        FieldAccess.putObject(msg, offset, copy);
    }

    /**
     * Runtime class of the JDK unmodifiable-list wrapper, used to recognise lists that reject
     * additions.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    public ListFieldMerger(ConstructorMarker access) {
      super(null) ;
    }
}
