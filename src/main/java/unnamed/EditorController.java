/*
 * Pairs a photo editor with its view so that whatever was added on the photo can be cleared in one
 * call.
 */
package unnamed;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/** A photo editor and the view it edits in; reset clears what was added on the photo. */
public class EditorController {
    public final PhotoEditor editor;
    public final PhotoEditorView editorView;

    public EditorController(PhotoEditor editor, PhotoEditorView editorView) {
        this.editor = editor;
        this.editorView = editorView;
    }

    public void reset() {
        // Removes the views the editor added on the photo. The photo itself is left in place.
        editor.clearAllViews();
    }

    /** Told when a save of the editor's image ends. */
    public interface EditorListener {
    }
}
