/*
 * Holds the parsed content of a property-ignore annotation as an immutable Value: a set of
 * left-out property names and four flags. Apart from EMPTY, instances come from construct or
 * fromArray. Both copy the names, so later changes to the caller's collection are not seen.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** What a class's ignore annotation says (jackson's JsonIgnoreProperties): which properties are left out. */
public final class Include {
    /**
     * The names left out (inclusion) and the flags: explicit = unknown properties are ignored, locale = the
     * ignored ones are still written (getters allowed), timezone = still read (setters allowed), features = the
     * setting merges with the one of the enclosing type.
     */
    public static final class Value {
        /**
         * The default value: no names, the first three flags off and merging on; fromArray takes
         * its flags from here.
         */
        public static final Value EMPTY = new Value(Collections.<String>emptySet(), false, false, false, true);

        public final Set<String> inclusion;
        public final boolean explicit;
        public final boolean locale;
        public final boolean timezone;
        public final boolean features;

        private Value(Set<String> inclusion, boolean explicit, boolean locale, boolean timezone, boolean features) {
            this.inclusion = inclusion;
            this.explicit = explicit;
            this.locale = locale;
            this.timezone = timezone;
            this.features = features;
        }

        public static Value construct(Set<String> inclusion, boolean explicit, boolean locale, boolean timezone,
                boolean features) {
            // The names are copied into a new set and wrapped read-only, so the stored set cannot
            // change through either reference.
            return new Value(Collections.unmodifiableSet(new HashSet<>(inclusion)), explicit, locale, timezone, features);
        }

        /** The given names left out, with the default flags. */
        public static Value fromArray(String[] names) {
            // Duplicate names collapse, so {"a", "b", "a"} gives a set of two.
            return construct(new HashSet<>(Arrays.asList(names)), EMPTY.explicit, EMPTY.locale, EMPTY.timezone,
                    EMPTY.features);
        }
    }
}
