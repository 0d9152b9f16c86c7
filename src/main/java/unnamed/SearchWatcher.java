/*
 * Filters the photo folder list as the user types. Each text change builds a new FolderFilter on
 * the activity's current folder adapter and filters with the full text. The before and after
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralmedex.converter.compress.activities.ImagePickUpActivity;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;

public class SearchWatcher implements TextWatcher
{
    public final ImagePickUpActivity activity;

    public SearchWatcher(ImagePickUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The adapter is read again on every change, so a replaced adapter takes effect at once.
        PhotoFolderAdapter photoFolderAdapter = activity.folderAdapter;
        photoFolderAdapter.new FolderFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
