// Stand-in for the analytics (measurement) conditional-property filter: lets the code compile and run; records nothing.
package unnamed;

public final class ConditionFilter {
    public String key;
}
