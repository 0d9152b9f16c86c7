/*
 * Pairs a FormulaCellValue with a CellRange and caches the range's cell count in area.
 */
package unnamed;

public class TileLayoutInfo {
  public FormulaCellValue layout;
  public CellRange grid;
  public int area;


  public TileLayoutInfo(FormulaCellValue layout, CellRange grid) {
    this.layout = layout;
    this.grid = grid;
    int columns = grid.getColumnCount();
    // Rows times columns; for example, 3 by 4 gives 12.
    this.area = this.grid.getRowCount() * columns;
  }

}
