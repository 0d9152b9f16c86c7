/*
 * Subclasses fix the FileType and implement onResult. The query URI, projection and selection come
 * from that type, and onLoadFinished turns the cursor, or a file walk when there is none, into
 * EmptyResult items with path and name. groupByFolder then turns such a list into per-folder path
 * lists.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.loader.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the files of one FileType from the media store, as a TimedItemList of paths and names.
 * Where no media store answers (the query gives no cursor), external storage is walked instead.
 */
public abstract class MediaQueryCallback extends CursorLoaderCallbacks {
    public static final Uri FILES = MediaStore.Files.getContentUri("external");

    public final FileType type;

    public MediaQueryCallback(FileType type) {
        this.type = type;
    }

    @Override
    public String[] getProjection() {
        // DATA is the path column and DISPLAY_NAME the shown name; onLoadFinished looks both up by
        // name, so their order here does not matter.
        return new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
    }

    @Override
    public Uri getUri() {
        return FILES;
    }

    @Override
    public String[] getSelectionArgs() {
        return type.selectionArgs();
    }

    @Override
    public String getSelection() {
        return type.selection();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty cursor (moveToFirst false) leaves the list empty, and onResult is still called.
        List<EmptyResult> items = new ArrayList<>();
        if (cursor == null) {
            scan(Environment.getExternalStorageDirectory(), items);
        } else if (cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing from
            // the cursor.
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
            do {
                EmptyResult item = new EmptyResult();
                item.path = cursor.getString(pathColumn);
                item.name = cursor.getString(nameColumn);
                // Rows without a path are dropped, since groupByFolder builds a File from each
                // path.
                if (item.path != null) items.add(item);
            } while (cursor.moveToNext());
        }
        // The list is stamped with the current time when delivered.
        onResult(new TimedItemList(System.currentTimeMillis(), items));
    }

    public abstract void onResult(TimedItemList result);

    public void scan(File dir, List<EmptyResult> items) {
        // listFiles gives null for an unreadable folder or a non-folder; that one is skipped and
        // the walk goes on with its siblings.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are walked depth first, so a subfolder's files come before those of
                // later siblings.
                scan(file, items);
            } else if (type.matches(file.getName())) {
                EmptyResult item = new EmptyResult();
                item.path = file.getAbsolutePath();
                item.name = file.getName();
                items.add(item);
            }
        }
    }

    /**
     * Groups the loaded files by parent folder, titled by the folder's name. Folders whose path has
     * a dot or lies under /system/media are left out; with extensions given, only files whose
     * upper-cased extension is among them are kept, and folders left empty are dropped.
     */
    public static ArrayList<StringListParcelable> groupByFolder(TimedItemList result, List<String> extensions) {
        ArrayList<StringListParcelable> folders = new ArrayList<>();
        // parents holds each folder's full path at the same index as its entry in folders, so
        // folders come out in order of first appearance.
        ArrayList<String> parents = new ArrayList<>();
        for (EmptyResult item : result.items) {
            String parent = new File(item.path).getParent();
            // Any dot in the parent path skips it, e.g. /sdcard/.thumbs or /sdcard/com.app/pics.
            if (parent == null || parent.contains(".") || parent.contains("/system/media")) continue;
            if (extensions != null
                    && !extensions.contains(item.path.substring(item.path.lastIndexOf('.') + 1).toUpperCase())) continue;
            // indexOf is a linear search, so n files over m folders cost about n times m
            // comparisons.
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
