/*
 * Keeps a Metafile's object table and a stack of saved drawing states. For an existing metafile
 * the table gets one empty slot per object in the header; a new one is filled with stock brushes,
 * pens, fonts, a palette and device objects. save and restore must be called in pairs.
 */
package unnamed;

import java.util.Stack;

public class DrawingStateManager {
  public Point3 settings;
  public Metafile source;
  public GraphicsState currentState;
  public Rect3 graphicsState;
  public ObjectTable commands;
  public Stack savedStates;

  public DrawingStateManager(Metafile metafile) {
    this.source = metafile;
    this.currentState = new GraphicsState(this);
    this.graphicsState = ByteUtil2.defaultRect();
    this.savedStates = new Stack();
    if (!this.source.isNew()) {
      // Reserve one empty slot per object declared in the header.
      this.commands = new ObjectTable(false);
      long index = 0;
      while (true) {
        long unsignedIndex = 4294967295L & index;
        Metafile current = this.source;
        if (unsignedIndex >= (current.isNew() ? 0 : current.header.objectCount)) {
          return;
        }
        // One null is added per object until header.objectCount is reached, so a zero count leaves
        // the table empty.
        this.commands.add(null);
        index++;
      }
    } else {
      // Stock objects: brushes, pens, fonts, palette and device context objects.
      this.commands = new ObjectTable(true);
      addBrush(Color2.white());
      addBrush(Color2.fromRgb(192, 192, 192));
      addBrush(Color2.fromRgb(128, 128, 128));
      addBrush(Color2.fromRgb(64, 64, 64));
      addBrush(Color2.black());
      addBrush(new Color2());
      addBorder(Color2.white());
      addBorder(Color2.black());
      addBorder(new Color2());
      addBorder(new Color2());
      addFont("MS Sans Serif");
      addFont("Courier");
      addFont("MS Sans Serif");
      addFont("Tahoma");
      addFont("MS Sans Serif");
      this.commands.add(new PaletteObject());
      addFont("MS Sans Serif");
      addFont("MS Sans Serif");
      ObjectTable table = this.commands;
      DeviceObject deviceObject = new DeviceObject();
      table.add(deviceObject);
      ObjectTable table2 = this.commands;
      DeviceObject deviceObject2 = new DeviceObject();
      table2.add(deviceObject2);
    }
  }

  public final void addBrush(Color2 color) {
    BrushObject brush = new BrushObject();
    // A color flagged isNone yields a brush with style 1 and no color set.
    if (color.isNone) {
      brush.style = 1;
    } else {
      brush.color = color;
    }
    this.commands.add(brush);
  }

  public final void addFont(String str) {
    FontObject font = new FontObject();
    font.faceName = str;
    this.commands.add(font);
  }

  public final void addBorder(Color2 color) {
    PenObject pen = new PenObject();
    if (color.isNone) {
      pen.style = 5;
      pen.updateStroke();
    } else {
      pen.color = color;
    }
    this.commands.add(pen);
  }

  public void save() {
    // The pushed rectangle and state stay as they are, while the live fields are replaced by a new
    // Rect3 with the same bounds and by currentState.copy().
    this.savedStates.push(this.graphicsState);
    Rect3 current = this.graphicsState;
    this.graphicsState = new Rect3(current.x, current.y, current.width, current.height);
    this.savedStates.push(this.currentState);
    this.currentState = this.currentState.copy();
  }

  public void restore() {
    // Pops in the reverse of save's push order; calling restore without a matching save throws
    // EmptyStackException from Stack.pop.
    this.currentState = (GraphicsState) this.savedStates.pop();
    this.graphicsState = (Rect3) this.savedStates.pop();
  }
}
