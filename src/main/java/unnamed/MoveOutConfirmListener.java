/*
 * Runs when the move-out dialog is confirmed. It reads the media type, the selection and the paths
 * from the activity, and copies each selected file out through the activity. It then clears both
 * selections and reloads the list. All of the state belongs to the activity; the listener keeps
 * only the reference.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Environment;

import com.ralmedex.converter.compress.activities.LockMediaActivity;

import java.io.File;

/**
 * Moves the selected vault files back out, without their hiding dot, into the public folder of
 * their kind (Pictures, Movies, Music or Documents); copyFile has the media scanner index them.
 * Then lists the vault again.
 */
public class MoveOutConfirmListener implements DialogInterface.OnClickListener {
    public final LockMediaActivity activity;

    public MoveOutConfirmListener(LockMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any media type other than Photo, Video or Audio goes to Documents.
        String type = activity.mediaType.equals("Photo") ? Environment.DIRECTORY_PICTURES
                : activity.mediaType.equals("Video") ? Environment.DIRECTORY_MOVIES
                : activity.mediaType.equals("Audio") ? Environment.DIRECTORY_MUSIC
                : Environment.DIRECTORY_DOCUMENTS;
        File target = Environment.getExternalStoragePublicDirectory(type);
        // Creates the public folder if it is missing and leaves an existing one as it is.
        target.mkdirs();
        // Each selected position indexes filePaths, so the selection must still match the list as
        // it was shown.
        for (int position : activity.selectedPositions) {
            File hidden = new File(activity.filePaths.get(position));
            // Only one leading dot is removed: .clip.mp4 becomes clip.mp4, and ..x becomes .x.
            String name = hidden.getName().startsWith(".") ? hidden.getName().substring(1) : hidden.getName();
            activity.copyFile(hidden, new File(target, name));
        }
        // Both the activity's and the adapter's selections are cleared, so they agree before
        // loadMediaList rebuilds the list.
        activity.selectedPositions.clear();
        activity.adapter.selectedPositions.clear();
        activity.loadMediaList();
    }
}
