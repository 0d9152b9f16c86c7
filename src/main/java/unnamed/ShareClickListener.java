/*
 * On click, builds an ACTION_SEND intent for the dialog's file URI and shows a chooser.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.net.URLConnection;

/** The preview dialog's share button: offers the previewed file to other apps. */
public class ShareClickListener implements View.OnClickListener {
    public final PreviewDialog dialog;

    public ShareClickListener(PreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String type = URLConnection.guessContentTypeFromName(dialog.path);
        // guessContentTypeFromName returns null for unknown extensions; the wildcard type keeps
        // the intent sendable.
        intent.setType(type != null ? type : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, dialog.uri);
        // Lets the receiving app read the content URI without holding its own permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        dialog.startActivity(Intent.createChooser(intent, "Share File"));
    }
}
