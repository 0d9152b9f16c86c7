package unnamed;

import java.util.regex.Pattern;

/**
 * One condition on cell values, as lookup and database functions use it: a comparison operator
 * (the formula token codes 9 &lt;, 10 &lt;=, 11 =, 12 &gt;=, 13 &gt;, 14 &lt;&gt;) and an operand. Text
 * compares without case; with wildcards, * ? and ~ in a text operand make "=" and "&lt;&gt;" a
 * pattern match. An operand of type 10 (nothing after the operator) stands for a blank cell.
 */
public class Criterion {
    private static final int LESS = 9;
    private static final int LESS_EQUAL = 10;
    public static final int EQUAL = 11;
    private static final int GREATER_EQUAL = 12;
    private static final int GREATER = 13;
    private static final int NOT_EQUAL = 14;

    private static final String[] OPERATORS = {"<=", ">=", "<>", "<", ">", "="};
    private static final int[] CODES = {LESS_EQUAL, GREATER_EQUAL, NOT_EQUAL, LESS, GREATER, EQUAL};

    private final int operator;
    private final Value operand;
    private final Pattern pattern;

    public Criterion(int operator, Value operand, boolean wildcards) {
        this.operator = operator;
        this.operand = operand;
        this.pattern = wildcards && operand.getType() == 2 ? wildcardPattern(((StringValue) operand).text) : null;
    }

    /**
     * A criterion written as a value: text starting with an operator is split into the operator and
     * the operand after it (read as a number when it is one); any other value is an "=" test.
     */
    public static Criterion parse(Value value, EvalContext context, boolean wildcards) {
        Value resolved = value.resolve(context);
        if (resolved.getType() != 2) {
            return new Criterion(EQUAL, resolved, wildcards);
        }
        String text = ((StringValue) resolved).text;
        int operator = EQUAL;
        for (int i = 0; i < OPERATORS.length; i++) {
            if (text.startsWith(OPERATORS[i])) {
                operator = CODES[i];
                text = text.substring(OPERATORS[i].length());
                break;
            }
        }
        if (text.isEmpty()) {
            return new Criterion(operator, EmptyValue.INSTANCE, false);
        }
        try {
            return new Criterion(operator, new IntNode(Double.parseDouble(text.trim())), false);
        } catch (NumberFormatException e) {
            return new Criterion(operator, new StringValue(text), wildcards);
        }
    }

    public int getOperator() {
        return operator;
    }

    public int getValueType() {
        return operand.getType();
    }

    /** True when value equals the operand (by pattern for a wildcard text). */
    public boolean matches(Value value) {
        if (value.getType() != operand.getType()) {
            return false;
        }
        if (pattern != null) {
            return pattern.matcher(((StringValue) value).text).matches();
        }
        return compare(value) == 0;
    }

    /** Negative, zero or positive as value is below, equal to or above the operand (same types). */
    public int compare(Value value) {
        switch (operand.getType()) {
            case 3:
                return Double.compare(((IntNode) value).value, ((IntNode) operand).value);
            case 2:
                return ((StringValue) value).text.compareToIgnoreCase(((StringValue) operand).text);
            default:
                Object a = value.getObject();
                Object b = operand.getObject();
                if (a instanceof Boolean && b instanceof Boolean) {
                    return Boolean.compare((Boolean) a, (Boolean) b);
                }
                return a == null ? (b == null ? 0 : -1) : (a.equals(b) ? 0 : 1);
        }
    }

    /** Whether a cell value meets the condition; values of another type meet only "&lt;&gt;". */
    public boolean test(Value value, EvalContext context) {
        Value resolved = value.resolve(context);
        if (resolved.getType() != operand.getType()) {
            return operator == NOT_EQUAL;
        }
        if (operator == EQUAL) {
            return matches(resolved);
        }
        if (operator == NOT_EQUAL) {
            return !matches(resolved);
        }
        int order = compare(resolved);
        switch (operator) {
            case LESS:
                return order < 0;
            case LESS_EQUAL:
                return order <= 0;
            case GREATER_EQUAL:
                return order >= 0;
            default:
                return order > 0;
        }
    }

    /** * any run, ? one character, ~ takes the next character as it is; case is ignored. */
    private static Pattern wildcardPattern(String text) {
        StringBuilder regex = new StringBuilder();
        boolean wild = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '~' && i + 1 < text.length()) {
                regex.append(Pattern.quote(String.valueOf(text.charAt(++i))));
            } else if (c == '*') {
                regex.append(".*");
                wild = true;
            } else if (c == '?') {
                regex.append('.');
                wild = true;
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return wild || text.indexOf('~') >= 0 ? Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL) : null;
    }
}
