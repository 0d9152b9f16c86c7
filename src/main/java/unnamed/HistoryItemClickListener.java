/*
 * One class fills two roles. Built with the fragment, it serves as the adapter's listener; built
 * with an adapter and position, it is a row's click handler. Only the second form can handle
 * clicks, since onClick reads adapter and position. A click turns the stored file path into a
 * content URI and asks the system for a viewing app.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralmedex.converter.compress.adapter.HistoryFileAdapter;
import com.ralmedex.converter.compress.fragments.HistoryFileFragment;

import java.io.File;

/**
 * The history list's listener: given to the adapter by the fragment, and set on each row, where a
 * tap opens the file in a viewer app through the FileProvider.
 */
public class HistoryItemClickListener implements HistoryFileAdapter.HistoryListener, View.OnClickListener {
    public HistoryFileFragment fragment;
    public HistoryFileAdapter adapter;
    public int position;

    public HistoryItemClickListener(HistoryFileFragment fragment) {
        this.fragment = fragment;
    }

    public HistoryItemClickListener(HistoryFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // The row's path is looked up at click time, so it follows the adapter's current items
        // list.
        File file = new File(adapter.items.get(position));
        Uri uri = FileProvider.getUriForFile(context, "com.ralmedex.converter.provider", file);
        String name = file.getName();
        // The extension is taken after the last dot; a name without a dot uses the whole name,
        // since -1 + 1 = 0.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The viewer needs this flag to read the content URI, since the file is shared through the
        // provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app able to open the file, a short message is shown instead of a crash.
            Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
        }
    }
}
