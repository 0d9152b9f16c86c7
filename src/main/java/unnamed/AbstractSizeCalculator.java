/*
 * Counts how many units fit into a length that subclasses supply, after the width of a leading
 * text is taken away. Each count first picks one of two measurers with isPrimaryMode, and that
 * measurer is created on first use through initPrimary or initSecondary. The result is the
 * remaining length divided by a per-measurer scale, by one character's width or by one repeat
 * unit's width. The reversed flag decides whether the raw length is used as it is or is first
 * multiplied by primaryScale. The scales stay at 0.0 until updatePrimaryScale or
 * updateSecondaryScale copies them from scaleOf.
 */
package unnamed;

public abstract class AbstractSizeCalculator extends FitCalculator {
   /**
    * When true, the length from getLength is used unchanged; when false, most paths multiply it by
    * primaryScale before subtracting text width.
    */
   public boolean reversed;
   public TextMeasurer primaryMeasurer;
   public TextMeasurer secondaryMeasurer;
   /**
    * Set only by updatePrimaryScale; until then it is 0.0, and dividing by it makes the double
    * infinite before the int cast.
    */
   public double primaryScale;
   public double secondaryScale;

   @Override
   public int countFitting(String text) {
      double length;
      if (this.isPrimaryMode()) {
         if (text != null && !text.equals("")) {
            // Created lazily; initPrimary must assign primaryMeasurer, because the next statement
            // dereferences it.
            if (this.primaryMeasurer == null) {
               this.initPrimary();
            }

            boolean reversed = this.reversed;
            length = this.getLength();
            return reversed ? (int)((length - this.primaryMeasurer.stringWidth(text, false, 1.0D)) / this.primaryScale) : (int)(length - this.primaryMeasurer.stringWidth(text, false, 1.0D) / this.primaryScale);
         } else {
            return (int)this.getLength();
         }
      } else {
         if (this.secondaryMeasurer == null) {
            this.initSecondary();
         }

         // Reversed secondary mode needs only the secondary measurer and uses the length without
         // primaryScale.
         if (this.reversed) {
            length = this.getLength();
            return (int)((length - (text != null ? this.secondaryMeasurer.stringWidth(text, false, 1.0D) : 0.0D)) / this.secondaryScale);
         } else {
            // The primary measurer is initialised here even though only primaryScale is read
            // below.
            if (this.primaryMeasurer == null) {
               this.initPrimary();
            }

            length = this.getLength();
            return (int)((length * this.primaryScale - (text != null ? this.secondaryMeasurer.stringWidth(text, false, 1.0D) : 0.0D)) / this.secondaryScale);
         }
      }
   }

   @Override
   public int countCharsFitting(String text, char character) {
      if (this.isPrimaryMode()) {
         if (this.primaryMeasurer == null) {
            this.initPrimary();
         }

         boolean reversed = this.reversed;
         double length = this.getLength();
         double textWidth;
         if (reversed) {
            // In primary mode both null and empty text take no width; secondary mode below treats
            // only null as zero and still measures an empty string.
            if (text != null && !text.equals("")) {
               textWidth = this.primaryMeasurer.stringWidth(text, false, 1.0D);
            } else {
               textWidth = 0.0D;
            }

            return (int)((length - textWidth) / this.primaryMeasurer.charWidth(character, false, 1.0D));
         } else {
            if (text != null && !text.equals("")) {
               textWidth = this.primaryMeasurer.stringWidth(text, false, 1.0D);
            } else {
               textWidth = 0.0D;
            }

            length *= this.primaryScale;
            return (int)((length - textWidth) / this.primaryMeasurer.charWidth(character, false, 1.0D));
         }
      } else {
         if (this.secondaryMeasurer == null) {
            this.initSecondary();
         }

         double length;
         if (this.reversed) {
            length = this.getLength();
            return (int)((length - (text != null ? this.secondaryMeasurer.stringWidth(text, false, 1.0D) : 0.0D)) / this.secondaryMeasurer.charWidth(character, false, 1.0D));
         } else {
            if (this.primaryMeasurer == null) {
               this.initPrimary();
            }

            length = this.getLength() * this.primaryScale;
            return (int)((length - (text != null ? this.secondaryMeasurer.stringWidth(text, false, 1.0D) : 0.0D)) / this.secondaryMeasurer.charWidth(character, false, 1.0D));
         }
      }
   }

   @Override
   public int countRepeatsFitting(String text, String unit) {
      double length;
      TextMeasurer measurer;
      if (this.isPrimaryMode()) {
         if (this.primaryMeasurer == null) {
            this.initPrimary();
         }

         boolean reversed = this.reversed;
         length = this.getLength();
         if (!reversed) {
            length *= this.primaryScale;
         }

         length -= 0.0D;
         measurer = this.primaryMeasurer;
      } else {
         if (this.secondaryMeasurer == null) {
            this.initSecondary();
         }

         if (this.reversed) {
            length = this.getLength();
         } else {
            if (this.primaryMeasurer == null) {
               this.initPrimary();
            }

            length = this.getLength() * this.primaryScale;
         }

         length -= 0.0D;
         measurer = this.secondaryMeasurer;
      }

      // Divides by the width of the unit string as measured by whichever measurer the mode chose.
      return (int)(length / measurer.stringWidth(unit, false, 1.0D));
   }

   /**
    * Called only while secondaryMeasurer is null; implementations must set it, because it is used
    * right after.
    */
   public abstract void initSecondary();

   public abstract void initPrimary();

   /**
    * Read anew on every count call, so results follow any change in the subclass's length.
    */
   public abstract double getLength();

   /**
    * Chooses between the primary and secondary measurer for every count method.
    */
   public abstract boolean isPrimaryMode();

   public void updatePrimaryScale() {
      this.primaryScale = this.scaleOf(this.primaryMeasurer);
   }

   public AbstractSizeCalculator(boolean reversed) {
      this.reversed = reversed;
   }

   public void updateSecondaryScale() {
      this.secondaryScale = this.scaleOf(this.secondaryMeasurer);
   }
}
