/*
 * Stores double values unboxed in a backing array whose first size slots are the list contents,
 * while the boxed List methods unbox on entry and box on return. Every mutating path calls
 * ensureIsMutable before changing anything, and reads check the index against size, not against
 * the array length. When an insert finds the array full, it allocates a larger array and copies
 * around the insertion point. addAll from another instance instead resizes to exactly the needed
 * length.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * A growable list of primitive double values.
 */
public final class DoubleArrayList extends MutableListBase implements Supplier2, NonBoxingList, RandomAccess {

    /**
     * Backing store; slots at index size and above are spare capacity, and the constructor keeps
     * the caller's array itself rather than a copy.
     */
    public double[] array;
    /**
     * Count of live elements; reads and writes assume it stays between 0 and array.length.
     */
    public int size;

    /**
     * Adopts the given array and count as they are, so size must not exceed array.length.
     */
    public DoubleArrayList(double[] array, int size) {
        this.array = array;
        this.size = size;
    }

    public DoubleArrayList() {
        // Starts with room for ten values before the first reallocation.
        this(new double[10], 0);
    }

    /**
     * Valid indexes run from 0 to size - 1; for size 3, index 3 throws even if the array is
     * longer.
     */
    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
        }
    }

    @Override
    public final Object set(int index, Object element) {
        // Unboxing happens before the mutability check, so a null element throws
        // NullPointerException and a non-Double throws ClassCastException even on an immutable
        // list.
        double value = (Double)element;
        this.ensureIsMutable();
        this.checkIndex(index);
        double[] values = this.array;
        double previous = values[index];
        values[index] = value;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }

    static {
        double[] empty = new double[0];
        DoubleArrayList emptyList = new DoubleArrayList(empty, 0);
        emptyList.isMutable = false;
    }

    public final String outOfBoundsMessage(int index) {
        return MathStringHelpers.newBuilderFiveValuesAlt(35, "Index:", index, ", Size:", this.size);
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Double)) {
            return -1;
        } else {
            double value = (Double)element;
            int count = this.size;

            for(int i = 0; i < count; ++i) {
                // Uses primitive ==, so NaN is never found and 0.0 matches -0.0, unlike equals,
                // which compares bit patterns.
                if (this.array[i] == value) {
                    return i;
                }
            }

            return -1;
        }
    }

    @Override
    public final void add(int index, Object element) {
        double value = (Double)element;
        this.ensureIsMutable();
        // Unlike checkIndex, index == size is allowed here and appends at the end.
        if (index >= 0 && index <= this.size) {
            int count = this.size;
            double[] values = this.array;
            if (count < values.length) {
                // Room remains, so the tail shifts right by one in place; for size 3 and index 1,
                // elements 1..2 move to 2..3.
                System.arraycopy(values, index, values, index + 1, count - index);
            } else {
                // Full: a new array sized by the helper is filled with the head and the tail on
                // either side of the gap at index, so no separate shift is needed.
                int capacity = MathStringHelpers.computeMulDivAddInt(count, 3, 2, 1);
                double[] grown = new double[capacity];
                System.arraycopy(values, 0, grown, 0, index);
                System.arraycopy(this.array, index, grown, index + 1, this.size - index);
                this.array = grown;
            }

            this.array[index] = value;
            ++this.size;
            ++this.modCount;
        } else {
            throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        this.ensureIsMutable();
        ProtoUtil.checkNotNull(collection);
        if (!(collection instanceof DoubleArrayList)) {
            // Other collections go through the base class's element-by-element path.
            return super.addAll(collection);
        } else {
            DoubleArrayList other = (DoubleArrayList)collection;
            int otherSize = other.size;
            if (otherSize == 0) {
                return false;
            } else {
                int count = this.size;
                // Rejects sizes whose sum would overflow int instead of letting it wrap negative.
                if (Integer.MAX_VALUE - count < otherSize) {
                    throw new OutOfMemoryError();
                } else {
                    int newSize = count + otherSize;
                    double[] values = this.array;
                    if (newSize > values.length) {
                        // Grows to exactly newSize with no spare room; for size 3, capacity 4 and
                        // 2 incoming elements, the new array has length 5.
                        this.array = Arrays.copyOf(values, newSize);
                    }

                    // this.size still marks the insertion point here, because it is updated only
                    // on the next line.
                    System.arraycopy(other.array, 0, this.array, this.size, other.size);
                    this.size = newSize;
                    ++this.modCount;
                    return true;
                }
            }
        }
    }

    @Override
    public final boolean add(Object element) {
        // Unboxes, so a null element throws NullPointerException; always reports that the list
        // changed.
        this.addDouble((Double)element);
        return true;
    }

    @Override
    public final boolean contains(Object element) {
        return this.indexOf(element) != -1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DoubleArrayList)) {
            return super.equals(other);
        } else {
            DoubleArrayList list = (DoubleArrayList)other;
            if (this.size != list.size) {
                return false;
            } else {
                double[] otherValues = list.array;

                for(int i = 0; i < this.size; ++i) {
                    // Compares bit patterns, so NaN equals NaN but 0.0 differs from -0.0; hashCode
                    // hashes the same bits, so lists equal here hash alike.
                    if (Double.doubleToLongBits(this.array[i]) != Double.doubleToLongBits(otherValues[i])) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds each element's hash into a running value that starts at 1 and is multiplied by 31
        // before each element is added.
        int hash = 1;

        for(int i = 0; i < this.size; ++i) {
            long bits = Double.doubleToLongBits(this.array[i]);
            int elementHash = ProtoUtil.hashLong(bits);
            hash = hash * 31 + elementHash;
        }

        return hash;
    }

    @Override
    public final Object get(int index) {
        this.checkIndex(index);
        // The double is boxed to a Double on return.
        return this.array[index];
    }

    @Override
    public final Object remove(int index) {
        this.ensureIsMutable();
        this.checkIndex(index);
        double[] values = this.array;
        double removed = values[index];
        int count = this.size;
        // Removing the last element needs no shift; for size 4 and index 1, the two elements at
        // 2..3 move to 1..2.
        if (index < count - 1) {
            System.arraycopy(values, index + 1, values, index, count - index - 1);
        }

        --this.size;
        ++this.modCount;
        return removed;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        this.ensureIsMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        } else {
            double[] values = this.array;
            // Slides the elements from toIndex up to size down to fromIndex; for size 6 and range
            // 1..3, elements 3..5 move to 1..3 and size drops by 2.
            System.arraycopy(values, toIndex, values, fromIndex, this.size - toIndex);
            this.size -= toIndex - fromIndex;
            ++this.modCount;
        }
    }

    public final void addDouble(double value) {
        this.ensureIsMutable();
        int count = this.size;
        double[] values = this.array;
        int capacity = values.length;
        // Reallocates only when every slot is used, and the copy covers just the live elements.
        if (count == capacity) {
            int newCapacity = MathStringHelpers.computeMulDivAddInt(count, 3, 2, 1);
            double[] grown = new double[newCapacity];
            System.arraycopy(values, 0, grown, 0, count);
            this.array = grown;
        }

        double[] target = this.array;
        // Post-increment: the value lands at the old size, then size grows by one.
        int position = this.size++;
        target[position] = value;
    }

    @Override
    public final Supplier2 mutableCopyWithCapacity(int capacity) {
        // The copy must hold every live element; a larger capacity pads with zeros, and the new
        // list gets its own array.
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        } else {
            double[] values = this.array;
            double[] copy = Arrays.copyOf(values, capacity);
            return new DoubleArrayList(copy, this.size);
        }
    }
}
