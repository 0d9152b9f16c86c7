package unnamed;

/**
 * The error bars of a series in one direction, with the formulas of custom plus and minus
 * values.
 */
public class ErrorBars {
    public ExternalRef plusRef;
    public ExternalRef minusRef;
}
