/*
 * Holds the state of one chart series inside a WidgetGroup. The constructor creates the series'
 * format objects, makes several fields point to the same object, and applies defaults chosen by
 * the opcode. The opcode predicates then classify the element. Setters keep numbers within fixed
 * ranges, and getters build points, trendlines, the extra point and the marker on first use.
 * disposeAll releases the owned sub-objects once, guarded by the disposed flag. Equality is by
 * identity, while the hash follows the element's index in parentSystem.items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class UiElement implements Element {

   /**
    * The opcode is stored before the switch at the end reads this.opcode. Field initializers such
    * as labelList run before this body, so the DataLabel added below goes into a list that already
    * exists.
    */
   public UiElement(DrawObject host, WidgetGroup parentSystem, int opcode) {
      this.primaryEmitter = null;
      this.secondaryEmitter = null;
      this.text = null;
      this.primed = false;
      this.highlighted = false;
      this.locked = false;
      this.wrapped = true;
      this.hidden = false;
      this.autoLayout = true;
      this.rotation = 0;
      this.threshold = 50;
      this.scale = 75;
      this.labelFlag = false;
      this.maxLimit = 100;
      this.formattedFlag = false;
      this.offset = 0;
      this.style = new Style();
      this.shadowed = false;
      this.position = new Point4(0, 0);
      this.customSize = 0.0F;
      this.useDefault = true;
      this.weight = 1;
      this.ratio = 0.0D;
      this.disposed = false;
      this.drawObject = host;
      this.opcode = opcode;
      this.parentSystem = parentSystem;
      this.connector = new ChartDataLabel(host, this, 12);
      this.sizeA = new Property(host);
      // line, lineStyle and widthProperty are the same Property as sizeA. A write through any of
      // them, such as sizeA.value for opcode 60, shows in all four.
      this.line = this.sizeA;
      this.lineStyle = this.sizeA;
      this.widthProperty = this.sizeA;
      this.sizeB = new Property(host);
      this.painter = new Painter(host);
      // fill is the painter object itself, not a second painter.
      this.fill = this.painter;
      this.widthConstraint = new DrawingContext(host, this);
      // marker, border and drawingContext all point to widthConstraint, so setting
      // widthConstraint.mode for the opcodes below changes each of them.
      this.marker = this.widthConstraint;
      this.border = this.widthConstraint;
      this.drawingContext = this.widthConstraint;
      this.sizeC = new Property(host);
      this.group = new Group(host, this);
      this.dataSet = new ChildList(host, this);
      // links, labels and cells share dataSet. For opcodes 46 and 49, the new dataLabel's list is
      // this same object too.
      this.links = this.dataSet;
      this.labels = this.dataSet;
      this.cells = this.dataSet;
      this.sizeLimit = 150;
      this.sizeD = new Property(host);
      this.sizeE = new Property(host);
      this.sizeF = new Property(host);
      this.layoutA = new LayoutElement2(host, this, 14);
      this.layoutB = new LayoutElement2(host, this, 15);
      // Only layoutB is given the default color fill here.
      this.layoutB.setFill(Color2.defaultColor());
      this.labelList.add(new DataLabel());
      // Opcodes not listed keep the defaults above, with offsetValue left at its default of 0 and
      // dataLabel left null.
      switch(this.opcode) {
      case 7:
      case 8:
      case 10:
      case 11:
      case 15:
      case 16:
      case 19:
      case 20:
         // 100 is the top of the range that setOffsetValue accepts.
         this.offsetValue = 100;
         break;
      // Only these two opcodes get a Link bound to dataSet and labelFlag set. For every other
      // opcode, getDataLabel and getTarget return null.
      case 46:
      case 49:
         this.dataLabel = new Link(this.drawObject);
         this.dataLabel.list = this.dataSet;
         this.labelFlag = true;
         break;
      case 37:
      case 38:
      case 39:
      case 57:
      case 64:
         this.widthConstraint.mode = 1;
         break;
      case 60:
         this.sizeA.value = 0;
         return;
      // There is no break here: opcode 62 sets mode 1 and then falls into case 61, so it also ends
      // up marked.
      case 62:
         this.widthConstraint.mode = 1;
      case 61:
         this.marked = true;
         return;
      }

   }

   /**
    * Each opcode here is one more than a matching opcode in isStackOpcode. For example, 2 pairs
    * with 1 and 55 pairs with 54.
    */
   public boolean isTwoOperand() {
      return this.opcode == 2 || this.opcode == 5 || this.opcode == 8 || this.opcode == 11 || this.opcode == 16 || this.opcode == 20 || this.opcode == 23 || this.opcode == 26 || this.opcode == 30 || this.opcode == 33 || this.opcode == 39 || this.opcode == 42 || this.opcode == 52 || this.opcode == 55;
   }

   /**
    * These are the same eight opcodes for which getOpcodeWidth returns 1.
    */
   public boolean isMarkerOpcode() {
      return this.opcode == 35 || this.opcode == 36 || this.opcode == 44 || this.opcode == 45 || this.opcode == 46 || this.opcode == 47 || this.opcode == 48 || this.opcode == 49;
   }

   public boolean isSpecialBlock() {
      return this.opcode == 12 || this.opcode == 13;
   }

   @Override
   public String getText() {
      // With no explicit text, the name is "Series" followed by the opacity field plus one.
      if(this.text == null) {
         StringBuilder builder = MathStringHelpers.newBuilderWithString("Series");
         return MathStringHelpers.appendIntSum(this.opacity, 1, builder);
      } else if(this.text.length() > 255) {
         return this.text.substring(0, 255);
      } else {
         return this.text;
      }
   }

   /**
    * The union of isSpecialBlock's 12 and 13 with 60 to 64, the opcodes that getOpcodeWidth maps
    * to 9 and 7.
    */
   public boolean isInRange() {
      return this.opcode == 60 || this.opcode == 61 || this.opcode == 62 || this.opcode == 63 || this.opcode == 64 || this.opcode == 12 || this.opcode == 13;
   }

   /**
    * Scans the array in order. An empty array gives false, and a null array throws
    * NullPointerException when its length is read.
    */
   public boolean matchesOpcode(int[] opcodes) {
      int[] values = opcodes;
      int count = opcodes.length;

      for(int index = 0; index < count; ++index) {
         int opc = values[index];
         if(this.opcode == opc) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns true for an empty dataSet. Each link's connector must be connected and neither
    * detached nor disabled. Its target is then resolved to a UiElement, either directly or through
    * a Link's list owner, before the marker and special-block checks.
    */
   public boolean isFullyConnected() {
      Iterator iterator = this.dataSet.iterator();

      while(iterator.hasNext()) {
         Link rel = (Link)iterator.next();
         ChartDataLabel connector = rel.connector;
         if(!connector.connected || connector.detached || connector.disabled) {
            return false;
         }

         // A target that is neither a UiElement nor a Link leaves otherSlot null, and that link
         // then counts as connected.
         Object linkedObj = connector.target;
         UiElement otherSlot = null;
         if(linkedObj instanceof UiElement) {
            otherSlot = (UiElement)linkedObj;
         } else if(linkedObj instanceof Link) {
            Link link = (Link)linkedObj;
            otherSlot = link.list.owner;
         }

         // a connection ending on a marker or special block does not count
         if(otherSlot != null && otherSlot.isMarkerOpcode() && connector.markerLinked || otherSlot != null && otherSlot.isSpecialBlock() && connector.blockLinked) {
            return false;
         }
      }

      return true;
   }

   /**
    * Groups opcodes by width. Any value outside the listed cases, such as a negative number or 73,
    * gets 100. For example, 59 alone maps to 3, while 57 and 58 map to 8.
    */
   public int getOpcodeWidth() {
      switch(this.opcode) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
         return 2;
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
         return 4;
      case 12:
      case 13:
         return 9;
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
         return 5;
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
      case 26:
      case 27:
      case 28:
      case 29:
      case 30:
      case 31:
      case 32:
      case 33:
      case 34:
      case 50:
      case 51:
      case 52:
      case 53:
      case 54:
      case 55:
      case 56:
      case 65:
      case 66:
      case 67:
      case 68:
      case 69:
      case 70:
      case 71:
      case 72:
         return 10;
      case 35:
      case 36:
      case 44:
      case 45:
      case 46:
      case 47:
      case 48:
      case 49:
         return 1;
      case 37:
      case 38:
      case 39:
      case 40:
      case 41:
      case 42:
      case 43:
         return 6;
      case 57:
      case 58:
         return 8;
      case 59:
         return 3;
      case 60:
      case 61:
      case 62:
      case 63:
      case 64:
         return 7;
      default:
         return 100;
      }
   }

   /**
    * Returns 2 after setDoubled(true) and 1 otherwise.
    */
   public int getMultiplier() {
      return this.doubled?2:1;
   }

   public boolean isLoopOpcode() {
      return this.opcode == 57 || this.opcode == 58 || this.opcode == 59;
   }

   /**
    * Runs at most once, because the disposed flag turns later calls into no-ops. With recurse
    * false, as called from finalize, it only sets the flag. With recurse true it releases
    * widthConstraint, which also covers its marker, border and drawingContext aliases. It then
    * releases the painter, connector, both layouts, every non-null link in dataSet, dataLabel and
    * every non-null node in group.
    */
   public void disposeAll(boolean recurse) {
      if(!this.disposed) {
         if(recurse) {
            int i;
            Link lnk;
            Node2 n;
            if(this.widthConstraint != null) {
               this.widthConstraint.dispose();
            }

            if(this.painter != null) {
               this.painter.release();
            }

            if(this.connector != null) {
               this.connector.dispose(true);
            }

            if(this.layoutA != null) {
               this.layoutA.release(true);
            }

            if(this.layoutB != null) {
               this.layoutB.release(true);
            }

            if(this.dataSet != null) {
               for(i = 0; i < this.dataSet.size(); ++i) {
                  lnk = this.dataSet.get(i);
                  if(lnk != null) {
                     lnk.dispose(true);
                  }
               }
            }

            if(this.dataLabel != null) {
               this.dataLabel.dispose(true);
            }

            if(this.group != null) {
               for(i = 0; i < this.group.size(); ++i) {
                  n = this.group.get(i);
                  if(n != null) {
                     n.dispose();
                  }
               }
            }
         }

         // The flag is set only after the releases. If one of them throws, the element stays
         // undisposed and a later call starts over from the beginning.
         this.disposed = true;
      }

   }

   /**
    * indexOf relies on equals, which matches only this exact instance. A result of -1 means the
    * element is not in the parent's items.
    */
   public int indexInParent() {
      return this.parentSystem.items.indexOf(this);
   }

   /**
    * Unlike the primary getters, this clears active on every call, including when the emitter
    * already exists.
    */
   public Emitter getOrCreateSecondary() {
      if(this.secondaryEmitter == null) {
         this.secondaryEmitter = new Emitter(this.drawObject, this);
      }

      this.secondaryEmitter.active = false;
      return this.secondaryEmitter;
   }

   /**
    * Covers 37 to 42, 57, 58 and 60 to 64. It leaves out 43 and 59, even though getOpcodeWidth
    * groups them with neighbors here.
    */
   public boolean isAlternateOpcode() {
      return this.opcode == 37 || this.opcode == 38 || this.opcode == 39 || this.opcode == 40 || this.opcode == 41 || this.opcode == 42 || this.opcode == 57 || this.opcode == 58 || this.opcode == 60 || this.opcode == 61 || this.opcode == 62 || this.opcode == 63 || this.opcode == 64;
   }

   /**
    * Has the same body as getOrCreateSecondary and is reached through the StatsSink interface, so
    * it also clears active on each call.
    */
   @Override
   public StatsSink getSecondarySink() {
      if(this.secondaryEmitter == null) {
         this.secondaryEmitter = new Emitter(this.drawObject, this);
      }

      this.secondaryEmitter.active = false;
      return this.secondaryEmitter;
   }

   /**
    * True only for an alternate opcode whose sizeA reports isSet().
    */
   public boolean isReadyOpcode() {
      return !this.isAlternateOpcode()?false:this.sizeA.isSet();
   }

   public boolean isStackOpcode() {
      return this.opcode == 1 || this.opcode == 4 || this.opcode == 7 || this.opcode == 10 || this.opcode == 15 || this.opcode == 19 || this.opcode == 22 || this.opcode == 25 || this.opcode == 29 || this.opcode == 32 || this.opcode == 38 || this.opcode == 41 || this.opcode == 51 || this.opcode == 54;
   }

   @Override
   public StyleHost getPrimaryLayout() {
      return this.layoutA;
   }

   @Override
   public void setHighlighted(boolean val) {
      this.highlighted = val;
   }

   @Override
   public void setLocked(boolean val) {
      this.locked = val;
   }

   /**
    * Java's remainder keeps the sign: 370 becomes 10, 720 becomes 0, and -30 stays -30.
    */
   @Override
   public void setRotation(int v) {
      this.rotation = v % 360;
   }

   /**
    * Clamps to the range 10 to 90: 5 becomes 10, 95 becomes 90, and 50 stays 50.
    */
   @Override
   public void setThreshold(int v) {
      this.threshold = v < 10?10:(v > 90?90:v);
   }

   @Override
   public Style getStyle() {
      return this.style;
   }

   @Override
   public void setLabelFlag(boolean flag) {
      this.labelFlag = flag;
   }

   @Override
   public void setFormatted(boolean flag) {
      this.formattedFlag = flag;
   }

   @Override
   public void setShadowed(boolean flag) {
      this.shadowed = flag;
   }

   @Override
   public ChartLine getSizeD() {
      return this.sizeD;
   }

   @Override
   public void setWrapped(boolean val) {
      this.wrapped = val;
   }

   /**
    * Values outside 5 to 200 are ignored rather than clamped, so setScale(300) leaves the old
    * scale, 75 by default.
    */
   @Override
   public void setScale(int v) {
      if(v >= 5 && v <= 200) {
         this.scale = v;
      }

   }

   @Override
   public ChartLine getSizeB() {
      return this.sizeB;
   }

   /**
    * While useDefault holds, opcodes 36, 47 and 48 report 25. After setCustomSize clears
    * useDefault, customSize is returned for every opcode. Other opcodes get customSize at all
    * times, which is 0 by default.
    */
   public float getEffectiveScale() {
      return this.useDefault && (this.opcode == 36 || this.opcode == 47 || this.opcode == 48)?25.0F:this.customSize;
   }

   /**
    * Applies only an upper cap: 400 becomes 300, while negative values are stored as given.
    */
   @Override
   public void setMaxLimit(int v) {
      if(v > 300) {
         this.maxLimit = 300;
      } else {
         this.maxLimit = v;
      }

   }

   @Override
   public ChartLine getSizeE() {
      return this.sizeE;
   }

   @Override
   public void setConnectedIds(int[] val) {
      this.connectedIds = val;
   }

   /**
    * Compares each entry against rank, not layerIndex. An empty array gives false.
    */
   public boolean matchesLayer(int[] layers) {
      int[] values = layers;
      int count = layers.length;

      for(int index = 0; index < count; ++index) {
         int layer = values[index];
         if(this.rank == layer) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int getOpcode() {
      return this.opcode;
   }

   /** Brings the series' label layout elements up to date before their bounds are read. */
   public void refresh() {
      layoutA.updateBounds();
      layoutB.updateBounds();
   }

   public CurveItem.List getCurveItems() {
      return curveItems;
   }

   public ChildList getChildren() {
      return this.dataSet;
   }

   @Override
   public void setFontFlags(FontFlags rtl) {
   }

   @Override
   public void setOpacity(int op) {
      this.opacity = op;
   }

   @Override
   public int getSlot() {
      return this.slot;
   }

   @Override
   public void dispose(boolean flag) {
   }

   @Override
   public LinkView getDataLabel() {
      return this.dataLabel;
   }

   public Link getTarget() {
      return this.dataLabel;
   }

   public ChildList getData() {
      return this.dataSet;
   }

   public boolean hasContent() {
      return this.connector.hasContent();
   }

   public boolean isHidden() {
      return this.hidden;
   }

   @Override
   public StyleHost getSecondaryLayout() {
      return this.layoutB;
   }

   public DrawObject getHost() {
      return this.drawObject;
   }

   /**
    * Only the same instance is equal. Once identity holds, the parentSystem comparison is between
    * one object and itself and passes as well.
    */
   @Override
   public boolean equals(Object obj) {
      if(obj == null) {
         return false;
      } else {
         if(obj instanceof UiElement) {
            UiElement other = (UiElement)obj;
            if(this != obj) {
               return false;
            }

            if(this.parentSystem != other.parentSystem) {
               return false;
            }
         } else {
            return false;
         }

         return true;
      }
   }

   @Override
   public void setSlot(int slotIndex) {
      this.slot = slotIndex;
   }

   public int getRank() {
      return this.rank;
   }

   /**
    * Finalization only marks the element disposed, because recurse is false, so sub-objects are
    * not touched here.
    */
   @Override
   public void finalize() {
      this.disposeAll(false);
   }

   @Override
   public void setMarked(boolean val) {
      this.marked = val;
   }

   @Override
   public ChartLine getSizeC() {
      return this.sizeC;
   }

   public Emitter getOrCreatePrimary() {
      if(this.primaryEmitter == null) {
         this.primaryEmitter = new Emitter(this.drawObject, this);
      }

      return this.primaryEmitter;
   }

   @Override
   public void setDoubled(boolean val) {
      this.doubled = val;
   }

   /**
    * Index 2 gives the parent's hash plus 3. An element missing from parentSystem.items has index
    * -1 and gets the parent's hash itself. Moving the element within its parent changes the value.
    */
   @Override
   public int hashCode() {
      int index = this.indexInParent() + 1;
      return this.parentSystem.hashCode() + index;
   }

   @Override
   public StatsSink getPrimarySink() {
      if(this.primaryEmitter == null) {
         this.primaryEmitter = new Emitter(this.drawObject, this);
      }

      return this.primaryEmitter;
   }

   @Override
   public ConnectorView getConnector() {
      return this.connector;
   }

   /**
    * Also sets name, so getName, which goes through getText, returns this value capped at 255
    * characters.
    */
   @Override
   public void setText(String value) {
      this.text = value;
      this.name = value;
   }

   /**
    * Changes only the field. Defaults the constructor chose by opcode, such as offsetValue,
    * dataLabel, widthConstraint.mode or marked, are not reapplied for the new opcode.
    */
   @Override
   public void setOpcode(int newOpcode) {
      this.opcode = newOpcode;
   }

   /**
    * Both hiding and showing turn autoLayout off. Only the constructor in this class sets it to
    * true.
    */
   @Override
   public void setHidden(boolean flag) {
      this.hidden = flag;
      this.autoLayout = false;
   }

   @Override
   public void setLayerIndex(int layer) {
      this.layerIndex = layer;
   }

   /**
    * Clears useDefault, so from then on getEffectiveScale returns this value even for opcodes 36,
    * 47 and 48.
    */
   @Override
   public void setCustomSize(float v) {
      this.customSize = v;
      this.useDefault = false;
   }

   @Override
   public boolean isDoubled() {
      return this.doubled;
   }

   @Override
   public void setRatio(double v) {
      this.ratio = v;
   }

   @Override
   public ChartLine getSizeA() {
      return this.sizeA;
   }

   /**
    * Performs the full recursive release. The overload taking a boolean does nothing.
    */
   @Override
   public void dispose() {
      this.disposeAll(true);
   }

   @Override
   public DrawingContextView getWidthConstraint() {
      return this.widthConstraint;
   }

   @Override
   public void setPrimed(boolean flag) {
      this.primed = flag;
   }

   /**
    * Values outside -100 to 100 are ignored, so 150 leaves the old value in place.
    */
   @Override
   public void setOffsetValue(int v) {
      if(v >= -100 && v <= 100) {
         this.offsetValue = v;
      }

   }

   @Override
   public void setOffset(int off) {
      this.offset = off;
   }

   @Override
   public ChartFill getPainter() {
      return this.painter;
   }

   @Override
   public void setWeight(int w) {
      this.weight = w;
   }

   @Override
   public ChildListView getChildView() {
      return this.dataSet;
   }

   @Override
   public ChartLine getSizeF() {
      return this.sizeF;
   }

   @Override
   public GroupView getGroup() {
      return this.group;
   }

   @Override
   public void setRotationOffset(int off) {
      this.rotationOffset = off;
   }

   /**
    * Values outside 0 to 500 are ignored, leaving the current limit, 150 by default.
    */
   @Override
   public void setSizeLimit(int v) {
      if(v >= 0 && v <= 500) {
         this.sizeLimit = v;
      }

   }

   @Override
   public void setPinned(boolean flag) {
   }

   @Override
   public void setLevel(int idx) {
   }

   /**
    * Created on first use by getOrCreatePrimary or getPrimarySink, and the two share it.
    */
   public Emitter primaryEmitter = null;
   /**
    * Created on first use by getOrCreateSecondary or getSecondarySink, and each of them clears its
    * active flag.
    */
   public Emitter secondaryEmitter = null;
   public String text = null;
   public boolean primed;
   public boolean highlighted;
   public boolean locked;
   public boolean wrapped;
   /**
    * Selects the constructor's defaults and drives every opcode predicate, getOpcodeWidth and
    * getEffectiveScale.
    */
   public int opcode;
   public boolean hidden;
   public boolean autoLayout;
   public int rotation;
   public int rotationOffset;
   public int threshold;
   public int scale;
   public boolean labelFlag;
   public int maxLimit;
   public boolean formattedFlag;
   public int offset;
   public Style style;
   public boolean shadowed;
   public Point4 position;
   public float customSize;
   /**
    * True from construction until setCustomSize is called.
    */
   public boolean useDefault;
   public int weight;
   public double ratio;
   public int[] connectedIds;
   public int rank;
   public int opacity;
   public ChartDataLabel connector;
   public LayoutElement2 layoutA;
   public LayoutElement2 layoutB;
   public Property sizeA;
   public Property sizeB;
   public Property sizeC;
   public Property sizeD;
   public Property sizeE;
   public Property sizeF;
   public int layerIndex;
   public Painter painter;
   public DrawingContext widthConstraint;
   public ChildList dataSet;
   public Link dataLabel;
   public int offsetValue;
   public Group group;
   public boolean doubled;
   public int sizeLimit;
   public int slot;
   public boolean marked;
   public DrawObject drawObject;
   public WidgetGroup parentSystem;
   public boolean disposed;
   /** Index of this series in its widget group. */
   public int spanIndex;
   public int maxHeight;
   public boolean barrier;
   public boolean disabled;
   public boolean forced;
   /** The data points; the same list as dataSet. */
   public ChildList links;
   /** The package the element's chart was read from. */
   public PkWorkbook workbook;
   /** The element's text labels; the first is its root label (the axes read its text). */
   public final ArrayList<DataLabel> labelList = new ArrayList<>();
   public ChildList labels;
   /** The series line format. */
   public Property line;
   public Property lineStyle;
   public Property widthProperty;
   /** The area fill; the same as painter. */
   public Painter fill;
   /** The marker format, also read as the border and drawing context. */
   public DrawingContext marker;
   public DrawingContext border;
   public DrawingContext drawingContext;
   public Size2 size = new Size2(0.0f, 0.0f);
   public Point4 measuredSize;

   public Link extraItem;
   /** The series name as set (null when unnamed, where getText makes one up). */
   public String name;
   public final CurveItem.List curveItems = new CurveItem.List();
   /** The value cells of the series in a data table: its points, the same list as dataSet. */
   public ChildList cells;
   /** The series' trend lines. */
   public ArrayList<SeriesTrendline> trendlines = new ArrayList<>();
   /** The chart writer's per-series settings (bar shape, pie split, bubble and group options, lines shown). */
   public PointList points;
   public RenderedPoint extraPoint;
   public TrendlineList trendlineList;
   public SeriesMarker markerHost;
   public int barShape;
   public int splitType;
   public int parentLabelLayout;
   public boolean varyColors;
   public boolean upDownBars;
   public int[] subtotals;
   public boolean smooth;
   public int sizeRepresents;
   public boolean showNegativeBubbles;
   public boolean seriesLines;
   public boolean quartileExclusive;
   public boolean highLowLines;
   public int groupOverlap;
   public short groupGapWidth;
   public short gapDepth;
   public boolean dropLines;
   public boolean dataLabelRange;
   public boolean binned;
   public int binCount;
   public boolean showGroupLines;

   /**
    * Returns spanIndex, a stored field separate from the index that indexInParent computes.
    */
   public int getPosition() {
      return spanIndex;
   }

   /** Scatter (60 to 64) and bubble (12, 13) series plot x as values, so their category axis is continuous. */
   public boolean isContinuous() {
      return isInRange();
   }

   /** Line, radar and connected scatter series show a line in their legend key; plain scatter (60) only markers. */
   public boolean hasLineSymbol() {
      return isAlternateOpcode() && this.opcode != 60;
   }

   public int getChartType() {
      return opcode;
   }

   public String getName() {
      return getText();
   }

   public boolean hasMarkers() {
      return isMarkerOpcode();
   }

   /**
    * Stored inverted: setEnabled(false) sets disabled to true.
    */
   public void setEnabled(boolean enabled) {
      this.disabled = !enabled;
   }

   /**
    * Created on first call with this element as its owner and reused on every later call.
    */
   public PointList getPoints() {
      if (this.points == null) {
         this.points = new PointList(this);
      }
      return this.points;
   }

   /** The extra point of the pie-of-pie and bar-of-pie types (46, 49), made on first use. */
   public RenderedPoint getExtraPoint() {
      // Built from new Property, Painter, marker and Link objects on drawObject, so it shares no
      // format object with the series.
      if (this.extraPoint == null) {
         this.extraPoint = new RenderedPoint(0.0, new Property(this.drawObject), new Painter(this.drawObject),
                 new SeriesMarker(new Property(this.drawObject), new Painter(this.drawObject)), new Link(this.drawObject));
      }
      return this.extraPoint;
   }

   /**
    * Created on first call from drawObject and then reused.
    */
   public TrendlineList getTrendlines() {
      if (this.trendlineList == null) {
         this.trendlineList = new TrendlineList(this.drawObject);
      }
      return this.trendlineList;
   }

   /** The series' marker: its outline is the marker line (sizeC), its fill the series fill. */
   public SeriesMarker getMarker() {
      // Because the objects are shared, a change to the marker's fill is a change to painter, and
      // therefore to fill as well.
      if (this.markerHost == null) {
         this.markerHost = new SeriesMarker(this.sizeC, this.painter);
      }
      return this.markerHost;
   }

   public void setBarShape(int shape) {
      this.barShape = shape;
   }

   public void setSplitType(int type) {
      this.splitType = type;
   }

   public void setParentLabelLayout(int layout) {
      this.parentLabelLayout = layout;
   }

   public void setVaryColors(boolean vary) {
      this.varyColors = vary;
   }

   public void setUpDownBars(boolean show) {
      this.upDownBars = show;
   }

   public void setSubtotals(int[] indexes) {
      this.subtotals = indexes;
   }

   public void setSmooth(boolean smooth) {
      this.smooth = smooth;
   }

   public void setSizeRepresents(int what) {
      this.sizeRepresents = what;
   }

   public void setShowNegativeBubbles(boolean show) {
      this.showNegativeBubbles = show;
   }

   public void setSeriesLines(boolean show) {
      this.seriesLines = show;
   }

   public void setQuartileExclusive(boolean exclusive) {
      this.quartileExclusive = exclusive;
   }

   public void setHighLowLines(boolean show) {
      this.highLowLines = show;
   }

   public void setGroupOverlap(int overlap) {
      this.groupOverlap = overlap;
   }

   public void setGroupGapWidth(short width) {
      this.groupGapWidth = width;
   }

   public void setGapDepth(short depth) {
      this.gapDepth = depth;
   }

   public void setDropLines(boolean show) {
      this.dropLines = show;
   }

   public void setDataLabelRange(boolean fromRange) {
      this.dataLabelRange = fromRange;
   }

   public void setBinned(boolean binned) {
      this.binned = binned;
   }

   public void setBinCount(int count) {
      this.binCount = count;
   }

   public void setShowGroupLines(boolean show) {
      this.showGroupLines = show;
   }
}
