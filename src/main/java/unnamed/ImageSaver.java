/*
 * Writes the editor's current view to a file on a background AsyncTask once the bitmap callback
 * fires. onPreExecute strips edit borders and close buttons from each child view and turns off the
 * drawing cache. doInBackground renders the view's drawing cache into the file with the chosen
 * format and quality, optionally flattened on white. onPostExecute runs on the main thread, swaps
 * the saved file into the editor's path list, reloads the image and shows a toast for success or
 * failure.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.ImageEditor;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver implements BitmapCallback {
	public final EditorController editor;
	public final String filePath;
	public final EditorController.EditorListener callback;
	public final SaveOptions saveOptions;

    public ImageSaver(
            EditorController editor, String filePath, SaveOptions saveOptions, EditorController.EditorListener callback) {
		this.editor = editor;
		this.filePath = filePath;
		this.saveOptions = saveOptions;
		this.callback = callback;
	}

	@Override
	public void onBitmap(Bitmap bitmap) {
		new AsyncTask() {
			@Override
			@SuppressLint("MissingPermission")
            public Object doInBackground(Object[] objArr) {
				String[] strings = (String[]) objArr;
				File imageFile = new File(filePath);
				Exception imageSaveException = null;
				try {
					// Opening without append truncates any existing file at filePath; if
					// editorView is null, the file is left empty.
					FileOutputStream filename = new FileOutputStream(imageFile, false);
					if (editor.editorView != null) {
						editor.editorView.setDrawingCacheEnabled(true);
						Bitmap tempBmp;
						if (saveOptions.flatten) {
							tempBmp = PreferenceHelper.flattenOnWhite(editor.editorView.getDrawingCache());
						} else {
							tempBmp = editor.editorView.getDrawingCache();
						}

						tempBmp.compress(saveOptions.format, saveOptions.quality, filename);
					}
					filename.flush();
					filename.close();
				} catch (Exception e) {
					imageSaveException = e;
					e.printStackTrace();
				}

				return imageSaveException;
			}

			@Override
			public void onPostExecute(Object obj) {
				super.onPostExecute(obj);
				if (((Exception) obj) == null) {
					if (saveOptions.resetAfterSave) {
						editor.reset();
					}

					// callback must be an EditorSaveListener, or this cast throws.
					EditorSaveListener saveListener = (EditorSaveListener)callback;
					// The saved path replaces the entry at currentIndex, so the list keeps its
					// length, and the source view is then reloaded from that path.
					saveListener.imageEditor.imagePaths.remove(saveListener.imageEditor.currentIndex);
					saveListener.imageEditor.imagePaths.add(saveListener.imageEditor.currentIndex, filePath);
					saveListener.imageEditor.photoEditorView.getSource().setImageBitmap(
							BitmapFactory.decodeFile(saveListener.imageEditor.imagePaths.get(saveListener.imageEditor.currentIndex)));

					Toast.makeText(saveListener.imageEditor.getApplicationContext(), R.string.filter_saved, Toast.LENGTH_SHORT).show();

					return;
				}
				// The failure path also casts callback to EditorSaveListener to reach the editor's
				// context.
				Toast.makeText(((EditorSaveListener) callback).imageEditor.getApplicationContext(), R.string.filter_not_saved, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				// Removing each child's border background and hiding its close icon keeps these
				// editing controls out of the captured image.
				for (int i = 0; i < editor.editorView.getChildCount(); i++) {
					View childAt = editor.editorView.getChildAt(i);
					FrameLayout frmBorder = (FrameLayout) childAt.findViewById(R.id.frmBorder);
					if (frmBorder != null) {
						frmBorder.setBackgroundResource(0);
					}
					ImageView imgPhotoEditorClose =
							(ImageView) childAt.findViewById(R.id.imgPhotoEditorClose);
					if (imgPhotoEditorClose != null) {
						imgPhotoEditorClose.setVisibility(View.GONE);
					}
				}
				// Turning the cache off here drops any earlier cache, so the enable in
				// doInBackground builds it from the cleaned-up view.
				editor.editorView.setDrawingCacheEnabled(false);
			}
		}.execute(new String[0]);
	}
}
