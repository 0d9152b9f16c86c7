/*
 * ValueSpan variant holding two extra byte bounds, reported as unsigned 0 to 255, and never empty.
 */
package unnamed;

public class SizedValueSpan extends ValueSpan {
   public byte minValue;
   public byte maxValue;

   @Override
   public int getMinValue() {
      int v = minValue;
      // Masking with 0xff reads the byte as unsigned; e.g. (byte)0xF0 gives 240 rather than -16.
      return (v & 0xff) & 0xff;
   }


   @Override
   public int getMaxValue() {
      int v = maxValue;
      return (v & 0xff) & 0xff;
   }

   public SizedValueSpan(int min, int max, int v, byte minValue, byte maxValue) {
      super(min, max, v);
      this.minValue = minValue;
      this.maxValue = maxValue;
   }

   public SizedValueSpan(int min, int[] max, int[] v, byte minValue, byte maxValue) {
      super(min, max, v);
      this.minValue = minValue;
      this.maxValue = maxValue;
   }

   @Override
   public boolean isEmpty() {
      return false;
   }
}
