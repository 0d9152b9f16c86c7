package unnamed;

/** Lookup index of the formulas of a cell store, rebuilt when the store changes. */
public class FormulaIndex
{
}
