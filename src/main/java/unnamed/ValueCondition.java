/*
 * Declares the test a criteria function runs over its range. matches or matchesAt is asked per
 * value, and isDynamic tells callers whether the position matters. An implementation also keeps
 * the compared value, an initial value and the last result, and reset and setValue change that
 * state.
 */
package unnamed;

/**
 * A test applied to the values a criteria function goes over (ToggleCondition): whether a value
 * matches, the value the test compares with, and the result of the last match.
 */
public interface ValueCondition {
    boolean matches(Value value);

    /** Whether the value at position (within the range gone over) matches. */
    boolean matchesAt(int position, Value value);

    /** True when the outcome depends on more than the value itself (the position, earlier values). */
    boolean isDynamic();

    /** The type of value the test compares with (Value.getType() codes). */
    int getType();

    boolean evaluate(Value value);

    Value getValue(boolean isKey);

    void setValue(boolean isKey);

    Value getInitial();

    void reset();

    Value getResult();

    boolean isValid();
}
