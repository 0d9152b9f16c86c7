/*
 * Packet whose constructor fixes its type code at 432.
 */
package unnamed;

public class DefaultRecord2 extends BasePacket {
  public DefaultRecord2() {
    this.type = 432;
  }
}
