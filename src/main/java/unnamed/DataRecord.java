/*
 * BaseRecord with a given sid and size and no behavior of its own.
 */
package unnamed;

public class DataRecord extends BaseRecord {

  public DataRecord(short sid, int size) { super (sid,size ) ;}



}
