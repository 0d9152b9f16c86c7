/*
 * Lists nine named formula error kinds as constants with no state.
 */
package unnamed;

public enum FormulaError {

  Div,
  Invalid,
  NA,
  Name,
  Null,
  Number,
  Ref,
  Recursive,
  Value;

  private FormulaError() { }
}
