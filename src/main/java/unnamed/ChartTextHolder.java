/*
 * A chart element that keeps the document's model from construction, reports its parent's position
 * index as its own, and is always enabled.
 */
package unnamed;

public class ChartTextHolder extends ChartElement implements IndexedChartElement {
  public ChartBase chartModel;

  public ChartTextHolder(ChartDocument document, ChartElementInfo info) {
    super(document, info);
    this.chartModel = document.model;
  }

  @Override
  public int getIndex() {
    return this.parent.position.index;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
