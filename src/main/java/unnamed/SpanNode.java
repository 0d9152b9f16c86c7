/*
 * A node in a span hierarchy. getLastIndex gives start plus count minus one when there is no
 * parent node, so start 3 with count 2 gives 4; otherwise it gives the parent node's endIndex.
 */
package unnamed;

import java.util.ArrayList;

public class SpanNode {
  public int start;
  public CellHandle owner;
  public int position;
  public int count = 1;
  public CellRecord formatting;
  public DrawingEntry border;
  public MergedRange parentNode;
  public int lastIndex = -1;
  public ArrayList children;
  public SpanNode[] childNodes;

  public SpanNode() {
  }

  public int getLastIndex() {
    return this.parentNode == null ? this.start + this.count - 1 : this.parentNode.endIndex;
  }

}
