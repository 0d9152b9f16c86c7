/*
 * Handles a picture token in a section. It builds a picture name from a prefix chosen by the
 * section's alignment, F or H by the section kind, and a FIRST or EVEN suffix by page, then looks
 * that name up in the sheet's cell links. It loads the matching image, re-encodes it and caches it
 * by index. The image, scaled by the state's scale factors, is appended to the section's last
 * line, and the section is remeasured. Every path resets position to startPosition and returns 1.
 */
package unnamed;

public class TileRenderer extends ArgumentHandler {

  public TileRenderer(ParserState state) {
    this.state = state;
  }

  /**
   * Adds the picture named by the current section and page to the section's last line.
   */
  @SuppressWarnings("rawtypes")
  @Override
  public int render(String[] tokens) {
    // Drops the first two characters of the first token; the caller's array is changed in place.
    tokens[0] = tokens[0].substring(2);

    this.state.cellLinks = this.state.sheet.getCellLinks();

    ShapeCollection mainShape = this.state.cellLinks.shapes;

    int position;

    // Alignment 1 maps to prefix slot 1, alignment 8 to slot 2, and any other value to slot 0.
    switch( this.state.section.align ) {
    case 1:
      position = 1;
      break ;
    case 8:
      position = 2 ;
      break ;
    default:
      position = 0 ;
      break ;
    }

    String suffix = 0 == this.state.section.kind ? "F" : "H" ;

    // Example: section kind 0 on page 4 with distinct even pages gives FEVEN. Page 1 is odd, so at
    // most one suffix is added.
    boolean firstPage = this.state.cellLinks.isFirstDistinct() && 1 == this.state.pageNumber;
    boolean evenPage = this.state.cellLinks.isEvenDistinct() && 0 == this.state.pageNumber % 2;

    if(firstPage){
      suffix += "FIRST" ;

    } else if (evenPage){
      suffix += "EVEN" ;

    }

    PictureProperty property = null;
    if (mainShape != null)
    {
      CellLinks cells = this.state.cellLinks;
      if (cells == null) {
        throw null;
      }
      StringBuilder name = new StringBuilder();
      name.append(CellLinks.namePrefix(position));
      name.append(suffix);
      int index = cells.indexOf(ByteUtil2.asString(name));
      if (index != -1)
      {
        property = (PictureProperty) cells.getPictures().getItem(index);
      }
    }

    // With no shapes or no matching name there is nothing to draw, but the position is still reset
    // and 1 returned.
    if (property == null)
    {
      this.state.position = this.state.startPosition;
      return 1;
    }

    ByteArrayOutput img = null;
    TileSection plugin = this.state.section;
    // Picture indices are one-based.
    int id = property.getImageIndex();

    // imageCache is keyed by the zero-based index; a cached stream is rewound before reuse.
    if ((img = (ByteArrayOutput)this.state.imageCache.get(id - 1)) != null)
    {
      img.seek(0L, 0);
    }

    else if ((id - 1) >= this.state.sheet.book.drawingGroup.container.getStore().getEntries().size())
    {
      // An index past the store's entries gives an empty image rather than a failure.
      img = new ByteArrayOutput(0);
    }
    else
    {
      // A null payload leaves img empty and uncached.
      BinaryPayload bytes = ImageCollection.load(this.state.sheet.book.drawingGroup.container.getStore().getEntries().items.get(id - 1));
      img = new ByteArrayOutput(0);
      if (bytes.bytes != null)
      {
        img.write(bytes.bytes, 0, bytes.bytes.length);
        img.seek(0L, 0);

        DecodedPicture ir = DecodedPicture.read(img);
        // Only a decodable picture is re-encoded and cached; an InvalidRun leaves img holding the
        // raw bytes, uncached.
        if (!(ir instanceof InvalidRun))
        {
          img = new ByteArrayOutput(0);
          // A picture under 8 pixels on either side goes through writeSmall.
          if ((ir.getWidth() < 8) || (ir.getHeight() < 8))
          {
            BitmapHelpers.writeSmall(ir, img);
          }
          else
          {
            int format = ir.getFormat();
            // These two format codes are written with quality 100; all others use the default
            // writer.
            if ((format == 137224) || (format == 139273))
            {
              BitmapHelpers.writeWithQuality(ir, img, 100L);
            }
            else
            {
              BitmapHelpers.write(ir, img);
            }
          }
          // Drops the decoded pixels once encoded, so only the cached stream holds the image.
          ir.data = null;
          this.state.imageCache.put(id - 1, img);
          img.seek(0L, 0);
        }
      }
    }

    // Example: a 200×100 picture with scale {0.5, 2} becomes 100×200.
    Size2 size = new Size2((float)(property.getWidth() * this.state.scale[0]), (float)(property.getHeight() * this.state.scale[1]));
    ((TileLine) plugin.lines.get(plugin.lines.size() - 1)).add(new TileImage(img, size));
    // Remeasured after the add, so extent includes the new image.
    plugin.extent = plugin.measure();

    this.state.position = this.state.startPosition;
    return 1;

  }
}
