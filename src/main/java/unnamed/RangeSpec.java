/*
 * Immutable value type holding a name, two bounds, a percent and a count, with equals, hashCode
 * and toString over all five.
 */
package unnamed;

import java.util.Arrays;

public final class RangeSpec {
    public final String name;
    public final double minBound;
    public final double maxBound;
    public final double percent;
    public final int count;

    @Override
    public final int hashCode() {
        // Hash order lists maxBound before minBound, so swapping these changes every hash value.
        return Arrays.hashCode(new Object[]{name, Double.valueOf(maxBound), Double.valueOf(minBound), Double.valueOf(percent), Integer.valueOf(count)});
    }

    /**
     * The arguments map in order to name, minBound, maxBound, percent and count.
     */
    public RangeSpec(String str, double d, double d2, double d3, int i) {
        this.name = str;
        this.minBound = d;
        this.maxBound = d2;
        this.percent = d3;
        this.count = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RangeSpec)) {
            return false;
        }
        RangeSpec other = (RangeSpec) obj;
        // Bounds are compared with ==, under which NaN never equals NaN and 0.0 equals -0.0.
        // percent uses Double.compare, under which NaN equals NaN and 0.0 differs from -0.0.
        return Logger4.objectsEqual(this.name, other.name) && this.maxBound == other.maxBound && this.minBound == other.minBound && this.count == other.count && Double.compare(this.percent, other.percent) == 0;
    }

    @Override
    public final String toString() {
        ToStringHelper2 helper = Logger4.toStringHelper(this);
        helper.add("name", name);
        helper.add("minBound", minBound);
        helper.add("maxBound", maxBound);
        helper.add("percent", percent);
        helper.add("count", count);
        return helper.toString();
    }
}
