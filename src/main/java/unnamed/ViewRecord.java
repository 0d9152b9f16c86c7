/*
 * Record passing code 22 to BaseRecord; both constructors start slotIndex at -1.
 */
package unnamed;

public class ViewRecord extends BaseRecord
{
  public int slotIndex;

  public ViewRecord()
  {
    super(22);
    this.slotIndex = -1;
  }

  public ViewRecord(int value)
  {
    super(22);
    this.slotIndex = -1;
  }
}
