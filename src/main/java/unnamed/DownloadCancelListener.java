/*
 * Cancels the held DownloadManager's download with a fixed user-cancel reason whenever the dialog
 * reports a click, whatever the button.
 */
package unnamed;

import android.content.DialogInterface;

public final class DownloadCancelListener implements DialogInterface.OnClickListener {
    public final DownloadManager downloader;

    public DownloadCancelListener(DownloadManager manager) {
        this.downloader = manager;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.downloader.cancel("User canceled the download.");
    }
}
