package unnamed;

public class TileLayoutInfo {
  public CellValue2 layout;
  public CellRange grid;
  public int area;


  public TileLayoutInfo(CellValue2 layout, CellRange grid) {
    this.layout = layout;
    this.grid = grid;
    int columns = grid.getColumnCount();
    // area is rows times columns, for example 3 by 4 gives 12, computed once here.
    this.area = this.grid.getRowCount() * columns;
  }

}
