/*
 * Pairs a ViewHolderModel, checked non-null through Logger4 at construction, with a new empty
 * SparseIntArray. indexMap cannot be reassigned, but viewHolder can.
 */
package unnamed;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;

public class SparseArrayHolder {

    public final SparseIntArray indexMap;
    public ViewHolderModel viewHolder;

    public SparseArrayHolder(@NonNull final ViewHolderModel viewHolder) {
        indexMap = new SparseIntArray();

        Logger4.checkNotNull(viewHolder);
        this.viewHolder = viewHolder;
    }
}
