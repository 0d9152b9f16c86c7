/*
 * Orders a mixed list of strings, numbers, date-time values and nulls. In ascending order, numbers
 * come first, then strings, then DateTimeValue objects, then nulls; setting ascending to false
 * reverses each result by swapping operands or signs. Strings listed in rankings sort by rank
 * ahead of unranked strings, which fall back to natural string order. Mixed numeric types are
 * compared as doubles, while two Integers are compared directly.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;

public class MixedValueComparator implements Comparator {
    /**
     * True for the default direction; false flips every outcome, including where nulls and
     * unhandled types are placed.
     */
    public boolean ascending;
    /**
     * Maps a string to its rank; values are cast to Integer, so each value must be an Integer.
     */
    public HashMap rankings;

    public MixedValueComparator(boolean ascending, HashMap rankings) {
        this.ascending = ascending;
        this.rankings = rankings;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        if (obj instanceof String) {
            if (obj2 instanceof String) {
                // An empty map skips the lookups and compares the strings directly.
                if (this.rankings.size() != 0) {
                    Object rank = this.rankings.get(obj);
                    Object otherRank = this.rankings.get(obj2);
                    // When both strings are ranked, their ranks are compared. With b mapped to 1
                    // and a to 2, compare("a", "b") passes 2 and 1 to compareInts, and descending
                    // order passes 1 and 2.
                    if (rank != null && otherRank != null) {
                        int first;
                        int second;
                        if (this.ascending) {
                            first = (Integer) rank;
                            second = (Integer) otherRank;
                        } else {
                            first = (Integer) otherRank;
                            second = (Integer) rank;
                        }
                        return ByteUtil2.compareInts(first, second);
                    }
                    // A ranked string precedes an unranked one in ascending order, whatever their
                    // text.
                    if (rank != null && otherRank == null) {
                        return this.ascending ? -1 : 1;
                    }
                    if (rank == null && otherRank != null) {
                        return this.ascending ? 1 : -1;
                    }
                    // When neither string is ranked, plain String.compareTo is used, with operands
                    // swapped for descending order.
                    return this.ascending ? ((String) obj).compareTo((String) obj2) : ((String) obj2).compareTo((String) obj);
                }
                return this.ascending ? ((String) obj).compareTo((String) obj2) : ((String) obj2).compareTo((String) obj);
            }
            // In ascending order, a string comes after any Double, Integer or Long but before a
            // DateTimeValue or null.
            if (obj2 instanceof Double) {
                return this.ascending ? 1 : -1;
            }
            if (obj2 instanceof Integer || obj2 instanceof Long) {
                return this.ascending ? 1 : -1;
            }
            if (obj2 instanceof DateTimeValue) {
                return this.ascending ? -1 : 1;
            }
            if (obj2 == null) {
                return this.ascending ? -1 : 1;
            }
        } else if (obj instanceof Double) {
            if (obj2 instanceof String) {
                return this.ascending ? -1 : 1;
            }
            // A Double against any numeric type converts the other value to double and defers to
            // compareDoubles; descending order swaps the two operands rather than negating the
            // result.
            boolean isDouble = obj2 instanceof Double;
            if (isDouble || obj2 instanceof Integer || obj2 instanceof Long) {
                if (isDouble) {
                    double d;
                    double d2;
                    if (this.ascending) {
                        d = (Double) obj;
                        d2 = (Double) obj2;
                    } else {
                        d = (Double) obj2;
                        d2 = (Double) obj;
                    }
                    return DoubleParser.compareDoubles(d, d2);
                }
                if (obj2 instanceof Integer) {
                    double d;
                    double d2;
                    if (this.ascending) {
                        d = (Double) obj;
                        d2 = toDoubleFromInt((Integer) obj2);
                    } else {
                        d = toDoubleFromInt((Integer) obj2);
                        d2 = (Double) obj;
                    }
                    return DoubleParser.compareDoubles(d, d2);
                }
                double d;
                double d2;
                if (this.ascending) {
                    d = (Double) obj;
                    d2 = toDoubleFromLong((Long) obj2);
                } else {
                    d = toDoubleFromLong((Long) obj2);
                    d2 = (Double) obj;
                }
                return DoubleParser.compareDoubles(d, d2);
            }
            if (obj2 instanceof DateTimeValue) {
                return this.ascending ? -1 : 1;
            }
            if (obj2 == null) {
                return this.ascending ? -1 : 1;
            }
        } else if (obj instanceof Long) {
            if (obj2 instanceof String) {
                return this.ascending ? -1 : 1;
            }
            if (obj2 instanceof Double) {
                double d;
                double d2;
                if (this.ascending) {
                    d = toDoubleFromLong((Long) obj);
                    d2 = (Double) obj2;
                } else {
                    d = (Double) obj2;
                    d2 = toDoubleFromLong((Long) obj);
                }
                return DoubleParser.compareDoubles(d, d2);
            }
            // Two Longs are also both converted to double before comparison.
            if (obj2 instanceof Long) {
                double d;
                long other;
                if (this.ascending) {
                    d = toDoubleFromLong((Long) obj);
                    other = (Long) obj2;
                } else {
                    d = toDoubleFromLong((Long) obj2);
                    other = (Long) obj;
                }
                return DoubleParser.compareDoubles(d, toDoubleFromLong(other));
            }
            if (obj2 instanceof Integer) {
                double d;
                double d2;
                if (this.ascending) {
                    d = toDoubleFromLong((Long) obj);
                    d2 = toDoubleFromInt((Integer) obj2);
                } else {
                    d = toDoubleFromInt((Integer) obj2);
                    d2 = toDoubleFromLong((Long) obj);
                }
                return DoubleParser.compareDoubles(d, d2);
            }
            if (obj2 instanceof DateTimeValue) {
                return this.ascending ? -1 : 1;
            }
            if (obj2 == null) {
                return this.ascending ? -1 : 1;
            }
        } else if (obj instanceof Integer) {
            if (obj2 instanceof String) {
                return this.ascending ? -1 : 1;
            }
            if (obj2 instanceof Double) {
                double d;
                double d2;
                if (this.ascending) {
                    d = toDoubleFromInt((Integer) obj);
                    d2 = (Double) obj2;
                } else {
                    d = (Double) obj2;
                    d2 = toDoubleFromInt((Integer) obj);
                }
                return DoubleParser.compareDoubles(d, d2);
            }
            if (obj2 instanceof Long) {
                double d;
                double d2;
                if (this.ascending) {
                    d = toDoubleFromInt((Integer) obj);
                    d2 = toDoubleFromLong((Long) obj2);
                } else {
                    d = toDoubleFromLong((Long) obj2);
                    d2 = toDoubleFromInt((Integer) obj);
                }
                return DoubleParser.compareDoubles(d, d2);
            }
            // Only an Integer against an Integer skips the double conversion.
            if (obj2 instanceof Integer) {
                return this.ascending ? ByteUtil2.compareInts(((Integer) obj).intValue(), ((Integer) obj2).intValue())
                        : ByteUtil2.compareInts(((Integer) obj2).intValue(), ((Integer) obj).intValue());
            }
            if (obj2 instanceof DateTimeValue) {
                return this.ascending ? -1 : 1;
            }
            if (obj2 == null) {
                return this.ascending ? -1 : 1;
            }
        } else if (obj instanceof DateTimeValue) {
            // In ascending order, a DateTimeValue follows every string and number but precedes
            // null.
            if (obj2 instanceof String) {
                return this.ascending ? 1 : -1;
            }
            if (obj2 instanceof Double) {
                return this.ascending ? 1 : -1;
            }
            if (obj2 instanceof Long) {
                return this.ascending ? 1 : -1;
            }
            if (obj2 instanceof Integer) {
                return this.ascending ? 1 : -1;
            }
            if (obj2 instanceof DateTimeValue) {
                // Two date-times use compareWith, with operands swapped for descending order.
                return this.ascending ? ((DateTimeValue) obj).compareWith((DateTimeValue) obj2) : ((DateTimeValue) obj2).compareWith((DateTimeValue) obj);
            }
            if (obj2 == null) {
                return this.ascending ? -1 : 1;
            }
        } else if (obj == null) {
            // A null first operand is placed after anything in ascending order, including another
            // null.
            return this.ascending ? 1 : -1;
        }
        // Returns 1 ascending and -1 descending for any type pair not handled above.
        return this.ascending ? 1 : -1;
    }

    /**
     * Routes an int through NumberConversions to get the double used in mixed numeric comparisons.
     */
    public final double toDoubleFromInt(int i) {
        return NumberConversions.toDouble(NumberConversions.fromInt(i));
    }

    /**
     * Routes a long through NumberConversions in the same way, for comparisons against Double,
     * Integer or Long.
     */
    public final double toDoubleFromLong(long j) {
        return NumberConversions.toDouble(NumberConversions.fromLong(j));
    }
}
