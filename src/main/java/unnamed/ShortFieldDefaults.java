/*
 * Packet whose constructor sets its type field to 2138.
 */
package unnamed;

public class ShortFieldDefaults extends BasePacket {
   public ShortFieldDefaults() {
      this.type = 2138;
   }
}
