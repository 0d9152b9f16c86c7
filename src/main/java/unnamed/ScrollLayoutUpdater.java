/*
 * On each scroll change, sets the target view's window y from the anchor view's on-screen
 * rectangle minus a fixed offset. It then pushes the updated layout params to the window manager,
 * so the target follows the anchor while it scrolls.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public final class ScrollLayoutUpdater implements ViewTreeObserver.OnScrollChangedListener {
    public final WindowManager.LayoutParams layoutParams;
    public final int offset;
    public final View anchorView;
    public final WindowManager windowManager;
    public final ViewHolder target;
    public final String gravity;

    public ScrollLayoutUpdater(View anchorView, ViewHolder target, String gravity, WindowManager.LayoutParams layoutParams, int offset, WindowManager windowManager) {
        this.anchorView = anchorView;
        this.target = target;
        this.gravity = gravity;
        this.layoutParams = layoutParams;
        this.offset = offset;
        this.windowManager = windowManager;
    }

    @Override
    public final void onScrollChanged() {
        View anchorView = this.anchorView;
        ViewHolder target = this.target;
        String gravity = this.gravity;
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        int offset = this.offset;
        WindowManager windowManager = this.windowManager;
        Rect rect = new Rect();
        // Skips the update when no part of the anchor is visible or the target view has no window
        // token.
        if (anchorView.getGlobalVisibleRect(rect) && target.getView().getWindowToken() != null) {
            // Gravity "1" or "2" aligns to the anchor's bottom, and any other value aligns to its
            // top; for example, bottom 500 and offset 40 give y 460.
            int i = ("1".equals(gravity) || "2".equals(gravity))
                    ? rect.bottom - offset
                    : rect.top - offset;
            // The caller's layoutParams object is changed in place.
            layoutParams.y = i;
            windowManager.updateViewLayout(target.getView(), layoutParams);
        }
    }
}
