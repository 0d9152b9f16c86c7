package unnamed;

/**
 * Appends each value followed by the separator; getResult drops the final separator.
 */
public class LineBreakSink implements NodeVisitor
{
  public boolean collapseEmpty;
  public String separator;
  public String result;
  public StringBuilder buffer;

  @Override
  public Value writeSeparators(Value value, EvalContext context, boolean mayCollapse, int count)
  {
    if (value != null)
    {
      Value found = value.find(context);
      StringValue separatorValue;
      if ((found != null) && ((separatorValue = found.asString(context)) != null))
      {
        for (int i = 0; i < count; i++)
        {
          buffer.append(separatorValue.value);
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
  public Value writeSeparator(Value value, EvalContext context, boolean mayCollapse) {
	  StringValue separatorValue;
	  if (value != null) {
		  Value found = value.find(context);
		  if (found != null) {
			  // Results of kind 0 are handed back without being written.
			  if (found.kind() == 0) {
				  return found;
			  }
			  if ((separatorValue = found.asString(context)) != null)
			  {
				  buffer.append(separatorValue.value);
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

  @Override
  public Value getResult() {
	  // the trailing separator is cut off once and the result cached
	  if (result == null)
		  result = buffer.length() > separator.length() ? buffer.substring(0, buffer.length() - separator.length() + 0) : ByteUtil2.toText(buffer);
	  return new StringValue(result);
  }

  @Override
  public boolean isLineEnd(Value value, boolean mayCollapse) {
    // value must be non-null whenever both flags are true.
    return (collapseEmpty) && (mayCollapse) && (value.kind() == 10);
  }
}
