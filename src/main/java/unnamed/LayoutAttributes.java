package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Holds optional edge values and a map of attributes of a special child
 */
public class LayoutAttributes implements SpecialChild
{
  /**
   * The mapping of keys to values
   */
  public HashMap<String, Object> attributes = new HashMap<>();

  /**
   * The start side value
   */
  public float startValue = Float.NaN;

  /**
   * The end side value
   */
  public float endValue = Float.NaN;

  /**
   * The top side value
   */
  public float topValue = Float.NaN;

  /**
   * The bottom side value
   */
  public float bottomValue = Float.NaN;

  /**
   * The type of special child
   */
  public int kind;

  /**
   * Constructor, takes the values of existing attributes; the attribute
   * map is shared with the copied object
   * 
   * @param copy the set of attributes to copy
   */
  public LayoutAttributes(LayoutAttributes copy)
  {
    // The edge values are copied, and NaN copies as NaN, so unset sides stay unset.
    kind = copy.kind;
    attributes = copy.attributes;
    startValue = copy.startValue;
    endValue = copy.endValue;
    topValue = copy.topValue;
    bottomValue = copy.bottomValue;
  }

  /**
   * Gets the type of special child
   * 
   * @return the type
   */
  @Override
  public int type()
  {
    // Always 29, whatever the kind field holds.
    return 29;
  }

  /**
   * Gets the start side value
   * 
   * @param def the value to use if none is set
   * @return the start
   */
  public float resolveStart(float def)
  {
    // NaN marks an unset side. It must be tested with isNaN, because == never matches NaN.
    if (Float.isNaN(startValue))
    {
      return def;
    }

    return startValue;
  }

  /**
   * Gets the end side value
   * 
   * @param def the value to use if none is set
   * @return the end
   */
  public float resolveEnd(float def)
  {
    if (Float.isNaN(endValue))
    {
      return def;
    }

    return endValue;
  }

  /**
   * Gets the top side offset
   * 
   * @param def the value to use if none is set
   * @return the top side
   */
  public float resolveTop(float def)
  {
    if (Float.isNaN(topValue))
    {
      return def;
    }

    return topValue;
  }

  /**
   * Gets the bottom side offset
   * 
   * @param def the value to use if none is set
   * @return the bottom side
   */
  public float resolveBottom(float def)
  {
    if (Float.isNaN(bottomValue))
    {
      return def;
    }

    return bottomValue;
  }

  /**
   * Hands this object to the writer
   *
   * @param w the writer
   * @return TRUE if the write was successful, FALSE otherwise
   */
  @Override
  public boolean writeTo(ChildWriter w)
  {
    try
    {
      // A WriteException turns into false, so callers cannot tell it apart from the writer itself
      // returning false.
      return w.write(this);
    }
    catch (WriteException e)
    {
      return false;
    }
  }

  /**
   * Returns TRUE
   * 
   * @return TRUE
   */
  @Override
  public boolean isGraphic()
  {
    return true;
  }

  /**
   * Gets the children, there are none
   * 
   * @return an empty list
   */
  @Override
  public List<ChildItem> getChildren()
  {
    // A new list is built on each call, so adding to it does not change this object.
    return new ArrayList<ChildItem>();
  }

  /**
   * Returns TRUE
   * 
   * @return TRUE
   */
  @Override
  public boolean isEnabled()
  {
    return true;
  }
}
