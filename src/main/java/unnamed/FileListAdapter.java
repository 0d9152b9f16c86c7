/*
 * Lists java.io.File entries in rows that show the file name with a folder, file or matching-app
 * icon, and tracks a multi-selection. Selection lives in selectedItems keyed by each file's hash
 * code: toggleSelection writes it through getItemId, and getView reads it to tint the row
 * background with tintFilter. applyStyle must run before rows are drawn, because it loads the
 * icons and the tint that getView uses; both constructors call it. An ItemRenderer, when set,
 * takes over row building.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/* 
 * java.io.File arrayadapter
 */
public class FileListAdapter extends ArrayAdapter<File> {

    /**
     * When set, getView hands it every non-null row together with the selection state read from
     * selectedItems, and always passes false for selectable.
     */
    @FunctionalInterface
    public interface ItemRenderer {

        /**
         * Renders the view for the given file.
         *
         * @param selectable (deprecated) irrelevant 。
         */
        @NonNull
        View render(@NonNull File entry,
                    boolean isSelected, @Deprecated boolean selectable,
                    View convertView,
                    @NonNull ViewGroup parent, @NonNull LayoutInflater inflater);
    }

    /**
     * Loaded by applyStyle. getView draws a fresh copy from the constant state, so dimming a
     * hidden file's icon does not reach other rows.
     */
    public Drawable folderIcon = null;
    public Drawable fileIcon = null;
    /**
     * When true, non-directory rows show the icon of the first activity able to view the file,
     * scaled to 24 by 24.
     */
    public boolean showAppIcons = false;
    /**
     * Keyed by file hash code, the same value getItemId returns, so two File objects with the same
     * path share one entry.
     */
    public SparseArray<File> selectedItems = new SparseArray<>();
    /**
     * Multiply filter set on a selected row's background; rows that are not selected have their
     * filter cleared.
     */
    public PorterDuffColorFilter tintFilter;
    public ItemRenderer itemRenderer = null;
    public Stack<Integer> positionStack = new Stack<>();

    public FileListAdapter(final Context context, final String dateFormat) {
        super(context, com.ralmedex.converter.compress.R.layout.li_row_textview, R.id.text, new ArrayList<File>());

        // Loads the icons and the tint before the first row is drawn.
        applyStyle(null);
    }

    public FileListAdapter(final Context context, final List<File> fileList,
                     final int resourceId, final String dateFormat) {

        super(context, resourceId, R.id.text, fileList);

        applyStyle(null);
    }

    /**
     * The order follows SparseArray key order, meaning ascending hash code, not list position.
     */
    public List<File> getSelectedFiles() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            files.add(selectedItems.valueAt(i));
        }
        return files;
    }

    @SuppressLint("SimpleDateFormat")
    public final void applyStyle(final String dateFormatStr) {

        String df = "yyyy/MM/dd HH:mm:ss";
        if (dateFormatStr != null && !"".equals(dateFormatStr.trim())) {
            df = dateFormatStr.trim();
        }

        new SimpleDateFormat(df);

        folderIcon = ContextCompat.getDrawable(getContext(), com.ralmedex.converter.compress.R.drawable.ic_folder);
        fileIcon = ContextCompat.getDrawable(getContext(), com.ralmedex.converter.compress.R.drawable.ic_file);

        int color = getContext().getResources().getColor(com.ralmedex.converter.compress.R.color.li_row_background_tint);

        TypedArray ta = getContext().obtainStyledAttributes(com.ralmedex.converter.compress.R.styleable.FileChooser);
        // A theme value at index 18 of the styleable replaces the resource color when present.
        color = ta.getColor(18, color);
        ta.recycle();
        // MULTIPLY darkens the background by the tint color.
        this.tintFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Highlights or unhighlights the item at the given position.
     */
    public void toggleSelection(int position) {
        int id = (int) getItemId(position);
        // Calling toggleSelection twice on the same file restores the earlier state; the row is
        // redrawn either way.
        if (selectedItems.get(id, null) == null) { // not found
            selectedItems.append(id, getItem(position));
        } else { // found
            selectedItems.delete(id);
        }
        // The redraw lets getView set or clear the tint for the changed row.
        notifyDataSetChanged();
    }

    /**
     * Replaces all files in this adapter, notifying listeners only after the new files are added.
     *
     * @param files the new list of files to be set in this adapter.
     */
    public void replaceAll(List<File> files) {
        // Clearing without notification keeps listeners from seeing an empty list. Turning
        // notification back on makes addAll notify once, with the new files in place.
        setNotifyOnChange(false);
        super.clear();
        setNotifyOnChange(true);
        super.addAll(files);
    }

    @Override
    public long getItemId(int position) {

        // Returns the file's hash code. A position out of range falls back to the first file's
        // hash code, and an empty adapter gives 0.
        int id ;
        try {
            File file = getItem(position);

            id = file.hashCode();
        } catch (IndexOutOfBoundsException exception) {

            try {
                File file = getItem(0);
                id = file.hashCode();
            } catch (IndexOutOfBoundsException exception2) {
                id = 0;
            }
        }
        return id;
    }

    @Override
    public boolean isEmpty() {
        // A single PlaceholderFile counts as empty, so AdapterView treats a list holding only the
        // placeholder as empty.
        return getCount() == 0 || (getCount() == 1 && getItem(0) instanceof PlaceholderFile);
    }
    
    
    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull final ViewGroup parent) {

        final File file = super.getItem(position);


        // A null entry gets ArrayAdapter's default row.
        if(file == null)
        {
            return super.getView(position, convertView, parent);
        }

        boolean isSelected = selectedItems.get(file.hashCode(), null) != null;

        if (itemRenderer != null) {
            return itemRenderer.render(file, isSelected, false, convertView, parent, LayoutInflater.from(getContext()));
        }

        // The row layout must be a ViewGroup holding the text view and a view with the root id,
        // both looked up below.
        ViewGroup container = (ViewGroup) super.getView(position, convertView, parent);

        ((TextView) container.findViewById(R.id.text)).setText(file.getName());

        Drawable baseIcon;
        if (file.isDirectory()) {
            baseIcon = folderIcon;
        } else {
            Drawable d = null;

            // The MIME type comes from the content resolver for content URIs, otherwise from the
            // lowercased extension. For example, Photo.JPG gives jpg and then image/jpeg, and the
            // ACTION_VIEW query yields the icon of the activity that handles it.
            if (showAppIcons) {
                Uri uri = Uri.fromFile(file);
                Context ctx = getContext();
                String type = null;
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

                if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                    ContentResolver cr = ctx.getApplicationContext().getContentResolver();
                    type = cr.getType(uri);
                } else {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, type);

                PackageManager pm = ctx.getPackageManager();
                for (ResolveInfo resInfo : pm.queryIntentActivities(intent, 0)) {
                    d = resInfo.loadIcon(pm);
                    // Only the first matching activity's icon is used; with no match, fileIcon is
                    // used instead.
                    break;
                }

                if (d != null) {
                    // mutate detaches the icon's state before it is wrapped, so later changes stay
                    // with this row.
                    d = new DpSizedDrawable(d.mutate(), 24, 24);
                }
            }

            baseIcon = d == null ? fileIcon : d;
        }

        // An app icon is wrapped for this row alone; the wrapper has no constant state to copy.
        Drawable icon = baseIcon.getConstantState() == null ? baseIcon : baseIcon.getConstantState().newDrawable();

        // Hidden files get half-transparent white drawn over the icon. SRC_ATOP limits it to the
        // icon's own pixels, and mutate keeps the filter off shared state.
        if (file.isHidden()) {
            PorterDuffColorFilter filter = new PorterDuffColorFilter(0x80FFFFFF, PorterDuff.Mode.SRC_ATOP);
            Drawable mutableDrawable = icon.mutate();
            mutableDrawable.setColorFilter(filter);
        }

        ((TextView) container.findViewById(R.id.text)).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        final View listItem = container.findViewById(com.ralmedex.converter.compress.R.id.root);

        // Rows without a background get the default color, so the tint below has something to
        // filter.
        if (listItem.getBackground() == null) {
            listItem.setBackgroundResource(com.ralmedex.converter.compress.R.color.li_row_background);

        }
        
        final Drawable background = listItem.getBackground();

        // Recycled rows may carry the previous row's filter, so the filter is cleared or set on
        // every bind.
        if (!isSelected) background.clearColorFilter();

        if (isSelected) background.setColorFilter(tintFilter);

        return container;
    }

}
