/*
 * Tests a value against a pivot filter's value-list rules, going through the rules in order.
 */
package unnamed;

import java.util.Collection;

/** The condition of a pivot filter, made of rules (RuleSet). */
public class FilterCondition {
    public RuleSet rules = new RuleSet();

    /** Whether the value is one a value-list rule keeps; text is compared ignoring case. Top-N rules test groups, not values. */
    public boolean matches(Object value) {
        for (int i = 0; i < rules.size(); i++) {
            FilterRule rule = rules.get(i);
            // Only kind 1 rules are read; every other kind is skipped.
            if (rule.kind != 1)
                continue;
            for (Object kept : (Collection) rule.data) {
                // A null entry matches only a null value, and "ABC" matches "abc". Other types use
                // equals, so Integer 1 does not match Double 1.0.
                if (kept == null ? value == null
                        : value instanceof String && kept instanceof String ? ((String) kept).equalsIgnoreCase((String) value) : kept.equals(value))
                    return true;
            }
        }
        // No rules, or no kind 1 rule, means no match.
        return false;
    }
}
