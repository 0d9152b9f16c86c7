/*
 * Keys a Class for ordering by class name and for hashing by that name's cached hash code.
 * Equality needs another ClassKey that holds the very same Class object.
 */
package unnamed;

import java.io.Serializable;

public final class ClassKey implements Comparable, Serializable {
    public Class<?> type;
    public String className;
    public int hash;

    @Override
    public int compareTo(Object other) {
        ClassKey c = (ClassKey)other;
        return className.compareTo(c.className);
    }

    /**
     * Leaves every field empty: the name is null and the hash is 0 until the fields are assigned.
     */
    public ClassKey() {
        type = null;
        className = null;
        hash = 0;
        return;
    }


    public ClassKey(Class<?> type) {
        this.type = type;
        this.className = type.getName();
        this.hash = className.hashCode();
        return;
    }


    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null) {
            return false;
        }
        else if (object.getClass() != ClassKey.class) {
            return false;
        }
        ClassKey c = (ClassKey)object;
        // Compares Class references, not names, so same-named classes from separate loaders are
        // unequal.
        if (c.type != this.type) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return hash;
    }


    @Override
    public String toString() {
        return className;
    }

}
