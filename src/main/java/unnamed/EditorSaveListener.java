/*
 * Keeps a reference to the image editor screen for its save callbacks.
 */
package unnamed;

import com.ralmedex.converter.compress.activities.ImageEditor;

/** The save listener of the image editor screen: a saved image replaces the current one there. */
public class EditorSaveListener implements EditorController.EditorListener {
    public final ImageEditor imageEditor;

    public EditorSaveListener(ImageEditor imageEditor) {
        this.imageEditor = imageEditor;
    }
}
