/*
 * A filter whose three flags decide its results: apply resolves unresolved formula values against
 * the context before testing them, and accepts checks whether a row's first item is blank.
 */
package unnamed;

public class ConditionalFilter extends BaseFilter {
  public boolean allowEmpty;
  public boolean requireNonEmpty;
  public boolean skipEmpty;

  public ConditionalFilter(EvalContext evalContext, NodeVisitor visitor, boolean allowEmpty, boolean requireNonEmpty, boolean skipEmpty) {
    super(evalContext, visitor);
    this.allowEmpty = allowEmpty;
    this.requireNonEmpty = requireNonEmpty;
    this.skipEmpty = skipEmpty;
  }

  @Override
  public boolean apply(FormulaCellValue value) {
    // With requireNonEmpty set, the result is whether the resolved value holds a value. Otherwise
    // apply always returns false, and it resolves the value first only when skipEmpty is set.
    if (this.requireNonEmpty) {
      if (!value.isResolved()) {
        value.resolve(this.context);
      }
      if (value.hasValue()) {
        return true;
      }
      return false;
    }
    if (this.skipEmpty && !value.isResolved()) {
      value.resolve(this.context);
    }
    return false;
  }

  @Override
  public boolean accepts(StoredRow cursor) {
    return this.allowEmpty && Bits.isBlank(cursor.getItem(0));
  }
}
