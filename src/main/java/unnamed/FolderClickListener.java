package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.ralmedex.converter.compress.activities.MyChildDocumentActivity;
import com.ralmedex.converter.compress.adapter.DocumentFolderAdapter;
import com.ralmedex.converter.compress.fragments.FilesFragment;

/**
 * Opens the folder at position in MyChildDocumentActivity. position indexes the static
 * FilesFragment.folderList, so it must be within that list's range.
 */
public class FolderClickListener implements DocumentFolderAdapter.OnFolderClickListener {
    public final FilesFragment filesFragment;

    public FolderClickListener(FilesFragment filesFragment) {
        this.filesFragment = filesFragment;
    }

    @Override
    public void onFolderClick(int position) {
        Intent intent = new Intent(filesFragment.getActivity(), MyChildDocumentActivity.class);
        Bundle bundle = new Bundle();
        // The items go in as one Serializable inside a nested bundle stored under "BUNDLE".
        bundle.putSerializable("ARRAYLIST", FilesFragment.folderList.get(position).tags);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("folderName", FilesFragment.folderList.get(position).title);
        intent.putExtra("type", "image");
        filesFragment.startActivity(intent);
        Logger4.logFolderOpen(filesFragment.getActivity());
    }
}
