/*
 * Converts between column-width values and pixel sizes for a worksheet. The PixelRemapper yields
 * indices into a LookupTable; toValue turns an index into a width, and RowHeightUnit turns the
 * width into pixels using the workbook. In double-scale mode the integer results are shifted left
 * by one and integer inputs are shifted right by one. The scaled getters instead divide by scale,
 * which is half the unit scale in that mode. transform runs the reverse conversion on entries 1
 * and 2 before remapping, then converts them back to pixels.
 */
package unnamed;

public class PixelScaler implements OutputSink {
  public Workbook2 colorModel;
  public PixelRemapper mapper;

  public LookupTable converter;
  public boolean doubled;
  public double scale;

  public PixelScaler(Worksheet a, int index) {
    this.colorModel = a.context.workbook;
    this.doubled = a.context.isDoubleScale();
    this.scale = this.doubled ? ByteUtils.unitScale() / 2.0D : ByteUtils.unitScale();
    // The converter is assigned inside the argument list, so the remapper and this class share one
    // LookupTable built with 100.0.
    this.mapper = new PixelRemapper(a, index, converter = new LookupTable(100.0D));
  }

  /**
   * @see OutputSink#getPixel(int, int)
   */
  @Override
  public int getPixel(int x, int y) {
    int col = mapper.sumRange(x, y);
    return this.doubled ? RowHeightUnit.widthToPixels(converter.toValue(col), colorModel) << 1 : RowHeightUnit.widthToPixels(converter.toValue(col), colorModel);
  }

  /**
   * @see OutputSink#getPixelScaled(int, int)
   */
  @Override
  public double getPixelScaled(int x, int y) {
    return RowHeightUnit.widthToPixels(converter.toValue(mapper.sumRange(x, y)), colorModel) / scale;
  }

  /**
   * @see OutputSink#getValue(int)
   */
  @Override
  public int getValue(int offset) {
    var col = mapper.valueAt(offset);
    return this.doubled ? RowHeightUnit.widthToPixels(converter.toValue(col), colorModel) << 1 : RowHeightUnit.widthToPixels(converter.toValue(col), colorModel);
  }

  /**
   * @see OutputSink#getValueScaled(int)
   */
  @Override
  public double getValueScaled(int offset) {
    return RowHeightUnit.widthToPixels(converter.toValue(mapper.valueAt(offset)), colorModel) / scale;
  }

  /**
   * @see OutputSink#transform(int[])
   */
  @Override
  public void transform(int[] colors) {
    // Only entries 1 and 2 are converted. In double mode each is halved, then turned into a width
    // and a table index so that remap works on indices; afterwards both are turned back into
    // pixels and doubled again.
    colors[1] = converter
        .toIndex(RowHeightUnit.pixelsToWidth(this.doubled ? colors[1] >> 1 : colors[1], colorModel));
    colors[2] = converter
        .toIndex(RowHeightUnit.pixelsToWidth(this.doubled ? colors[2] >> 1 : colors[2], colorModel));
    mapper.remap(colors);
    colors[1] = RowHeightUnit.widthToPixels(converter.toValue(colors[1]), colorModel);
    colors[2] = RowHeightUnit.widthToPixels(converter.toValue(colors[2]), colorModel);
    if (this.doubled) {
      colors[1] = colors[1] << 1;
      colors[2] = colors[2] << 1;
    }
  }

  /**
   * @see OutputSink#getUnscaled(int, int)
   */
  @Override
  public double getUnscaled(int x, int y) {
    // Returns the width itself, without converting it to pixels or applying any scaling.
    return converter.toValue(mapper.sumRange(x, y));
  }
}
