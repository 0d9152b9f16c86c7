/*
 * Gives access to the active sheet and the list of sheets.
 */
package unnamed;

import java.util.List;

public interface SheetContainer extends ArrayType2 {
   Sheet getActiveSheet();

   List<Sheet> getSheets();
}
