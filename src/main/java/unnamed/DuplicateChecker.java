/*
 * Reports whether a string was seen before. The first two values are kept in fields, and a HashSet
 * is created only when a third distinct value arrives.
 */
package unnamed;

import java.util.HashSet;

public class DuplicateChecker {
    public final Object source;
    public String first;
    public String second;
    public HashSet<String> seen;

    public DuplicateChecker(Object source) {
        this.source = source;
    }

    /**
     * The copy keeps the source but starts with nothing seen.
     */
    public DuplicateChecker copy() {
        return new DuplicateChecker(
                this.source);
    }

    public boolean isDuplicate(String text) {
        //If this is the first value seen, keep track of it
        if(first == null){
            first = text;
            return false;
        }
        if (text.equals(first)) {
            return true;
        }
        if (second == null) {
            second = text;
            return false;
        }
        if (text.equals(second)) {
            return true;
        }
        // Example: "a" and "b" each return false, then "a" returns true; "c" builds the set {a,
        // b}, adds c and returns false.
        if(seen==null){
            this.seen=new HashSet(16);
            seen.add(this.first);
            seen.add(this.second);
        }
        return !seen.add(text);
    }


}
