/*
 * A static check only. The private constructor keeps the class from being instantiated, and
 * missing options count as not lenient.
 */
package unnamed;

/**
 * Whether an evaluation compares across types leniently: booleans as the numbers 1 and 0 and texts
 * as 0, as the evaluation options' boolean conversion sets.
 */
public final class TypeCoercion {
    private TypeCoercion() {
    }

    public static boolean isEnabled(EvalContext context) {
        return context.options != null && context.options.convertsBooleans();
    }
}
