/*
 * Stores the legend state a chart sets through OutlineRef. getEntry creates entries on demand in a
 * map keyed by index, so asking for the same index twice returns the same Entry. release clears
 * the entries, drops the owner and marks the outline released. The box is created once in the
 * constructor.
 */
package unnamed;

import java.util.HashMap;

/** The legend frame of a chart: its box, docking position, overlap, direction and entry texts; released with the chart. */
public class Outline implements OutlineRef {
    public DrawObject owner;
    public boolean released;
    public LayoutElement2 box;
    /**
     * The default of 4 docks the legend on the right, using the codes listed in OutlineRef.
     */
    public int position = 4;
    public boolean overlay;
    public boolean vertical = true;
    public final HashMap<Integer, Entry> entries = new HashMap<>();

    /** The text of one legend entry: its font, colour and layout flags, or cancelled when the entry is deleted. */
    public static class Entry implements Request2 {
        public Font2 font;
        public Color2 color = new Color2();
        public final ExclusiveFlags options = new ExclusiveFlags();
        public boolean cancelled;

        public void setSize(Font2 font) {
            this.font = font;
        }

        public void setTarget(Color2 color) {
            this.color = color;
        }

        public ExclusiveFlags getOptions() {
            return options;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        /**
         * Only the font is dropped; the colour, flags and cancelled state stay.
         */
        public void onDetach() {
            font = null;
        }
    }

    public Outline(DrawObject owner) {
        this.owner = owner;
        this.box = new LayoutElement2(owner, this, 2);
    }

    public StyleHost getBox() {
        return box;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public Request2 getEntry(int index) {
        // computeIfAbsent stores the new Entry, so later calls for that index return it.
        return entries.computeIfAbsent(index, i -> new Entry());
    }

    public void release() {
        entries.clear();
        owner = null;
        released = true;
    }
}
