/*
 * Holds font formatting for a cell or a drawing's text run. It keeps a packed styleFlags word,
 * per-script typeface entries in values, a fill-based text color in richText and a style record in
 * styleData. resolveFontName picks a typeface by script, falls back to the owning drawing's first
 * paragraph, maps theme placeholders to the theme font scheme, and ends at locale, workbook or
 * fixed defaults. resolveStyle, applyStyle and getOrCreateRichText keep the text color in
 * richText's solid fill once richText exists; until then the inherited color or a group style
 * color is used.
 */
package unnamed;

public class CellFormat extends FontState {
  /**
   * The index order matters: the switch in resolveFontName treats 0 to 2 as minor latin, east
   * asian and complex script fonts, and 3 to 5 as the matching scheme (major) fonts.
   */
  public static final StringIndex THEME_FONT_MAP;
  public int indent = 0;
  /**
   * The low 16 bits are the format id read by getFormatId; the high 16 bits are what getName
   * passes as the fallback language, so 0x04110000 gives fallback 1041 and format id 0.
   */
  public int styleFlags;
  public int scale = 0;
  public ValueSet values;
  public WidgetState richText;
  public RecordBuffer styleData;

  public CellFormat(Workbook2 workbook, Object owner) {
    super(workbook, owner, true);
    // Only XLSX documents start at an 11 point size; other formats keep whatever size the base
    // constructor set.
    if (this.workbook.document.isXlsxFormat()) {
      this.setFontSize(11.0D);
    }

  }

  @Override
  public String getName() {
    return this.resolveFontName(this.styleFlags >> 16 & '\uffff');
  }

  @Override
  public void setText(String text) {
    // Existing entries are cleared, then the same name is stored in script slots 0 and 1, which
    // resolveFontName reads for non-east-asian and east asian ids respectively.
    this.getOrCreateValues().entries.clear();
    this.getOrCreateValues().setValue(0, text);
    this.getOrCreateValues().setValue(1, text);
  }

  @Override
  public void copyFrom(FontState source, SheetLinkMapper context) {
    // A source that is not a CellFormat only passes on its name through setText. A CellFormat
    // source also gets its fields copied into new ValueSet, RecordBuffer and PairList containers.
    // Any side that is null in the source is nulled here too.
    super.copyFrom(source, context);
    if (!(source instanceof CellFormat)) {
      this.setText(source.getName());
    } else {
      CellFormat other = (CellFormat) source;
      this.indent = other.indent;
      this.styleFlags = other.styleFlags;
      this.scale = other.scale;
      if (other.values != null) {
        this.values = new ValueSet();

        for (ValueEntry sourceEntry : (Iterable<ValueEntry>) other.values) {
          // findOrCreate can return null, in which case that key's typeface, panose, pitch family
          // and charset are skipped.
          ValueEntry entry = this.values.findOrCreate(sourceEntry.getKey());
          if (entry != null) {
            entry.typeface = sourceEntry.typeface;
            entry.panose = sourceEntry.panose;
            entry.pitchFamily = sourceEntry.pitchFamily;
            entry.charset = sourceEntry.charset;
          }
        }
      } else {
        this.values = null;
      }

      if (other.styleData != null) {
        this.styleData = new RecordBuffer(true);
        RecordBuffer sourceData = other.styleData;
        Workbook2 sourceWorkbook = other.workbook;
        // A type 3 style from a different workbook is resolved against its own document and stored
        // with set(2, ...). Within the same workbook, or for other types, kind and value are
        // copied as they are.
        int sameWorkbook = sourceWorkbook != this.workbook ? 0 : 1;
        if (sourceData.getType() == 3 && sameWorkbook == 0) {
          this.styleData.set(2, sourceData.resolve(sourceWorkbook.document));
        } else {
          this.styleData.kind = sourceData.kind;
          this.styleData.value = sourceData.value;
        }

        if (sourceData.transforms != null) {
          this.styleData.transforms = new PairList();
          this.styleData.transforms.assign(sourceData.transforms);
        } else {
          this.styleData.transforms = null;
        }

        this.styleData.alpha = sourceData.alpha;
      } else {
        this.styleData = null;
      }

      if (other.richText != null) {
        // getOrCreateRichText first builds a solid-fill state colored from resolveStyle, then
        // copyState brings in the source's state over it.
        this.getOrCreateRichText().copyState(other.richText, context);
      } else {
        this.richText = null;
      }
    }

  }

  public double getScale() {
    // The scale is stored as a percentage, so 150 becomes 1.5.
    return this.scale / 100.0D;
  }

  /**
   * Picks a typeface for this format. The script slot comes from the format id, or
   * fallbackLanguage when the id is 0. A theme placeholder is mapped to the theme font scheme.
   * Without a usable name, it falls back in order to the workbook default font (for non-XLSX
   * documents without a visible text-bearing drawing), the theme font for the format id, Arial for
   * special drawing text, the theme default for the document locale, and finally Calibri.
   */
  public String resolveFontName(int fallbackLanguage) {
    DocumentTheme theme = this.workbook.document.theme;
    boolean majorFont = true;
    int formatId = this.getFormatId();
    if (formatId == 0) {
      formatId = fallbackLanguage;
    }

    // Chinese, Japanese and Korean language ids use the east asian entry
    int scriptIndex;
    if (formatId != 0 && (formatId == 4 || formatId == 1028 || formatId == 2052 || formatId == 3076 || formatId == 4100 || formatId == 5124 || formatId == 31748 || formatId == 17 || formatId == 18 || formatId == 1041 || formatId == 1042)) {
      scriptIndex = 1;
    } else {
      scriptIndex = 0;
    }

    ValueEntry entry;
    if (this.values != null) {
      entry = this.values.find(scriptIndex);
    } else {
      entry = null;
    }

    // With no entry of its own for the script, the format borrows the matching entry from the
    // first paragraph's format of its owning drawing, if that format is also a CellFormat.
    if (entry == null) {
      Object owner = this.owner;
      TextElement firstParagraph = null;
      if (owner instanceof DrawingObject) {
        ItemListBase paragraphs = ((DrawingObject) owner).getRichText().getParagraphs();
        if (paragraphs != null && paragraphs.count() > 0) {
          firstParagraph = (Paragraph) paragraphs.items.get(0);
        }
      }

      if (firstParagraph != null) {
        FontState format = firstParagraph.format;
        if (format != null && format instanceof CellFormat) {
          ValueSet paragraphValues = ((CellFormat) format).values;
          if (paragraphValues != null) {
            entry = paragraphValues.find(scriptIndex);
          }
        }
      }
    }

    String fontName = null;
    if (entry != null) {
      fontName = entry.typeface;
      if (theme != null && theme.fontScheme != null) {
        themeFont:
        {
          // A typeface that is not a placeholder gives -1 and leaves the block, keeping the name
          // and skipping the language fallback. For example "+mj-ea" gives 4 and the scheme's east
          // asian font, and majorFont stays true.
          switch (THEME_FONT_MAP.indexOf(fontName)) {
            case 0:
              fontName = theme.fontScheme.minorFonts.latin;
              majorFont = false;
              break;
            case 1:
              fontName = theme.fontScheme.minorFonts.eastAsian;
              majorFont = false;
              break;
            case 2:
              fontName = theme.fontScheme.minorFonts.complexScript;
              majorFont = false;
              break;
            case 3:
              fontName = theme.fontScheme.scheme.latin;
              break;
            case 4:
              fontName = theme.fontScheme.scheme.eastAsian;
              break;
            case 5:
              fontName = theme.fontScheme.scheme.complexScript;
              break;
            default:
              break themeFont;
          }

          // An empty theme slot is resolved again through the fallback language, using major or
          // minor fonts as chosen by the switch.
          if (fallbackLanguage != 0 && (fontName == null || "".equals(fontName))) {
            fontName = theme.fontScheme.resolveFont(fallbackLanguage, majorFont);
          }
        }
      }
    }

    if (fontName != null && !"".equals(fontName)) {
      return fontName;
    }

    Object owner = this.owner;
    DrawingObject drawing;
    if (owner instanceof DrawingObject) {
      drawing = (DrawingObject) owner;
    } else {
      drawing = null;
    }

    // Non-XLSX documents return the workbook default font unless the owner is a visible drawing
    // whose shape has a text body.
    if (!this.workbook.document.isXlsxFormat() && (drawing == null || drawing.isHidden() || drawing.shape.getTextBody() == null)) {
      return this.workbook.getDefaultFont().name;
    }

    String defaultName = null;
    // Here the format id always asks for the minor font, whatever the placeholder branch chose
    // above.
    if (formatId != 0 && theme != null && theme.fontScheme != null) {
      defaultName = theme.fontScheme.resolveFont(formatId, false);
    }

    if (defaultName == null || "".equals(defaultName)) {
      if (this.owner != null && this.owner instanceof DrawingObject && LabelTextChecks.isSpecialText(((DrawingObject) this.owner).getTextValue())) {
        defaultName = "Arial";
      } else if (theme != null && theme.fontScheme != null) {
        defaultName = theme.fontScheme.resolveDefaultFont(this.workbook.document.info.locale.id, false);
      }
    }

    // Calibri is the last resort when every lookup gave null or an empty name.
    return defaultName != null && !"".equals(defaultName) ? defaultName : "Calibri";
  }

  @Override
  public void setTextWithStyle(String text, boolean applyCharset, int charset) {
    // Same slot rewrite as setText, followed by invalidate(13) and a change notification. The
    // charset is applied only when requested.
    ValueSet values = this.getOrCreateValues();
    values.entries.clear();
    values.setValue(0, text);
    values.setValue(1, text);
    this.invalidate(13);
    this.notifyChanged();
    if (applyCharset) {
      this.applyCharset(charset);
    }

  }

  public WidgetState getOrCreateRichText() {
    if (this.richText == null) {
      // The color is read before richText is assigned, because resolveStyle behaves differently
      // once richText is set. The new solid fill therefore inherits the color that applied without
      // rich text.
      RecordBuffer color = this.resolveStyle();
      this.richText = new WidgetState(this.workbook.document, this);
      this.richText.setMode(2);
      this.richText.getFill().getSolidFill().color = color;
    }

    return this.richText;
  }

  @Override
  public RecordBuffer resolveStyle() {
    // Without richText: flag 512 returns the format's own color, and a drawing owner with a group
    // style returns a new RecordBuffer set from that style's color. In all other cases, mode 2
    // gives the solid fill color, mode 3 gives the last non-null gradient stop color, and any
    // other outcome falls back to the format's own color.
    RecordBuffer color = this.color;
    WidgetState richText = this.richText;
    if (richText == null) {
      if ((this.flags & 512) != 0) {
        return color;
      }

      Object owner = this.owner;
      if (owner != null && owner instanceof DrawingObject) {
        SheetLinkMapper groupInfo = ((DrawingObject) owner).groupInfo;
        if (groupInfo != null) {
          ShapeStyle shapeStyle = groupInfo.style;
          if (shapeStyle != null) {
            RecordBuffer shapeColor = shapeStyle.color;
            RecordBuffer copy = new RecordBuffer(true);
            copy.setFrom(shapeColor);
            return copy;
          }
        }
      }
    } else if (richText.getMode() == 2) {
      color = this.richText.getFill().getSolidFill().color;
    } else if (this.richText.getMode() == 3) {
      FormulaRecord gradient = this.richText.getFill().getGradientFill();

      // Stops are scanned from the last one backwards, so with stops [red, null] red is returned;
      // if all are null the format's own color is used.
      for (int index = gradient.stops.count() - 1; index >= 0; --index) {
        RecordBuffer stopColor = gradient.stops.getStop(index).color;
        if (stopColor != null) {
          return stopColor;
        }
      }
    }

    return color;
  }

  @Override
  public boolean isRichTextSupported() {
    return true;
  }

  @Override
  public void applyStyle(RecordBuffer color) {
    // An automatic color switches richText to mode 0 and leaves the fill color untouched. Any
    // other color selects mode 2 and stores the color in the solid fill.
    if (color.isAuto()) {
      this.getOrCreateRichText().setMode(0);
    } else {
      this.getOrCreateRichText().setMode(2);
      this.richText.getFill().getSolidFill().color = color;
    }

  }

  public int getFormatId() {
    return this.styleFlags & '\uffff';
  }

  public ValueSet getOrCreateValues() {
    if (this.values == null) {
      this.values = new ValueSet();
    }

    return this.values;
  }

  static {
    THEME_FONT_MAP = new StringIndex("+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt", "+mj-ea", "+mj-cs");
  }
}
