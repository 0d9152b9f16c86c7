/*
 * Represents one chart series: its name, its value and category formulas, its per-series
 * formatting, lazily made parts (labels, error bars, trendlines, caches) and the chart-type group
 * it plots in. Appearance getters mostly read the series' own SeriesFormat and fall back to the
 * group's defaultFormat. getOrCreateExtras seeds a new own format from those defaults, and setters
 * then mark the property in that format's flags so the own value wins. setChartType moves the
 * series between groups on the primary or secondary axis, creating, retyping or removing groups as
 * needed.
 */
package unnamed;

import java.util.ArrayList;

public class Series {
  /**
   * Position given at construction; getSeriesIndex returns it unless a stored index overrides it.
   */
  public int index;
  public ChildList chart;
  public Trendlines trendlines;
  public SeriesLink link;
  public TripleSlots dataCache;
  public ChartTypeGroup chartTypeGroup;
  public boolean formulaLinked;
  public SortedMarkerList categoryCache;
  public boolean hidden = false;
  public ExternalRef valueFormula;
  public ExternalRef categoryFormula;
  public ExternalRef bubbleFormula;
  public ExternalRef titleRef;
  public CellStyle pivotSource;
  public SeriesErrorBars xErrorBars;
  public SeriesErrorBars yErrorBars;
  /**
   * Series name: null, literal text, or parsed formula tokens as a byte[], written by
   * setFormulaText and setTextSafely and read by getValueText.
   */
  public Object value;
  public SeriesElement errorBars;
  public int seriesType;
  /**
   * Bit 1 means the series sets its own auto-width, read from bit 1 of seriesType.
   */
  public int flags;
  public ErrorBar errorBarPlus;
  public ErrorBar errorBarMinus;
  public SeriesFormat formatting;
  public SeriesProperties properties;
  public ArrayListHolder extensions = null;
  public String stringValue = null;
  public int pointIndex = 0;
  public int pointCount = -1;
  /**
   * While true, storedIndex is ignored; setStoredIndex clears it.
   */
  public boolean autoIndex = true;
  public int storedIndex = -1;
  public SizeModel axisFormat = null;
  public boolean useSecondary = false;
  /**
   * Filled lazily by getAxisFormat; the axisFormat field is not touched there.
   */
  public SizeModel axis = null;
  public int lastType = -1;
  public SeriesElement labelsCustom;
  public SeriesElement dataLabels;
  /** Newer chart types: parent label layout, its override (-1 none), binning and its bin count (-1 automatic), quartile method, subtotal point indices. */
  public int parentLabelLayout;
  public int layoutOverride = -1;
  public boolean binned;
  public int binCount = -1;
  public boolean quartileExclusive;
  public int[] subtotals = new int[0];
  /** Data labels from cell ranges; null falls back to the group's. */
  public DataLabelFlags dataLabelFlags;

  /**
   * Only index, chart and extensions are set here. chartTypeGroup stays null until assigned, for
   * example by refreshChartType, and most methods here read it.
   */
  public Series(ChildList chart, int index) {
      this.index = index;
      this.chart = chart;
      this.extensions = new ArrayListHolder();
  }

  public boolean isPlotVisible() {
      SeriesFormat format;
      // Bit 2 in the own format's flags marks visibility as set on the series. Otherwise the group
      // default decides, and a group with no defaults reports not visible.
      if ((format = this.formatting) != null && (format.flags & '\uffff' & 2) != 0) {
          return this.getOrCreateExtras().visible;
      } else {
          return (format = this.chartTypeGroup.defaultFormat) != null && format.visible;
      }
  }

  public String getFormulaText() {
      // Works from the category formula; with none, the result is null.
      ExternalRef formula = this.categoryFormula;
      DefinedNameEntry name = null;
      if (formula == null) {
          return null;
      }
      int type = this.chartTypeGroup.type;
      if (formula == null) {
          throw null;
      }
      // A formula whose first token references a defined name reports that name
      if (NameRules.allowsNamedReference(null, type)) {
          int offset = formula.getTokenOffset();
          byte token = formula.tokens[formula.getTokenOffset()];
          // Tokens in the first case group carry a 1-based defined-name index in the next two
          // bytes, so a stored 3 reads definedNames entry 2. Tokens in the second group carry an
          // extern-sheet index there and the name index at offset + 3. Any other token, or no
          // name, falls back to the formula text.
          switch (token) {
          case 35:
          case 67:
          case 99:
              name = formula.sheet.workbook.definedNames.get(ByteUtil2.readShort(formula.tokens, offset + 1) - 1);
              break;
          case 57:
          case 89:
          case 121: {
              short sheetRef = ByteUtil2.readShort(formula.tokens, offset + 1);
              Workbook2 workbook = formula.sheet.workbook;
              ExternSheetRef entry = workbook.calcChain.get(sheetRef);
              int sheet;
              // The name is used only when the extern entry's book index, read as unsigned 16-bit,
              // equals windowPosition and the entry covers a single sheet; otherwise sheet becomes
              // −1.
              if (workbook.windowPosition != (entry.bookIndex & '\uffff') || (sheet = entry.firstSheet) != entry.lastSheet) {
                  sheet = -1;
              }
              if (sheet != -1) {
                  name = formula.sheet.workbook.definedNames.get(ByteUtil2.readShort(formula.tokens, offset + 3) - 1);
              }
              break;
          }
          default:
              break;
          }
          if (name != null) {
              return name.getName();
          }
      }
      return formula.toFormulaString();
  }

  public boolean isAutoWidth() {
      boolean groupDefault = this.chartTypeGroup.autoWidth;
      // With flags = 1 and seriesType = 0 the result is false even if the group default is true;
      // with flags = 0 the group's autoWidth applies.
      return (this.flags & 1) != 0 ? (this.seriesType & 1) != 0 : groupDefault;
  }

  public WorkbookSheet getSeriesStyle() {
      return this.chart.model.context;
  }

  public void setStackValue(short value) {
      this.chartTypeGroup.setStackValue(value);
      int type = this.chartTypeGroup.type;
      if (type == 45 || type == 48) {
          this.chartTypeGroup.parent.owner.setStackValue(value);
      }

  }

  public boolean isSmooth() {
      if (ChartTypes.isSmoothable(this.chartTypeGroup.type)) {
          SeriesFormat format = this.formatting;
          // The own value counts only if bit 1 is set in the own format's flags. Types that are
          // not smoothable always report false.
          if (format != null && (format.flags & '\uffff' & 1) != 0) {
              return this.getOrCreateExtras().smooth;
          }
          SeriesFormat defaults = this.chartTypeGroup.defaultFormat;
          if (defaults != null) {
              return defaults.smooth;
          }
      }
      return false;
  }

  public void setSmooth(boolean smooth) {
      ChartTypeGroup group;
      // Types that are not smoothable are ignored. Otherwise bit 1 marks smoothing as the series'
      // own and inherited is cleared.
      if (ChartTypes.isSmoothable((group = this.chartTypeGroup).type)) {
          SeriesFormat format = this.getOrCreateExtras();
          format.smooth = smooth;
          format.flags |= 1;
          format.inherited = false;
          return;
      }

  }

  public void setFormulaText(String text) {
      this.stringValue = null;
      // Null clears the name, and blank text sets both value and stringValue to "". Text without a
      // leading '=' is stored literally, while "=Sheet1!A1" is parsed as "Sheet1!A1" into tokens.
      // A parse failure propagates after stringValue is already null.
      if (text == null) {
          this.value = null;
      } else {
          text = text.trim();
          if ("".equals(text)) {
              this.value = "";
              this.stringValue = "";
          } else if (text.charAt(0) != '=') {
              this.value = text;
          } else {
              text = text.substring(1);
              this.value = new ExternalRef(this.chart.model, text, null).tokens;
          }
      }

  }

  public void setVisible(boolean visible) {
      SeriesFormat format = this.getOrCreateExtras();
      format.visible = visible;
      format.flags |= 2;
      format.inherited = false;
  }

  public void setChartType(int type) {
      if (this.chartTypeGroup.type == type) {
          return;
      }

      ChildList owner = this.chart;
      ChartBase model = owner.model;
      int count = owner.getCount();
      boolean targetSecondary = true;
      // A single-series chart, a pie target or a chart that is currently pie changes the whole
      // chart's type instead of this series.
      if (count == 1) {
          model.setChartType(type);
          return;
      }

      if (ChartTypes.isPie(type)) {
          model.setChartType(type);
          return;
      }

      if (ChartTypes.isPie(model.chartType)) {
          model.setChartType(type);
          return;
      }

      if (ChartTypes.isUncombinable(type)) {
          throw new BiffException(0, "Some chart types could not be combined with other chart types.");
      }

      // Between line-family types only the series' formatting changes, never its group. 61 ends
      // with shape type 0; 60, 62, 63 and 64 end with type 5. 61 and 62 show the series, 63 and 64
      // hide it, and other line types return unchanged.
      if (ChartTypes.isLineFamily(type) && ChartTypes.isLineFamily(this.chartTypeGroup.type)) {
          switch(type) {
          case 60:
              this.getAreaFormat().setEnabled(false);
              break;
          case 61:
              this.getAreaFormat().setEnabled(true);
              this.setVisible(true);
              this.getShapeFormat().setType(0);
              return;
          case 62:
              this.getAreaFormat().setEnabled(true);
              this.setVisible(true);
              break;
          case 63:
          case 64:
              this.getAreaFormat().setEnabled(true);
              this.setVisible(false);
              break;
          default:
              return;
          }

          this.getShapeFormat().setType(5);
          return;
      }

      // Switching within the pairs 37↔40, 38↔41 and 39↔42 only sets the shape type: 5 for targets
      // 37–39 and 0 for targets 40–42. Other column moves continue to regrouping.
      if (ChartTypes.isColumnFamily(type)) {
          switch(type) {
          case 37:
              if (this.chartTypeGroup.type == 40) {
                  this.getShapeFormat().setType(5);
                  return;
              }
              break;
          case 38:
              if (this.chartTypeGroup.type == 41) {
                  this.getShapeFormat().setType(5);
                  return;
              }
              break;
          case 39:
              if (this.chartTypeGroup.type == 42) {
                  this.getShapeFormat().setType(5);
                  return;
              }
              break;
          case 40:
              if (this.chartTypeGroup.type == 37) {
                  this.getShapeFormat().setType(0);
                  return;
              }
              break;
          case 41:
              if (this.chartTypeGroup.type == 38) {
                  this.getShapeFormat().setType(0);
                  return;
              }
              break;
          case 42:
              if (this.chartTypeGroup.type == 39) {
                  this.getShapeFormat().setType(0);
                  return;
              }
              break;
          default:
              break;
          }
      }

      // From a radar-family group, targets 57 and 58 return early in two cases. If the group type
      // is 58, the series is restyled; if it is 59, the group is retyped in place. Target 59
      // retypes the group and then still continues into regrouping.
      if (ChartTypes.isRadarFamily(this.chartTypeGroup.type)) {
          switch(type) {
          case 57: {
              ChartTypeGroup current = this.chartTypeGroup;
              int currentType = current.type;
              if (currentType != 58) {
                  if (currentType != 59) {
                      break;
                  }
                  if (currentType != type) {
                      current.type = type;
                      current.applyTypeDefaults();
                      current.refresh();
                  }
                  return;
              }
              this.getTextFormat().setStyle(1);
              this.getShapeFormat().setType(5);
              return;
          }
          case 58: {
              ChartTypeGroup current = this.chartTypeGroup;
              int currentType = current.type;
              if (currentType != 58) {
                  if (currentType != 59) {
                      break;
                  }
                  if (currentType != type) {
                      current.type = type;
                      current.applyTypeDefaults();
                      current.refresh();
                  }
                  return;
              }
              this.getTextFormat().setStyle(1);
              this.getShapeFormat().setType(0);
              return;
          }
          case 59: {
              ChartTypeGroup current = this.chartTypeGroup;
              if (current.type == type) {
                  break;
              }
              current.type = type;
              current.applyTypeDefaults();
              current.refresh();
              break;
          }
          default:
              break;
          }
      }

      ChartTypeGroup group = this.chartTypeGroup;
      // onlySeries means the current group holds no other series. The category cache is dropped
      // here, so getCategoryCache later builds a fresh one.
      boolean onlySeries = group.getSeriesCount() == 1;
      boolean wasSecondary = group.secondary;
      this.categoryCache = null;
      // A type that cannot share the current group goes to the secondary axis, which fails if the
      // series is already secondary. With no secondary group yet, a lone series retypes its group
      // and makes it secondary; otherwise a new secondary group is made. If a secondary group
      // exists, its type must combine with the target.
      if (!ChartTypes.isCombinable(group.type, type)) {
          if (group.secondary) {
              throw new BiffException(0, "Some chart types could not be combined with other chart types.");
          }

          if (!model.renderer.hasSecondaryGroup()) {
              ChartTypeGroup current = this.chartTypeGroup;
              if (onlySeries) {
                  if (current.type != type) {
                      current.type = type;
                      current.applyTypeDefaults();
                      current.refresh();
                  }
                  ChartTypeGroup updated = this.chartTypeGroup;
                  if (!updated.secondary) {
                      updated.setSecondary(true);
                  }
              } else {
                  current.release();
                  ChartTypeGroup created = this.chartTypeGroup = new ChartTypeGroup(model.renderer, type, true);
                  model.renderer.addGroup(created);
              }
              return;
          }

          if (!ChartTypes.isCombinable(model.renderer.getGroup(true).type, type)) {
              throw new BiffException(0, "Some chart types could not be combined with other chart types.");
          }
      } else {
          // A combinable type keeps the series on the axis it already uses.
          targetSecondary = wasSecondary;
      }

      // The group would be left without series, so it is removed before searching.
      if (onlySeries) {
          model.renderer.items.remove(this.chartTypeGroup);
      }

      // The first group on the target axis with the exact type is joined as is. Failing that, the
      // first same-family group is joined and retyped. If neither exists, a new group is created
      // on that axis.
      for (ChartTypeGroup candidate : (Iterable<ChartTypeGroup>) model.renderer) {
          if (candidate.secondary != targetSecondary) {
              continue;
          }
          int candidateType = candidate.type;
          if (candidateType == type) {
              this.chartTypeGroup = candidate;
              return;
          }
          if (ChartTypes.isSameFamily(candidateType, type)) {
              this.chartTypeGroup = candidate;
              if (candidate.type != type) {
                  candidate.type = type;
                  candidate.applyTypeDefaults();
                  candidate.refresh();
              }
              return;
          }
      }

      ChartTypeGroup created = this.chartTypeGroup = new ChartTypeGroup(model.renderer, type, targetSecondary);
      model.renderer.addGroup(created);
  }

  public void setValueFormula(String formula) {
      String trimmed = this.trimFormula(formula);
      // A non-blank formula is parsed with the previous one passed along and sets formulaLinked.
      // It also trims the category cache to its visible entries: 10 entries with 6 visible removes
      // 4 starting at index 6. Blank or null clears the formula.
      if (trimmed != null && !"".equals(trimmed)) {
          this.valueFormula = new ExternalRef(this.chart.model, trimmed, this.valueFormula);
          this.formulaLinked = true;
          SortedMarkerList cache;
          if ((cache = this.categoryCache) != null) {
              int visible = cache.countVisible();
              if (visible < cache.entries.size()) {
                  ArrayList entries = cache.entries;
                  ByteUtil2.removeRange(entries, visible, entries.size() - visible);
              }
          }

      } else {
          this.valueFormula = null;
      }
  }

  public void setCategoryFormula(String formula) {
      String trimmed = this.trimFormula(formula);
      // Follows setValueFormula's rules, without the linked flag or cache trimming.
      if (trimmed != null && !"".equals(trimmed)) {
          this.categoryFormula = new ExternalRef(this.chart.model, trimmed, this.categoryFormula);
      } else {
          this.categoryFormula = null;
      }
  }

  /**
   * Trims the input and drops one leading '=', giving null for null, blank or a bare "=". For
   * example, " =A1:A5 " gives "A1:A5" and "==A1" gives "=A1".
   */
  public final String trimFormula(String formula) {
      if (formula == null) {
          return null;
      }
      String trimmed = formula.trim();
      if (trimmed != null && !"".equals(trimmed)) {
          if (trimmed.charAt(0) == '=') {
              trimmed = trimmed.substring(1);
          }
          if (trimmed != null && !"".equals(trimmed)) {
              return trimmed;
          }
      }
      return null;
  }

  public boolean hasValidValues() {
      // Values are checked only when the model reports hasRightAngle, and then a valid value
      // formula is required.
      if (this.chart.model.hasRightAngle()) {
          ExternalRef formula = this.valueFormula;
          return formula == null ? false : formula.isValid();
      } else {
          return true;
      }
  }

  public Constraints getBorderFormat() {
      SeriesFormat format;
      // Reads the own format only; this is the object getShapeFormat creates.
      return (format = this.formatting) == null ? null : format.borderFormat;
  }

  public Constraints getFillFormat() {
      SeriesFormat format;
      // Unlike getBorderFormat, this falls back to the group default's borderFormat.
      return (format = this.formatting) != null && format.borderFormat != null ? this.formatting.borderFormat : ((format = this.chartTypeGroup.defaultFormat) != null ? format.borderFormat : null);
  }

  public boolean isEmptyFormula() {
      SeriesFormat format;
      // True only when neither the own format nor the group default has a shape.
      if ((format = this.formatting) != null && format.shape != null) {
          return false;
      } else {
          return (format = this.chartTypeGroup.defaultFormat) == null || format.shape == null;
      }
  }

  public int getSeriesIndex() {
      // storedIndex applies only with autoIndex off and a non-negative value; after
      // setStoredIndex(-1) the construction index is still used.
      return this.autoIndex ? this.index : (this.storedIndex < 0 ? this.index : this.storedIndex);
  }

  public void setStoredIndex(int storedIndex) {
      this.storedIndex = storedIndex;
      this.autoIndex = false;
  }

  public int indexInChart() {
      // Searches by identity; a series not found reports 0, the same as the first.
      for(int i = 0; i < this.chart.getCount(); ++i) {
          if (this.chart.getSeries(i) == this) {
              return i;
          }
      }

      return 0;
  }

  public SizeModel getAxisFormat() {
      SizeModel format;
      if ((format = this.axis) == null) {
          format = new SizeModel(this.chart.model, this);
          this.axis = format;
      }

      return format;
  }

  public SeriesElement getErrorBar() {
      // Created on first use with the group's parent owner and argument 19, whereas getDataLabels
      // passes the chart model and 8.
      if (this.errorBars == null) {
          this.errorBars = new SeriesElement(this.chartTypeGroup.parent.owner, this, 19);
      }

      return this.errorBars;
  }

  /**
   * Same as setFormulaText, but a parse failure is swallowed: value keeps its earlier content
   * while stringValue is already null.
   */
  public void setTextSafely(String text) {
      this.stringValue = null;
      if (text == null) {
          this.value = null;
      } else {
          text = text.trim();
          if ("".equals(text)) {
              this.value = "";
              this.stringValue = "";
          } else if (text.charAt(0) != '=') {
              this.value = text;
          } else {
              text = text.substring(1);

              try {
                  this.value = new ExternalRef(this.chart.model, text, null).tokens;
              } catch (Exception e) {
              }

          }
      }
  }

  /**
   * Points the series at whatever the renderer's getGroup(0) returns.
   */
  public void refreshChartType() {
      this.chartTypeGroup = this.chart.model.renderer.getGroup(0);
  }

  /**
   * The series' own data label settings, which its points' labels fall back on; made on first use.
   */
  public CellStyle getPivotSource() {
      if (pivotSource == null) {
          pivotSource = new CellStyle(this, chart.chart);
      }
      return pivotSource;
  }

  public MarkerFormatHolder getMarkerFormat() {
      SeriesFormat format;
      return (format = this.formatting) == null ? null : format.markerFormat;
  }

  public SizeModel getLineFormat() {
      SeriesFormat format;
      return (format = this.formatting) == null ? null : format.lineFormat;
  }

  public SeriesFormat getOrCreateExtras() {
      // On first use the own format copies the group defaults, so a setter starts from the group's
      // values; with no defaults it starts blank. Later calls return the same object.
      if (this.formatting == null) {
          SeriesFormat format = this.formatting = new SeriesFormat(this);
          SeriesFormat defaults = this.chartTypeGroup.defaultFormat;
          if (defaults != null) {
              format.copyFrom(defaults, null);
          }
      }
      return this.formatting;
  }

  public MarkerFormatHolder getTextFormat() {
      SeriesFormat format = this.getOrCreateExtras();
      // Creates the own format and its marker format when missing.
      format.ensureMarkerFormat();
      return format.markerFormat;
  }

  public int getPieExplosion() {
      // Non-pie series report 0. Without an own format the group defaults are read without
      // creating one.
      if (!ChartTypes.isPie(this.chartTypeGroup.type)) {
          return 0;
      }
      if (this.formatting == null) {
          SeriesFormat defaults = this.chartTypeGroup.defaultFormat;
          if (defaults == null) {
              return 0;
          }
          return defaults.getExplosion();
      }
      return this.getOrCreateExtras().getExplosion();
  }

  /**
   * The area fill of the series, or null while it has none of its own.
   */
  public AreaFormat peekFill() {
      SeriesFormat format;
      return (format = this.formatting) == null ? null : format.fill;
  }

  public AreaFormat getFill() {
      SeriesFormat format = this.getOrCreateExtras();
      // Unlike peekFill, this creates the own format and its fill when missing.
      format.ensureFill();
      return format.fill;
  }

  /**
   * The series name as text, or null when it has none.
   */
  public String getName() {
      return this.value == null ? null : this.getValueText();
  }

  public SizeModel getAreaFormat() {
      // Returns the own line format, creating it when missing; setChartType uses it for the
      // line-family switches.
      SeriesFormat format = this.getOrCreateExtras();
      format.ensureLineFormat();
      return format.lineFormat;
  }

  public SeriesProperties getProperties() {
      if (this.properties == null) {
          this.properties = new SeriesProperties(this, this.chart.model);
      }
      return this.properties;
  }

  public int getShapeType() {
      // The own shape is used first, then the group default's shape, else 0.
      SeriesFormat format = this.formatting;
      if (format != null) {
          SeriesShape shape = format.shape;
          if (shape != null) {
              return shape.type;
          }
      }
      SeriesFormat defaults = this.chartTypeGroup.defaultFormat;
      if (defaults != null && defaults.shape != null) {
          return defaults.getShape().type;
      }
      return 0;
  }

  public short getGapWidth() {
      // The group's int value narrowed to short.
      return (short) this.chartTypeGroup.gapWidth;
  }

  public short getOverlap() {
      return (short) this.chartTypeGroup.overlap;
  }

  public Constraints getShapeFormat() {
      // getBorderFormat returns this same object but never creates it.
      SeriesFormat format = this.getOrCreateExtras();
      format.ensureBorderFormat();
      return format.borderFormat;
  }

  public String getValueText() {
      // Null, or any type other than String and byte[], gives "". Tokens are turned back into text
      // through the model's decoder.
      Object current = this.value;
      if (current == null) {
          return "";
      }
      if (current instanceof String) {
          return (String) current;
      }
      if (current instanceof byte[]) {
          byte[] tokens = (byte[]) current;
          return this.chart.model.pluginModel.getProtectionDecoder().decodeFormulaFull(-1, -1, tokens, 0, 0, false, false);
      }
      return "";
  }

  public boolean hasShadow() {
      // No own format means no shadow; the group default is not consulted.
      if (this.formatting == null) {
          return false;
      }
      return this.getOrCreateExtras().shadow;
  }

  public SeriesElement getDataLabels() {
      if (this.dataLabels == null) {
          this.dataLabels = new SeriesElement(this.chart.model, this, 8);
      }
      return this.dataLabels;
  }

  public Trendlines getTrendlines() {
      if (this.trendlines == null) {
          this.trendlines = new Trendlines(this);
      }
      return this.trendlines;
  }

  public ErrorBar getErrorBarPlus() {
      // The plus bar passes false and the minus bar true; each is made once and reused.
      if (this.errorBarPlus == null) {
          this.errorBarPlus = new ErrorBar(this, false);
      }
      return this.errorBarPlus;
  }

  public ErrorBar getErrorBarMinus() {
      if (this.errorBarMinus == null) {
          this.errorBarMinus = new ErrorBar(this, true);
      }
      return this.errorBarMinus;
  }

  public TripleSlots getCache() {
      if (this.dataCache == null) {
          this.dataCache = new TripleSlots();
      }
      return this.dataCache;
  }

  public SortedMarkerList getCategoryCache() {
      // Rebuilt after setChartType clears it.
      if (this.categoryCache == null) {
          this.categoryCache = new SortedMarkerList(this);
      }
      return this.categoryCache;
  }

  /** A series without its own format takes explosion and point formats from its group. */
  public boolean usesGroupFormat() {
      return this.formatting == null;
  }

  public boolean hasSeriesLines() {
      // Read from the group, so every series in one group gets the same answer.
      return this.chartTypeGroup.seriesLines != null;
  }

  /** The per-point formats, by point index (the category cache). */
  public SortedMarkerList getMarkers() {
      return this.getCategoryCache();
  }
}
