/*
 * Groups the optional hooks that calculation consults: a LinkHandler, a FunctionHandler, and
 * diagnostic options that are always present. Both handlers start null.
 */
package unnamed;

import java.util.ArrayList;

/** Hooks a workbook's calculation calls into: hyperlinks, unknown functions, diagnostics. */
public class Extensions {
    /** Computes functions the engine does not know; null answers #NAME?. */
    public interface FunctionHandler {
        /** details: workbook info, sheet, cell, and the formula text of each argument. */
        Object call(String name, ArrayList values, ArrayList details);
    }

    public static class DiagnosticOptions {
        public boolean logUnsupported;
    }

    public LinkHandler linkHandler;
    public FunctionHandler functionHandler;
    public DiagnosticOptions diagnostics = new DiagnosticOptions();
}
