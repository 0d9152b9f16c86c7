/*
 * Collects the lists and the map that the export writers fill and read. The collections carry no
 * type arguments, so readers must cast the elements they take out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the writers of one workbook export share: the workbook, its sheets (SheetInfo), the
 * relationships (RelationshipTarget), the chart series, and the texts of cells keyed
 * "sheetId#index#row" (ViewState looks its key up there).
 */
public class ExportContext {
    public Workbook workbook;
    public ArrayList sheets = new ArrayList();
    public ArrayList relationships = new ArrayList();
    public ArrayList chartSeries = new ArrayList();
    public HashMap entries = new HashMap();
}
