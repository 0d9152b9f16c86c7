/*
 * Handles a tap on an audio folder in the folder list. It publishes that folder's tags through a
 * static field, then opens MyChildPhotoActivity with the folder title and type "audio".
 */
package unnamed;

import android.content.Intent;

import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;
import com.ralmedex.converter.compress.fragments.AudioFragment;

public class AudioFolderClickListener implements PhotoFolderAdapter.ItemClickListener {
    public final AudioFragment fragment;

    public AudioFolderClickListener(AudioFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int i) {

        Intent intent = new Intent(fragment.getActivity(), MyChildPhotoActivity.class);
        // The file list travels through shared static state instead of the intent extras, so
        // whatever was set last is what remains there; index i must be valid for
        // AudioFragment.folders.
        ViewModeHolder.audioFiles = AudioFragment.folders.get(i).tags;
        String tag = AudioFragment.TAG;
        ViewModeHolder.audioFiles.size();
        intent.putExtra("folderName", AudioFragment.folders.get(i).title);
        intent.putExtra("type", "audio");
        fragment.startActivity(intent);
        Logger4.logNavigation(fragment.getActivity());

    }
}
