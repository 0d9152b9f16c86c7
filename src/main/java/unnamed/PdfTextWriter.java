package unnamed;

public class PdfTextWriter {
  public GraphicsStateManager borderPainter;
  public ResourceRegistry fontRegistry;
  public Owner resources;
  public PdfContentStream contentStream;
  public FontCache fontCache;


  public PdfTextWriter(Owner resources, FontCache fontCache, ResourceRegistry fontRegistry, GraphicsStateManager borderPainter, PdfContentStream contentStream) {
    this.resources = resources;
    this.fontCache = fontCache;
    this.fontRegistry = fontRegistry;
    this.borderPainter = borderPainter;
    this.contentStream = contentStream;
  }

  /** True if in middle of rendering a PDF text object. */
  public boolean inText;
  /** Indicates if the text operator is {@code Tj} or {@code '} */
  public String showOperator;

  /** True if halfway through writing a PDF string. */
  public boolean stringOpen;
  /** Current line origin. */
  public Point3 lineOrigin;
  /** Current text position. */
  public Point3 textMatrix;
  /** Character spacing written with {@code Tc}. */
  public float fontSize = 0f;

  /**
   * Writes one text element as its own BT ... ET text object. Any strike-through is drawn first,
   * outside the text object, between saveState and restoreState.
   */
  public void writeText(GlyphRun text)
  {

    // Avoid building too many strings.
    StringBuilder sb = new StringBuilder(64);

    // Draw a strike-through line if necessary.
    if ((text.style.style & 8) != 0)
    {
      borderPainter.saveState(contentStream);
      // Stroke width grows with font size; for example, size 12 gives about 0.47.
      borderPainter.setLineWidth(text.style.getFont().getSize() / 25.4f, contentStream);
      sb.setLength( 0 );
      PdfContentWriter.appendColor( text.color, sb );
      sb.append(" RG");
      contentStream.writeOperator(ByteUtil2.toText(sb));
      sb.setLength( 0 );
      PdfContentWriter.appendFloat( text.origin.x, sb );
      sb.append(' ');
      // Both end points use the bottom minus half the label height, so the line runs through the
      // vertical middle of the label.
      PdfContentWriter.appendFloat( text.getBottomY() - text.measureLabel().height / 2f, sb );
      sb.append(" m");
      contentStream.writeOperator(ByteUtil2.toText(sb));
      sb.setLength( 0 );
      PdfContentWriter.appendFloat(text.origin.x + text.measureLabel().width, sb);
      sb.append(' ');
      PdfContentWriter.appendFloat( text.getBottomY() - text.measureLabel().height / 2f, sb );
      sb.append(" l");
      contentStream.writeOperator(ByteUtil2.toText(sb));
      // S strokes the path built by the m and l operators above.
      contentStream.output.writeRaw("S");
      contentStream.output.writeRaw(" ");
      borderPainter.restoreState(contentStream);
    }

    // Begin a text object.
    contentStream.output.writeRaw("BT");
    contentStream.output.writeRaw(" ");
    inText = true;
    showOperator = "Tj";
    FontSpec2 p = text.style;

    PdfSettings settings = resources.document.settings;

    // A two-byte font is used unless an eight-bit font covers the whole label.
    boolean isComplexFont = settings.enabled;
    // An empty label has no code above 255, so it also falls back to the eight-bit font.
    if ( settings.offset == 1 && isComplexFont )
    {
      String face = p.family;
      if ( ("Arial".equals(face)) || ("Times New Roman".equals(face)) )
      {
        String label = text.label;
        boolean isSpecial = false;
        for ( int i = 0; i < label.length(); i++ )
        {
          char code = label.charAt( i );
          if (code > 255)
          {
            isSpecial = true;
            break;
          }
        }
        if (!isSpecial)
        {
          isComplexFont = false;
        }
      }
    }
    // Order matters here: forceSimpleFont overrides the family check, and isUnicodeForced runs
    // last, so it wins over both.
    if ( p.metrics.forceSimpleFont )
    {
      isComplexFont = false;
    }

    if (resources.document.settings.isUnicodeForced()) {
      isComplexFont = true;
    }

    // Choose the correct font to use, reusing a cached one when possible.
    String fontKey = p.family + p.style + isComplexFont;
    StringKeyMap fonts = fontCache.getCache(1);
    PdfFont font = (PdfFont) fonts.get(fontKey);
    if (font == null) {
      if (isComplexFont) {
        font = new UnicodeFont(fontCache.owner, p.family, p.style);
      } else {
        font = new SimpleFont(fontCache.owner, p.family, p.style);
      }
      fonts.put(fontKey, font);
    }
    fontRegistry.addResource(font, 1);
    // Holds the value setRenderMode writes with Tc, so it must be set before any setRenderMode
    // call.
    fontSize = text.spacing;

    // Text rise carries over between text objects, so plain text resets it to 0.
    if ((!text.superscript) && (!text.subscript)) {
      contentStream.output.writeRaw(" 0 Ts");
      contentStream.output.writeRaw(" ");
    }
    float size = p.size;
    // Any open string is closed first, so no operator is written inside the parentheses.
    closeTextString();
    // Select the font only if it differs from the current one.
    PdfGraphicsState state = borderPainter.state;
    // The font is compared by reference, so an equal but distinct font object still writes Tf.
    if (font != state.font || size != state.fontSize) {
      state.font = font;
      state.fontSize = size;
      StringBuilder fontOp = new StringBuilder(64);
      fontOp.append('/');
      fontOp.append(font.getResourceName());
      fontOp.append(' ');
      PdfContentWriter.appendFloat(size, fontOp);
      contentStream.writeOperator(ByteUtil2.toText(fontOp.append(" Tf")));
    }

    // Set a full text matrix at the start of a text object or for slanted fonts.
    boolean changeTD =
      ((this.inText) || (font.isSimulatedItalic()) || (borderPainter.state.font.isSimulatedItalic()));

    if (changeTD) {
      closeTextString();
      // Compensate for the Java and PDF coordinate mismatch.
      float rotation = 0;
      if (font.isSimulatedItalic())
      {
        rotation = 0.34906587f;
      }
      // The d value of -1 flips the y axis; a nonzero c shears the glyphs to slant them.
      contentStream.writeMatrix(1, 0, rotation, -1, text.origin.x, text.origin.y, "Tm");
      // Later moves are measured from lineOrigin, so both points restart at the new origin.
      lineOrigin = new Point3( text.origin.x, text.origin.y );
      textMatrix = new Point3( text.origin.x, text.origin.y );
    }
    else
    {
      if ( !Point3.equal( text.origin, textMatrix ) )
      {
        closeTextString();

        Point3 origin = text.origin;

        float deltaX = origin.x - lineOrigin.x;
        float deltaY = origin.y - lineOrigin.y;

        // Exact float comparison. Only a y step equal to the current leading lets ' advance the
        // line.
        if ( deltaY == borderPainter.state.leading )
        {
          // Same leading: move with Td, or start the next line with '.
          if( origin.x != lineOrigin.x )
          {
            sb.setLength( 0 );
            PdfContentWriter.appendFloat(deltaX, sb);
            sb.append(' ');
            // The y operand is negated because the text matrix flips the y axis.
            PdfContentWriter.appendFloat(-deltaY, sb);
            sb.append(" Td");
            contentStream.writeOperator(ByteUtil2.toText(sb));
          }
          else
          {
            // ' moves to the next line by the leading and then shows the string, so it is used
            // only when x is unchanged.
            showOperator = "'";
          }
        }
        else
        {
          // New leading: move with TD, or set it with TL and start the next line with '.
          if ( origin.x != lineOrigin.x )
          {
            sb.setLength( 0 );
            PdfContentWriter.appendFloat(deltaX, sb);
            sb.append(' ');
            PdfContentWriter.appendFloat(-deltaY, sb);
            sb.append(" TD");
            contentStream.writeOperator(ByteUtil2.toText(sb));
            // TD also sets the leading to minus its y operand, which is deltaY, so the cached
            // leading is updated to match.
            borderPainter.state.leading = (deltaY);
          }
          else
          {
            if ( deltaY != borderPainter.state.leading )
            {
              borderPainter.state.leading = (deltaY);
              sb.setLength( 0 );
              PdfContentWriter.appendFloat( deltaY, sb );
              sb.append(" TL");
              contentStream.writeOperator(ByteUtil2.toText(sb));
            }
            showOperator = "'";
          }
        }
        lineOrigin = new Point3( text.origin.x, text.origin.y );
        textMatrix = new Point3( text.origin.x, text.origin.y );
      }
    }


    Color2 outline = text.outlineColor;
    // Fill only when there is no visible outline colour and bold is not simulated.
    boolean justDrawText = ((outline == null) || (outline.transparent)) && !font.isSimulatedBold();
    if (justDrawText)
    {
      // Draw text with normal width.
      if ((inText) ||
        (borderPainter.state.color != text.color) ||
        (borderPainter.state.renderMode != 0))
      {
        closeTextString();
      }
      setRenderMode(0);
      borderPainter.setColor(text.color, false, contentStream);
    }
    else
    {
      // Draw bolded text.
      closeTextString();
      // Fill and stroke if the text color is not transparent.
      if (!text.color.transparent)
      {
        // Render mode 2 fills then strokes, 1 only strokes, and 0 only fills.
        setRenderMode(2);
        borderPainter.setColor(text.color, false, contentStream);
      }
      else
      {
        // Transparent, so only stroke.
        setRenderMode(1);
      }
      // Set text pen color and line width.
      if ( font.isSimulatedBold() )
      {
        // Line width is the font size divided by 35.
        float lineWidth = text.style.size / 35f;
        sb.setLength(0);
        PdfContentWriter.appendFloat(lineWidth, sb);
        sb.append(" w");
        contentStream.writeOperator(ByteUtil2.toText(sb));
        // Fill transparent style and outline colors with text color.
        Color2 penColour = text.color;
        if ( text.color.transparent )
        {
          penColour = outline;
        }
        borderPainter.setColor(penColour, true, contentStream);
      }
      else
      {
        sb.setLength(0);
        PdfContentWriter.appendFloat(0.5f, sb);
        sb.append(" w");
        contentStream.writeOperator(ByteUtil2.toText(sb));
        borderPainter.setColor(outline, true, contentStream);
      }
    }

    // Lower the baseline.
    if (text.superscript)
    {
      // The rise is written negative; for example, a 12 pt font gives -1.2 Ts.
      float rise = text.style.getFont().getSize() * 0.10f;
      sb.setLength( 0 );
      sb.append('-');
      PdfContentWriter.appendFloat( rise, sb );
      sb.append(" Ts");
      contentStream.writeOperator(ByteUtil2.toText(sb));
    }

    // Raise the baseline.
    if (text.subscript)
    {
      // For example, a 12 pt font gives 7.2 Ts.
      float rise = text.style.getFont().getSize() * 0.60f;
      sb.setLength( 0 );
      PdfContentWriter.appendFloat( rise, sb );
      sb.append(" Ts");
      contentStream.writeOperator(ByteUtil2.toText(sb));
    }

    // Enclose the text in parenthesis.
    if (!this.stringOpen)
    {
      contentStream.output.writeRaw("(");
      this.stringOpen = true;
    }

    if (isComplexFont)
    {
      UnicodeFont depth = ((UnicodeFont)font);

      String label = text.label;
      // Left-to-right and right-to-left marks are written as zero width spaces.
      GlyphEntry[] places = GlyphMap.INSTANCE.split(label);
      // Each glyph id takes two bytes, high byte first; for example, id 300 is written as 0x01
      // 0x2C.
      byte[] buf = new byte[places.length * 2];
      int j = 0;
      for ( int i = 0; i < places.length; i++ )
      {
        int code = places[i].codePoint;
        if ( (code == 8206) || (code == 8207) )
        {
          code = 8203;
        }
        // Codes that map to the same glyph share one id, and the result is cached per code.
        Integer out = depth.codeToId.get(code);
        int characterId;
        if ( out != null )
        {
          characterId = out.intValue();
        }
        else
        {
          int glyphNumber = depth.fontProgram.charMap.lookup(code).glyphId;
          out = depth.glyphToId.get(glyphNumber);
          if ( out != null )
          {
            characterId = out.intValue();
            depth.codeToId.put(code, characterId);
          }
          else
          {
            // New glyphs get the next free id.
            characterId = depth.glyphToId.count;
            depth.glyphToId.put(glyphNumber, characterId);
            depth.codeToId.put(code, characterId);
          }
        }
        buf[j++] = (byte)((characterId >> 8) & 0xFF);
        buf[j++] = (byte)(characterId & 0xFF);
      }
      PdfContentWriter e = contentStream.output;

      for (byte b : buf) {
        e.writeByte(b);
      }
    }
    else
    {
      SimpleFont depth = ((SimpleFont)font);

      String label = text.label;
      // Add the character to the list of used characters.
      for ( int i = 0; i < label.length(); i++ )
      {
        char val = label.charAt( i );
        // Only codes 0 to 255 are tracked. firstChar and lastChar widen to cover every used code.
        if (val <= 255)
        {
          depth.usedChars[val] = true;
          if (val < depth.firstChar)
          {
            depth.firstChar = val;
          }
          if (val > depth.lastChar)
          {
            depth.lastChar = val;
          }
        }
      }
      PdfContentWriter e = contentStream.output;

      for (int i = 0; i < label.length(); i++) {
        e.writeByte((byte)label.charAt(i));
      }
    }

    // Advance the text position past the label.
    Size2 labelSize = text.getLabelSize();
    // Keeps textMatrix at the end of the label just written.
    this.textMatrix.x += labelSize.width;

    // Ending text printing
    this.inText = false;

    // Ending text with enclosing parenthesis.
    closeTextString();

    contentStream.output.writeRaw("ET");
    contentStream.output.writeRaw(" ");
  }

  /**
   * Closes any open string first, since Tr and Tc may not appear inside one. Tr is written only
   * when the mode changes; Tc is written on every call.
   */
  public final void setRenderMode(int mode) {
    closeTextString();
    PdfGraphicsState state = borderPainter.state;
    if (mode != state.renderMode) {
      state.renderMode = mode;
      contentStream.writeOperator(mode + " Tr");
    }
    StringBuilder sb = new StringBuilder(16);
    PdfContentWriter.appendFloat(fontSize, sb);
    contentStream.writeOperator(ByteUtil2.toText(sb.append(" Tc")));
  }

  /**
   *  Completes a text string.
   */
  public final void closeTextString()
  {
    // Repeated calls write nothing while no string is open.
    if ( !stringOpen )
    {
      return;
    }

    String val = MathStringHelpers.newBuilderWithString(") ")
      .append(showOperator)
      .toString();
    contentStream.writeOperator(val);
    // Resets the operator, so a ' chosen for one string does not carry over to the next.
    showOperator = "Tj";
    stringOpen = false;
  }

}
