package unnamed;

public class ShortFieldDefaults extends BasePacket {
   public ShortFieldDefaults() {
      this.recordType = 2138;
   }
}
