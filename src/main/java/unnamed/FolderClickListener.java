/*
 * Turns a tap on a folder row into an Intent carrying the folder's tag list, its title and the
 * caller's settings, then starts a child activity. Each constructor sets one of the three fields:
 * onFolderClick serves the document picker or the fragment, and onItemClick needs the image
 * picker.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.ralmedex.converter.compress.activities.DocumentPickUpActivity;
import com.ralmedex.converter.compress.activities.ImagePickUpActivity;
import com.ralmedex.converter.compress.activities.MyChildDocumentActivity;
import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;
import com.ralmedex.converter.compress.adapter.DocumentFolderAdapter;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;
import com.ralmedex.converter.compress.fragments.FilesFragment;

/**
 * Opens the folder at position in MyChildDocumentActivity. position indexes the static
 * FilesFragment.folderList, so it must be within that list's range. Built with a picker, it opens
 * that picker's folder for choosing a file: a document folder in MyChildDocumentActivity, an image
 * folder in MyChildPhotoActivity.
 */
public class FolderClickListener implements DocumentFolderAdapter.OnFolderClickListener, PhotoFolderAdapter.ItemClickListener {
    /**
     * Only the field set by the chosen constructor is non-null; onFolderClick branches on
     * documentPicker and otherwise uses filesFragment.
     */
    public FilesFragment filesFragment;
    public DocumentPickUpActivity documentPicker;
    public ImagePickUpActivity imagePicker;

    public FolderClickListener(FilesFragment filesFragment) {
        this.filesFragment = filesFragment;
    }

    public FolderClickListener(DocumentPickUpActivity documentPicker) {
        this.documentPicker = documentPicker;
    }

    public FolderClickListener(ImagePickUpActivity imagePicker) {
        this.imagePicker = imagePicker;
    }

    @Override
    public void onFolderClick(int position) {
        // Picker path: position indexes the picker adapter's displayedFolders, and the extras add
        // the picker's document type, target extension and selected position, with arg fixed at 1.
        if (documentPicker != null) {
            StringListParcelable folder = documentPicker.folderAdapter.displayedFolders.get(position);
            Intent intent = new Intent(documentPicker, MyChildDocumentActivity.class);
            Bundle bundle = new Bundle();
            // The tags go into a nested Bundle under ARRAYLIST, and that Bundle is stored under
            // BUNDLE, so a receiver must unwrap both keys.
            bundle.putSerializable("ARRAYLIST", folder.tags);
            intent.putExtra("BUNDLE", bundle);
            intent.putExtra("folderName", folder.title);
            intent.putExtra("type", documentPicker.documentType);
            intent.putExtra("arg", 1);
            intent.putExtra("formate", documentPicker.targetExtension);
            intent.putExtra("position", documentPicker.selectedPosition);
            documentPicker.startActivity(intent);
            // Returning here keeps the fragment branch from also starting an activity for the same
            // tap.
            return;
        }
        // Fragment path: type is always image, and the arg, formate and position extras are not
        // sent.
        Intent intent = new Intent(filesFragment.getActivity(), MyChildDocumentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARRAYLIST", FilesFragment.folderList.get(position).tags);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("folderName", FilesFragment.folderList.get(position).title);
        intent.putExtra("type", "image");
        filesFragment.startActivity(intent);
        Logger4.logFolderOpen(filesFragment.getActivity());
    }

    /** An image picker folder: the same extras as LayoutToggleListener's folder taps. */
    @Override
    public void onItemClick(int position) {
        StringListParcelable folder = imagePicker.folderAdapter.displayedFolders.get(position);
        Intent intent = new Intent(imagePicker, MyChildPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARRAYLIST", folder.tags);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("folderName", folder.title);
        intent.putExtra("type", "image");
        intent.putExtra("arg", 1);
        intent.putExtra("formate", imagePicker.target);
        intent.putExtra("position", imagePicker.position);
        if (imagePicker.imageType.equals("ocr")) {
            intent.putExtra("ocr", 1);
        }
        // Only compress mode 1 adds a compress extra: 3 when imageType is gif and 2 for any other
        // type.
        if (imagePicker.compressMode == 1) {
            intent.putExtra("compress", imagePicker.imageType.equals("gif") ? 3 : 2);
        }
        imagePicker.startActivity(intent);
    }
}
