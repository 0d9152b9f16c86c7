/*
 * Copies a NativeAdImage's drawable, uri, aspect ratio, width and height into final fields once,
 * at construction. Each value is fetched in its own try block, so a RemoteException on one leaves
 * the others intact.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

public final class RemoteImageInfo extends ContentModel.ContentItem {
    public final NativeAdImage remote;
    public final Drawable icon;
    public final Uri uri;
    public final double aspectRatio;
    public final int width;
    public final int height;

    public RemoteImageInfo(NativeAdImage remote) {
        this.remote = remote;

        Drawable n = null;

        try {

            ObjectWrapper wrapper = this.remote.getDrawableWrapper();
            // A missing wrapper or a failed call leaves icon null.
            if (wrapper != null) {

                n = (Drawable) LocalObjectWrapper.unwrap(wrapper);
            }
        } catch (RemoteException e) {
            ;
        }

        this.icon = n;

        Uri hobj = null;

        try {
            hobj = this.remote.getUri();
        } catch (RemoteException e) {
            ;
        }

        this.uri = hobj;

        // A failed call keeps the default aspect ratio of 1.0, and width and height likewise fall
        // back to -1.
        double ratio = 1.0;

        try {
            ratio = this.remote.getAspectRatio();
        } catch (RemoteException e) {
            ;
        }

        this.aspectRatio = ratio;

        int w = -1;

        try {
            w = this.remote.getWidth();
        } catch (RemoteException e) {
            ;
        }

        this.width = w;

        int h = -1;

        try {
            h = this.remote.getHeight();
        } catch (RemoteException e) {
            ;
        }

        this.height = h;
    }
}
