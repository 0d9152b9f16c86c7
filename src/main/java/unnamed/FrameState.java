/*
 * Timed record entry of kind 2 that holds playback state: mode, speed, count, level, colour
 * options and a picture tracker. New states start at mode 0, speed 1, count 0, level 1 and default
 * colour options.
 */
package unnamed;

public class FrameState implements TimedRecord.Entry {
   public long timestamp;
   public int mode;
   public float speed;
   public int count;
   public int level;
   public Color2 options;
   public DecodedPicture tracker;

   @Override
   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   // A mode whose low four bits are 5 clears the level.
   public final void updateLevel() {
      // Masking with 15 keeps the low four bits, so mode 21 (0x15) clears the level but mode 6
      // does not.
      if ((this.mode & 15) == 5) {
         this.level = 0;
      }

   }

   public FrameState() {
      this.mode = 0;
      this.speed = 1.0F;
      this.options = Color2.defaultColor();
      this.count = 0;
      this.level = 1;
   }

   @Override
   public int getKind() {
      return 2;
   }

   @Override
   public long getTimestamp() {
      return this.timestamp;
   }
}
