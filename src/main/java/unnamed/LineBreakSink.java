/*
 * Collects values as text in one buffer, writing the separator after each entry; getResult returns
 * the buffer without its final separator. accumulate writes an entry count times and check writes
 * it once. A missing value, or one with no text form, becomes an empty entry, unless collapseEmpty
 * and mayCollapse are both set, in which case nothing is written and FALSE is returned.
 */
package unnamed;

public class LineBreakSink implements NodeVisitor
{
  public boolean collapseEmpty;
  public String separator;
  public String result;
  public StringBuilder buffer;

  /**
   * With count 2, text "a" and separator ",", this appends "a,a,".
   */
  @Override
  public Value accumulate(Value value, EvalContext context, boolean mayCollapse, int count)
  {
    if (value != null)
    {
      Value found = value.resolve(context);
      StringValue separatorValue;
      if ((found != null) && ((separatorValue = found.toStringValue(context)) != null))
      {
        for (int i = 0; i < count; i++)
        {
          buffer.append(separatorValue.text);
          buffer.append(separator);
        }
        return null;
      }
    }
    if ((collapseEmpty) && (mayCollapse)) return BooleanValue2.FALSE;

    for (int i = 0; i < count; i++)
    {
      buffer.append(separator);
    }
    return null;
  }

  @Override
  public Value check(Value value, EvalContext context, boolean mayCollapse) {
	  StringValue separatorValue;
	  if (value != null) {
		  Value found = value.resolve(context);
		  if (found != null) {
			  // Results of type 0 (errors) are handed back without being written.
			  if (found.getType() == 0) {
				  return found;
			  }
			  if ((separatorValue = found.toStringValue(context)) != null)
			  {
				  buffer.append(separatorValue.text);
				  buffer.append(separator);
				  return null;
			  }
		  }
	  }
	  if ((collapseEmpty) && (mayCollapse)) return BooleanValue2.FALSE;
	  buffer.append(separator);
	  return null;
  }

  public LineBreakSink(boolean collapseEmpty, String separator)
  {
    this.collapseEmpty = collapseEmpty;
    this.separator = separator;
    buffer = new StringBuilder();
  }

  /**
   * With separator ", " and buffer "a, b, ", the result is "a, b". Text appended after the first
   * call is not reflected, because the cached string is returned, and a buffer shorter than the
   * separator is returned whole.
   */
  @Override
  public Value getResult() {
	  // the trailing separator is cut off once and the result cached
	  if (result == null)
		  result = buffer.length() >= separator.length() ? buffer.substring(0, buffer.length() - separator.length() + 0) : ByteUtil2.toText(buffer);
	  return new StringValue(result);
  }

  @Override
  public boolean isDone(Value value, boolean mayCollapse) {
    return (collapseEmpty) && (mayCollapse) && (value.getType() == 10);
  }
}
