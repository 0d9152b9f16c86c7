/*
 * Click handler holding an activity and a path string; each tap builds a File from the path and
 * passes it to PdfPages.view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.io.File;

/** Opens the PDF at path in a viewer app when its button is tapped. */
public class ViewPdfClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String path;

    public ViewPdfClickListener(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        // A new File object is made from the stored string on every tap.
        PdfPages.view(activity, new File(path));
    }
}
