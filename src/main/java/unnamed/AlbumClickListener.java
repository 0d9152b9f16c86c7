/*
 * Click handler that sizes the parent's popup window from the adapter's item count and the
 * item-height dimension, then shows it.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

public class AlbumClickListener implements View.OnClickListener{

    public final AlbumPopup parent;

    public AlbumClickListener(AlbumPopup albumPopup) {
        parent = albumPopup;
    }

    // Shows the popup, at most six items high
    @Override
    public void onClick(View v) {
        Resources resources = v.getResources();
        int paddingV = resources.getDimensionPixelSize(DimenIds.album_item_height);
        // With a 40 px item height, 3 items give 120 px, while 10 items are capped at 240 px.
        parent.popupWindow.setHeight(parent.adapter.getCount() > 6 ? paddingV * 6 : parent.adapter.getCount() * paddingV);
        parent.popupWindow.show();
    }
}
