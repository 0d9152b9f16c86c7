/*
 * Turns a loaded list of media paths into audio folder entries for AudioPickUpActivity and then
 * wires up the folder list, the grid button and the search box. Parent folders are collected
 * first. Each folder then gets the paths lying directly inside it whose upper-cased extension is
 * in the activity's audioFormats, and folders left with none are dropped. The result replaces the
 * contents of the static AudioPickUpActivity.folders list before the adapter is built on it. The
 * refresh indicator is switched off last.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.AudioPickUpActivity;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;

import java.io.File;
import java.util.ArrayList;

public class AudioFolderCallback extends FolderLoadCallback {
    public final AudioPickUpActivity activity;

    public AudioFolderCallback(AudioPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Object result) {
        final TimedItemList imgqRslt = (TimedItemList) result;

        final AudioPickUpActivity activity = this.activity;
        ArrayList<String> tagList = MathStringHelpers.setRefreshingAndCreateList(activity.swipRefresh, true);
        for (int x = 0; x < imgqRslt.items.size(); x++) {
            File file = new File(imgqRslt.items.get(x).path);
            String parentFolder = file.getParent();
            // A folder is skipped if its path contains a dot anywhere or contains /system/media.
            // The contains check on tagList keeps each folder only once.
            if (!tagList.contains(parentFolder) && !parentFolder.contains(".") && !parentFolder.contains("/system/media")) {
                tagList.add(parentFolder);
            }
        }

        ArrayList<StringListParcelable> tempList = new ArrayList<>();
        for (int x = 0; x < tagList.size(); x++) {
            StringListParcelable sq = new StringListParcelable();
            // The title is derived from the folder path around its last "/", with the whole path
            // passed as the final argument.
            sq.title = MathStringHelpers.substringAfterLast(tagList.get(x), "/", 1, tagList.get(x));
            ArrayList<String> tempTagList = new ArrayList<>();
            for (int y = 0; y < imgqRslt.items.size(); y++) {
                // Only files whose parent folder is exactly this folder count toward it. The
                // extension (after the name's last dot) is upper-cased before it is looked up in
                // audioFormats.
                String name = new File(imgqRslt.items.get(y).path).getName();
                if (tagList.get(x).equals(new File(imgqRslt.items.get(y).path).getParent()) && name.contains(".") && activity.audioFormats.contains(name.substring(name.lastIndexOf('.') + 1).toUpperCase()))
                    tempTagList.add(imgqRslt.items.get(y).path);
            }
            sq.tags = tempTagList;
            // Folders with no matching audio file get no entry, so a folder of only non-audio
            // files never appears.
            if (sq.tags.size() != 0) tempList.add(sq);
        }

        // Clearing and refilling keeps the same static list instance, and that list is then handed
        // to the new adapter.
        AudioPickUpActivity.folders.clear();
        AudioPickUpActivity.folders.addAll(tempList);
        activity.folderAdapter = new PhotoFolderAdapter(activity, AudioPickUpActivity.folders, new AudioFolderSelectListener(activity), "audio");
        activity.imgFolderRecycler.setAdapter(activity.folderAdapter);

        activity.imgGrid.setOnClickListener(new AudioGridClickListener(activity));

        activity.edtSearch.addTextChangedListener(new AudioPickUpSearchWatcher(activity));

        // The empty-state text shows only when no folder survived the filters.
        if (AudioPickUpActivity.folders.size() == 0)
            activity.txtNoItem.setVisibility(View.VISIBLE);
        else
            activity.txtNoItem.setVisibility(View.GONE);

        activity.swipRefresh.setRefreshing(false);
    }

}
