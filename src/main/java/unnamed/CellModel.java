/*
 * Holds the layout and format state of one cell, built around a CellStyle2 that the constructor
 * creates. The CellProperties setters write the public fields directly. needsBreak, computeWidth
 * and getSeparator combine those flags with the cell's font, its text width and its owner, which
 * reaches a ColumnRef either directly or through a SeriesDataPoint. releaseResources sets the
 * disposed flag on its first call, so whichever of release() or finalize() runs first decides
 * whether the cell and the validator nodes get closed.
 */
package unnamed;

public class CellModel implements CellProperties {

   /**
    * setSeparator looks up a separator string in this list and switches on the position it gets
    * back, so changing the order here changes which separatorType each string gets.
    */
   public static final StringIndex SEPARATORS = new StringIndex(", ", ". ", "; ", " ", "\n");
   public int outlineLevel;
   /**
    * Value 0 means no separator is set and 6 means a string outside SEPARATORS. customSeparator
    * keeps the text for every nonzero type.
    */
   public int separatorType;
   public Style validators;
   public boolean autoWrap;
   public CellStyle2 cell;
   public ExtraProperties extras;
   public int charSpacing;
   public boolean hasText;
   public boolean leftAligned;
   public boolean rightAligned;
   public boolean hasDateValue;
   public boolean hasPrefix;
   public String label;
   public int leftIndent;
   public boolean wrapEnabled;
   public boolean visible;
   public Rect3 upperBounds;
   public Rect3 lowerBounds;
   public int rowSpan;
   public int colSpan;
   public String formatCode;
   public double heading;
   public double rotation;
   public int spanCount;
   public Point4 borderStyle;
   public boolean disposed;
   public Point3 alignment;
   public Point3 shadow;
   public String customSeparator;
   public Point3 numberFormat;
   public Point3 fontStyle;
   public boolean hasComment;
   public boolean hasSuffix;
   public boolean multiLine;
   public int indentLevel;

   public int getPaddingMode() {
      // leftAligned is checked first, so if both flags are set the result is 1. It is 0 when
      // neither flag is set.
      return this.leftAligned?1:(this.rightAligned?2:0);
   }

   public boolean needsBreak() {
      // Any one of a non-empty label, multiLine, a prefix or a comment forces a break before the
      // owner column is looked at.
      if(this.label != null && !"".equals(this.label)) {
         return true;
      } else if(this.multiLine) {
         return true;
      } else if(this.hasPrefix) {
         return true;
      } else if(this.hasComment) {
         return true;
      } else {
         // Only a ColumnRef owner, or a SeriesDataPoint owner through its layout, yields a column. Any
         // other owner makes the last two checks false.
         Object owner = this.cell.owner;
         ColumnRef column = null;
         if(owner instanceof ColumnRef) {
            column = (ColumnRef)owner;
         } else if(owner instanceof SeriesDataPoint) {
            column = ((SeriesDataPoint)owner).column;
         }

         // The column's date or text usage only counts when this cell has the matching flag, for
         // example a column that uses text plus hasText set.
         if(column != null && column.usesDateValue() && this.hasDateValue) {
            return true;
         } else {
            return column != null && column.usesText() && this.hasText;
         }
      }
   }

   /**
    * The width is the text width times a factor, with a minimum of 3. Example: with text width 20
    * and a font size of 10, the factor stays 0.465, so roundToInt gets 9.3. A font size of 6 or
    * below uses 0.6 instead.
    */
   public int computeWidth() {
      Object owner = this.cell.owner;

      ColumnRef column;
      if(owner instanceof ColumnRef) {
         column = (ColumnRef)owner;
      } else if(owner instanceof SeriesDataPoint) {
         column = ((SeriesDataPoint)owner).column;
      } else {
         column = null;
      }

      float factor = 0.465F;
      if(column != null && !column.isFixedWidth()) {
         if(this.cell.getFontScaled() != null) {
            // Small fonts get a wider factor.
            if(this.cell.getFontScaled().getSize() <= 6.0F) {
               factor = 0.6F;
            }

            int width = MathUtil.roundToInt(this.cell.getTextWidth() * factor);
            // Narrow results are raised to 3, so a real, variable-width column never reports less
            // than that.
            return width >= 3?width:3;
         } else {
            return 0;
         }
      } else {
         // This branch covers both a fixed-width column and an owner that yields no column at all.
         return 27;
      }
   }

   public int getWrapWidth() {
      // Unlike computeWidth, no factor is applied and no minimum is enforced. The result is 0 when
      // the cell has no scaled font.
      return this.cell.getFontScaled() != null?MathUtil.roundToInt(this.cell.getTextWidth()):0;
   }

   public boolean isEmptyLabel() {
      return MathUtil.isBlank(this.label);
   }

   /**
    * release() passes true and finalize() passes false. In both cases disposed ends up true, so
    * any later call, including finalization after an explicit release, does nothing.
    */
   public void releaseResources(boolean releaseChildren) {
      if(!this.disposed) {
         if(releaseChildren) {
            if(this.cell != null) {
               this.cell.release(true);
            }

            if(this.validators != null) {
               for(int index = 0; index < this.validators.count(); ++index) {
                  StructureNode node = this.validators.get(index);
                  // Null entries in the validator list are skipped rather than closed.
                  if(node != null) {
                     node.close(true);
                  }
               }
            }
         }

         this.disposed = true;
      }

   }

   public boolean hasContent() {
      // hasSuffix is not one of the flags checked, so a cell with only a suffix counts as having
      // no content.
      return this.label != null && this.label.length() > 0?true:this.hasText || this.hasPrefix || this.hasDateValue || this.multiLine || this.hasComment;
   }

   @Override
   public void setSeparator(String separator) {
      // A null or empty argument resets the type to 0 but leaves customSeparator as it was.
      // getSeparator then ignores that text because the type is 0.
      if(separator != null && !"".equals(separator)) {
         int index = SEPARATORS.indexOf(separator);
         switch(index) {
         case 0:
            this.separatorType = 2;
            break;
         case 1:
            this.separatorType = 4;
            break;
         case 2:
            this.separatorType = 3;
            break;
         case 3:
            this.separatorType = 1;
            break;
         case 4:
            this.separatorType = 5;
            break;
         default:
            this.separatorType = 6;
         }

         // Stored text is cut to its first 255 characters.
         this.customSeparator = separator.length() > 255?separator.substring(0, 255):separator;
      } else {
         this.separatorType = 0;
      }
   }

   public String getSeparator() {
      String separator = null;
      // The stored text is used only while the type is nonzero and the text is non-empty.
      if(this.separatorType != 0 && this.customSeparator != null && !"".equals(this.customSeparator)) {
         separator = this.customSeparator;
      }

      if(separator == null) {
         // When no custom separator applies, cell indexes 35 and 44 get a newline, but only if the
         // cell has a prefix and a date value and has neither multiLine nor a comment.
         switch(this.cell.getIndex()) {
         case 35:
         case 44:
            if(this.hasPrefix && this.hasDateValue && !this.multiLine && !this.hasComment) {
               separator = "\n";
            }
         }
      }

      // Every other case falls back to a comma followed by a space.
      return separator == null?", ":separator;
   }

   @Override
   public int getLevel() {
      CellStyle2 cell = this.cell;
      // The stored outlineLevel is returned only when both width and height are auto. Otherwise
      // the result is fixed at 9.
      return cell.widthAuto && cell.heightAuto?this.outlineLevel:9;
   }

   /**
    * extras is left null here and is created on demand by getExtras. heading starts at 0.
    */
   public CellModel(Scene scene, Object source, int type) {
      this.formatCode = "";
      this.cell = new CellStyle2(scene, source, type, 14);
      this.indentLevel = 0;
      this.customSeparator = "";
      this.leftAligned = false;
      this.rightAligned = false;
      this.leftIndent = 0;
      this.wrapEnabled = true;
      this.borderStyle = Point4.zero();
      this.fontStyle = Point3.create();
      this.numberFormat = Point3.create();
      this.alignment = Point3.create();
      this.rotation = 0.0D;
      this.shadow = Point3.create();
      this.disposed = false;
      this.multiLine = false;
      this.hasPrefix = false;
      this.hasSuffix = false;
      this.hasDateValue = false;
      this.hasComment = false;
      this.hasText = false;
      this.outlineLevel = 0;
      this.separatorType = 0;
      this.spanCount = 0;
      this.rowSpan = 1;
      this.colSpan = 1;
      this.label = null;
      this.autoWrap = true;
      // validators starts out empty, so hasValidators is false until nodes are added.
      this.validators = new Style();
   }

   public int getRowSpan() {
      return this.rowSpan;
   }

   @Override
   public void setMultiLine(boolean multiLine) {
      this.multiLine = multiLine;
   }

   @Override
   public void setHasText(boolean hasText) {
      this.hasText = hasText;
   }

   public int getColSpan() {
      return this.colSpan;
   }

   @Override
   public void setLeftIndent(int leftIndent) {
      this.leftIndent = leftIndent;
   }

   @Override
   public void setCharSpacing(int charSpacing) {
      this.charSpacing = charSpacing;
   }

   @Override
   public void setRightAligned(boolean rightAligned) {
      this.rightAligned = rightAligned;
   }

   @Override
   public void setAutoWrap(boolean autoWrap) {
      this.autoWrap = autoWrap;
   }

   public String getLabel() {
      return this.label;
   }

   @Override
   public void setFormatCode(String formatCode) {
      this.formatCode = formatCode;
   }

   @Override
   public void setWrapEnabled(boolean wrapEnabled) {
      this.wrapEnabled = wrapEnabled;
   }

   // Drops the plus sign after the exponent marker.
   @Override
   public String getDisplayFormat() {
      int upperIndex = this.formatCode.indexOf("E+");
      String format;
      String target;
      String replacement;
      // Only a marker found after the first character counts, so a code that begins with "E+" is
      // returned unchanged. The upper-case form is checked first: "0.00E+00" becomes "0.00E00",
      // and a code holding both forms has only its "E+" replaced.
      if(upperIndex > 0) {
         format = this.formatCode;
         target = "E+";
         replacement = "E";
      } else {
         int lowerIndex = this.formatCode.indexOf("e+");
         if(lowerIndex <= 0) {
            return this.formatCode;
         }

         format = this.formatCode;
         target = "e+";
         replacement = "e";
      }

      return StringUtils.replace(format, target, replacement);
   }

   @Override
   public void setLeftAligned(boolean leftAligned) {
      this.leftAligned = leftAligned;
   }

   @Override
   public Style getValidators() {
      return this.validators;
   }

   @Override
   public ExtraProperties getExtras() {
      // The extras object is created on first access, and every later call returns that same
      // instance.
      if(this.extras == null) {
         this.extras = new ExtraProperties();
      }

      return this.extras;
   }

   public boolean isFacingLeft() {
      // heading is read as radians here: the test is strictly between -3π/2 and -π/2, so any
      // positive heading gives false.
      return this.heading > -4.71238898038469D && this.heading < -1.5707963267948966D;
   }

   @Override
   public void setOutlineLevel(int outlineLevel) {
      this.outlineLevel = outlineLevel;
   }

   @Override
   public StyleHost getCell() {
      return this.cell;
   }

   public boolean hasValidators() {
      return this.validators.count() > 0;
   }

   @Override
   public void setIndentLevel(int indentLevel) {
      this.indentLevel = indentLevel;
   }

   // Maps the heading in degrees to one of eight 45-degree sectors.
   public int getCompassSector() {
      double degrees = this.heading * 180.0D / Math.PI;
      // Traced by value: 0 gives 2, -π/4 (-45°) gives 3, -π/2 (-90°) gives 4, and π/4 (45°) gives
      // 1. Angles of 67.5° and above, and angles below -360°, fall through every test and give 8,
      // as does -270°.
      return (degrees >= -292.5D || degrees < -337.5D) && (degrees >= 67.5D || degrees < 22.5D)?((degrees >= -337.5D || degrees < -360.0D) && (degrees >= 22.5D || degrees < -22.5D)?(degrees < -22.5D && degrees >= -67.5D?3:(degrees < -67.5D && degrees >= -112.5D?4:(degrees < -112.5D && degrees >= -157.5D?5:(degrees < -157.5D && degrees >= -202.5D?6:(degrees < -202.5D && degrees >= -247.5D?7:8))))):2):1;
   }

   @Override
   public void finalize() {
      // Only marks the model disposed. The cell and validators are closed only by release().
      this.releaseResources(false);
   }

   @Override
   public void setHasSuffix(boolean hasSuffix) {
      this.hasSuffix = hasSuffix;
   }

   @Override
   public void setHasPrefix(boolean hasPrefix) {
      this.hasPrefix = hasPrefix;
   }

   public CellStyle2 getCellRef() {
      return this.cell;
   }

   @Override
   public void setLabel(String label) {
      this.label = label;
   }

   @Override
   public void setHasDateValue(boolean hasDateValue) {
      this.hasDateValue = hasDateValue;
   }

   @Override
   public void setSpanCount(int spanCount) {
      this.spanCount = spanCount;
   }

   @Override
   public void release() {
      // Closes the cell and the validator nodes if this is the first release.
      this.releaseResources(true);
   }

   public int getSpanCount() {
      return this.spanCount;
   }

   @Override
   public void setHasComment(boolean hasComment) {
      this.hasComment = hasComment;
   }

   @Override
   public void setColSpan(int colSpan) {
      this.colSpan = colSpan;
   }

   @Override
   public void setRowSpan(int rowSpan) {
      this.rowSpan = rowSpan;
   }
}
