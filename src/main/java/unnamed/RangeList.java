/*
 * List of PaneSelection entries for a sheet. setRange parses a range string and stores the
 * resulting bounds under the pane type returned by getType, which reads the owner's active pane.
 */
package unnamed;

import java.util.ArrayList;

public class RangeList extends ArrayList {
  public WorkbookSheet owner;

  public byte getType() {
    // The active pane of the owner's panes, or 3 when it has none.
    return owner.pane != null ? owner.pane.activePane : 3;
  }

  public void setRange(String value) {

    // The one-element arrays serve as out-parameters that parseRange fills with the start index
    // and the length.
    int[] index = new int[1];
    index[0] = 0;
    int[] length = new int[1];
    length[0] = 0;

    CellFormatter.parseRange(value, index, length);

    int _index = index[0];
    int _length = length[0];

    // Masking with 255 makes the byte compare as an unsigned value, matching the mask applied to
    // each element's type below.
    int typeByte = getType() & 255;

    int size = size();

    if (size == 0) {
      var curr = new PaneSelection(typeByte);
      curr.setBounds(_index, _length);

    this.add(curr);

    } else {

      var i = 0;
      for (; i < size(); i ++) {
        PaneSelection element = (PaneSelection) get(i);
        if ((element.type & 255) == typeByte) { // as unsigned
          break;
        }
      }

      // If no entry has this pane type, a non-empty list is left unchanged; only an empty list
      // gets a new entry added.
      if (i < size()) {

        var t = new PaneSelection(typeByte);
        t.setBounds(_index, _length);

        this.set(i, t);
      }
    }
  }

  public RangeList(WorkbookSheet owner) {
    this.owner = owner;
  }
}
