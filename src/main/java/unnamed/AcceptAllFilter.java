/*
 * Accepts every path, so filtering with it keeps all entries; the adapter given to the constructor
 * is neither stored nor used.
 */
package unnamed;

import com.ralmedex.converter.compress.adapter.AllFolderFilesListAdapter;

import java.io.File;
import java.io.FileFilter;

public class AcceptAllFilter implements FileFilter {

    public AcceptAllFilter(AllFolderFilesListAdapter adapter) {}

    @Override
    public boolean accept(File pathname) {
        return true;
    }

}
