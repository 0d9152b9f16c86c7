/*
 * Forwards a dialog list choice to the adapter, pairing the chosen item index with the adapter
 * position and file captured at construction.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.adapter.ViewFilesAdapter;

public final class FileItemClickListener
    implements MaterialDialog.ItemCallback
{
    public final ViewFilesAdapter adapter;
    public final int position;
    public final FileWithFlag file;
  
    @Override
    public final void onItemSelected(MaterialDialog dialog, View view, int which, CharSequence text)
    {
        // The picked item index comes first; the wrapper's file field is passed, not the wrapper
        // itself.
        this.adapter.onFileClicked(which, this.position, this.file.file);
    }
    
    public FileItemClickListener(ViewFilesAdapter adapter, int position, FileWithFlag file)
    {
        this.adapter = adapter;
        this.position = position;
        this.file = file;
    }
}
