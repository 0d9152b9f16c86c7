/*
 * Shows a modal list popup of albums backed by a cursor adapter. When an entry is tapped, the
 * popup closes, the album row at that position is read, and its name goes into a title view. The
 * adapter, titleView and optional selectedListener are public fields set by the caller. adapter
 * and titleView must be assigned before any item is clicked, since selectAlbum reads both
 * directly.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import com.ralmedex.converter.compress.R;

public class AlbumPopup {
    public ListPopupWindow popupWindow;
    public CursorAdapter adapter;
    public TextView titleView;
    public AdapterView.OnItemSelectedListener selectedListener;

    public AlbumPopup(@NonNull Context context) {
        popupWindow = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        popupWindow.setModal(true);
        // Sizes are given in dp and converted to pixels with the screen density; at density 2.0
        // the content is 432 px wide, shifted 32 px right and 96 px up.
        float density = context.getResources().getDisplayMetrics().density;
        popupWindow.setContentWidth((int) (216 * density));
        popupWindow.setHorizontalOffset((int) (16 * density));
        popupWindow.setVerticalOffset((int) (-48 * density));

        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is set before the outside listener is called, so that listener already
                // sees the new title.
                selectAlbum(parent.getContext(), position);
                if (selectedListener != null) {
                    selectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

	public final void selectAlbum(Context context, int position) {
		popupWindow.dismiss();
		Cursor cursor = adapter.getCursor();
		// The cursor is moved to the tapped row so that Album.fromCursor reads that row's columns.
		cursor.moveToPosition(position);
		Album albumInfo = Album.fromCursor(cursor);
		String albumName;
		// The catch-all album shows a localized label in place of its stored display name.
		if (albumInfo.isAll()) {
			albumName = context.getString(R.string.album_name_all);
		} else {
			albumName = albumInfo.displayName;
		}
		// When the title is not yet visible it is shown at zero alpha and faded in over the
		// platform's long animation time; otherwise only the text changes.
		if (titleView.getVisibility() == View.VISIBLE) {
			titleView.setText(albumName);
		} else {
			titleView.setAlpha(0);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(albumName);
			titleView.animate()
					.alpha(1)
					.setDuration(
							context.getResources()
									.getInteger(android.R.integer.config_longAnimTime))
					.start();
		}
	}
}
