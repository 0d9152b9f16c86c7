/*
 * Handles a folder tap in the audio picker. It puts that folder's files in the static
 * ViewModeHolder.audioFiles, then starts MyChildPhotoActivity with extras for the folder title,
 * the media type, the picker's target format and its position.
 */
package unnamed;

import android.content.Intent;

import com.ralmedex.converter.compress.activities.AudioPickUpActivity;
import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;

/** Opens a tapped audio folder of the audio picker in MyChildPhotoActivity. */
public class AudioFolderSelectListener implements PhotoFolderAdapter.ItemClickListener {
    public final AudioPickUpActivity activity;

    public AudioFolderSelectListener(AudioPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // position must index displayedFolders, the list the adapter currently shows, and not the
        // full static folder list.
        StringListParcelable folder = activity.folderAdapter.displayedFolders.get(position);
        // MyChildPhotoActivity lists an audio folder from ViewModeHolder.audioFiles
        ViewModeHolder.audioFiles = folder.tags;
        Intent intent = new Intent(activity, MyChildPhotoActivity.class);
        intent.putExtra("folderName", folder.title);
        intent.putExtra("type", "audio");
        intent.putExtra("arg", 1);
        // The key is spelled "formate", and the receiving activity must read it under that same
        // spelling.
        intent.putExtra("formate", activity.targetType);
        intent.putExtra("position", activity.position);
        activity.startActivity(intent);
    }
}
