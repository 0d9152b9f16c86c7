package unnamed;

/**
 * Settings shared by the evaluations of one workbook calculation (EvalContext.settings).
 */
public class EvalScope {
    /** Index of the book evaluated in, among the external books of references. */
    public int currentSheet;
    public boolean trackRefs;
    public boolean useCache;
    public boolean inProgress;
    public boolean cacheEnabled;
    public boolean forceRecalc;
    public boolean deferredEvaluation;
    /** Set for a workbook on the 1904 date system: date serials count from 1904-01-01. */
    public boolean altDateSystem;
}
