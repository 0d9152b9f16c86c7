/*
 * Opens the file at the clicked list position by its MIME type, found from the file name's
 * extension. Images and videos open in preview activities with the path as an extra, and audio
 * opens a player dialog. Any other file is offered to other apps through a FileProvider content
 * URI and a chooser. Failures are reported with snackbars or stack traces instead of being passed
 * on.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.ImagePreviewActivity;
import com.ralmedex.converter.compress.activities.MyChildFilesActivity;
import com.ralmedex.converter.compress.activities.VideoPreviewActivity;
import com.ralmedex.converter.compress.adapter.FolderChildeFilesListAdapter;

import java.io.File;
import java.util.Objects;

public class FileOpenClickListener implements View.OnClickListener {
    public final FolderChildeFilesListAdapter adapter;
    public final int position;

    public FileOpenClickListener(FolderChildeFilesListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FolderChildeFilesListAdapter.OnFolderChildClickListener listener = this.adapter.listener;
        int index = this.position;

        // The adapter's listener must be an ItemClickListener, otherwise the cast fails.
        ItemClickListener handler = (ItemClickListener) listener;
        String name = new File(handler.activity.filePaths.get(index)).getName();
        // Takes the text after the last dot, so "a.b.pdf" gives "pdf"; a name without a dot has no
        // extension.
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : null;
        String url;
        Intent intent;
        File file;
        if (extension != null) {
            // An unknown extension maps to an empty type, which matches none of the checks below
            // and so falls to the generic viewer.
            url = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (url == null) {
                url = "";
            }
        } else {
            url = "";
        }

        try {
            // Substring checks match types such as "image/png". They are tried in the order image,
            // video, audio.
            if (url.contains("image")) {
                intent = new Intent(handler.activity, ImagePreviewActivity.class);
                intent.putExtra("path", handler.activity.filePaths.get(index));
                handler.activity.startActivity(intent);
                Logger4.afterActivityStart(handler.activity);
                return;
            }

            if (url.contains("video")) {
                intent = new Intent(handler.activity, VideoPreviewActivity.class);
                intent.putExtra("path", handler.activity.filePaths.get(index));
                handler.activity.startActivity(intent);
                Logger4.afterActivityStart(handler.activity);
                return;
            }

            if (url.contains("audio")) {
                MyChildFilesActivity.showPlayerDialog(handler.activity, handler.activity.filePaths.get(index));
                return;
            }

            file = new File(handler.activity.filePaths.get(index));
            intent = new Intent(Intent.ACTION_VIEW);
            // With NO_HISTORY, the viewer activity is not kept in the back stack once the user
            // leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        } catch (NullPointerException e) {
            // the tag and message are read but not logged
            String tag = handler.activity.logTag;
            e.getLocalizedMessage();
            e.printStackTrace();
            return;
        }

        try {
            // getUriForFile throws IllegalArgumentException when no provider with this authority
            // covers the file's path. The outer catch then shows the error snackbar.
            Uri uri = FileProvider.getUriForFile(handler.activity, "com.ralmedex.converter.provider", file);
            String message = "FileProvider  : " + uri;
            // The type sent is read from a string resource, not taken from the MIME type found
            // above.
            intent.setDataAndType(uri, handler.activity.getString(R.string.txt_type));
            // The chosen app can read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Activity activity = handler.activity;
            Intent chooser = Intent.createChooser(intent, handler.activity.getString(R.string.open_file));
            if (activity == null) {
                throw null;
            }
            try {
                activity.startActivity(chooser);
            } catch (ActivityNotFoundException notFound) {
                Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_no_pdf_app, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            try {
                String tag = handler.activity.logTag;
                ex.getLocalizedMessage();
                Snackbar.make((Objects.requireNonNull(handler.activity))
                        .findViewById(android.R.id.content), R.string.error_occurred, Snackbar.LENGTH_LONG).show();
            } catch (NullPointerException npe) {
                String tag = handler.activity.logTag;
                npe.getLocalizedMessage();
                npe.printStackTrace();
                return;
            }
        }

    }
}
