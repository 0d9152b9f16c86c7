package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One media-store query (images, videos, audio or files of a FileType) whose rows are handed on
 * as a TimedItemList of paths and names.
 */
public abstract class MediaQueryCallback extends CursorLoaderCallbacks {
    public static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public static final Uri FILES = MediaStore.Files.getContentUri("external");

    public final Uri uri;
    public final String selection;
    public final String[] selectionArgs;

    public MediaQueryCallback(Uri uri) {
        this(uri, null, null);
    }

    public MediaQueryCallback(FileType type) {
        this(FILES, type.selection(), type.selectionArgs());
    }

    public MediaQueryCallback(Uri uri, String selection, String[] selectionArgs) {
        this.uri = uri;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public String[] getProjection() {
        return new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    @Override
    public String getSelection() {
        return selection;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        List<EmptyResult> items = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
            do {
                EmptyResult item = new EmptyResult();
                item.path = cursor.getString(pathColumn);
                item.name = cursor.getString(nameColumn);
                if (item.path != null) items.add(item);
            } while (cursor.moveToNext());
        }
        onResult(new TimedItemList(System.currentTimeMillis(), items));
    }

    public abstract void onResult(TimedItemList result);

    /**
     * Groups the loaded files by parent folder, titled by the folder's name. Folders whose path has
     * a dot or lies under /system/media are left out; with extensions given, only files whose
     * upper-cased extension is among them are kept, and folders left empty are dropped.
     */
    public static ArrayList<StringListParcelable> groupByFolder(TimedItemList result, List<String> extensions) {
        ArrayList<StringListParcelable> folders = new ArrayList<>();
        ArrayList<String> parents = new ArrayList<>();
        for (EmptyResult item : result.items) {
            String parent = new File(item.path).getParent();
            if (parent == null || parent.contains(".") || parent.contains("/system/media")) continue;
            if (extensions != null
                    && !extensions.contains(item.path.substring(item.path.lastIndexOf('.') + 1).toUpperCase())) continue;
            int index = parents.indexOf(parent);
            if (index < 0) {
                StringListParcelable folder = new StringListParcelable();
                folder.title = new File(parent).getName();
                folder.tags = new ArrayList<>();
                parents.add(parent);
                folders.add(folder);
                index = parents.size() - 1;
            }
            folders.get(index).tags.add(item.path);
        }
        return folders;
    }
}
