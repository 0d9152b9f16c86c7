/*
 * Cursor-backed list adapter that shows one row per album: newView inflates the row layout, and
 * bindView fills in the name and media count from the cursor's current row. The constructor reads
 * a themed placeholder drawable once and keeps it for the row thumbnails.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AlbumCursorAdapter extends CursorAdapter {
    public AlbumCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);

        // The TypedArray is recycled straight after the single lookup at index 0, as Android
        // requires once its values have been read.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{AttrIds.album_thumbnail_placeholder});
        placeholderDrawable = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // attachToRoot is false: the parent only supplies layout params, and the adapter view
        // attaches the row itself.
        return LayoutInflater.from(context).inflate(LayoutIds.album_list_item, viewGroup, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.fromCursor(cursor);

        TextView albumName = (TextView) view.findViewById(ViewIdResources.album_name);
        // The album flagged by isAll shows a localized string instead of its stored display name.
        albumName.setText(album.isAll() ? context.getString(StringResources.album_name_all) : album.displayName);

        TextView albumCount = (TextView) view.findViewById(ViewIdResources.album_media_count);
        albumCount.setText(String.valueOf(album.count));

        SelectionConfig.Holder spec = null;

        spec.instance.imageLoader.loadThumbnail(
                context,
                context.getResources().getDimensionPixelSize(DimenIds.media_grid_size),
                placeholderDrawable,
                (ImageView) view.findViewById(ViewIdResources.album_cover),
                album.coverUri
        );
    }

    public final Drawable placeholderDrawable;
}
