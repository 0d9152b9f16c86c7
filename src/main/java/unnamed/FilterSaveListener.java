/*
 * When a filtered bitmap arrives, shows it in the editor's source image, hides the editor's filter
 * view and passes the bitmap on to the wrapped callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class FilterSaveListener implements BitmapCallback {
    public final PhotoEditorView editorView;
    public final BitmapCallback listener;

    public FilterSaveListener(PhotoEditorView editorView, BitmapCallback listener) {
        this.editorView = editorView;
        this.listener = listener;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        String message = "saveFilter: " + bitmap;
        this.editorView.getSource().setImageBitmap(bitmap);
        // 3: the id the editor view gives its filter view
        this.editorView.findViewById(3).setVisibility(View.GONE);
        // The wrapped callback is called only after both view updates are done.
        listener.onBitmap(bitmap);
    }
}
