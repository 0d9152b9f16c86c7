/*
 * Exposes a NativeAdSource's media content through MediaContentStub, gating each feature on a flag
 * from AppComponent2.instance.flags. Video queries and the listener hook reach the delegate's
 * video controller only while VIDEO_CONTROLS_ENABLED is on, and otherwise report false, 0, null or
 * do nothing. The aspect ratio tries the delegate's stored value, then the controller, then the
 * override image, then the delegate's image. An override image stored through setMainImage,
 * allowed only under MAIN_IMAGE_OVERRIDE, takes precedence over the delegate's image.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

public final class VideoAdWrapper extends MediaContentStub {
    public final NativeAdSource delegate;
    public ObjectWrapper mainImage;

    public VideoAdWrapper(NativeAdSource source) {
        this.delegate = source;
    }

    @Override
    public final boolean hasVideoContent() {
        if (!AppComponent2.instance.flags.get(SettingsKeys.VIDEO_CONTROLS_ENABLED).booleanValue()) {
            return false;
        }
        return this.delegate.getVideoController() != null;
    }

    @Override
    public final float getAspectRatio() {
        float f;
        // This flag gates the whole fallback chain; when it is off, the result is 0.0 without
        // touching the delegate.
        if (!AppComponent2.instance.flags.get(SettingsKeys.ASPECT_RATIO_ENABLED).booleanValue()) {
            return 0.0f;
        }
        // aspectRatio is read under the delegate's lock, and the value tested and the value
        // returned come from two separate locked reads.
        synchronized (this.delegate) {
            f = this.delegate.aspectRatio;
        }
        if (f != 0.0f) {
            synchronized (this.delegate) {
                f = this.delegate.aspectRatio;
            }
            return f;
        }
        // A controller whose getAspectRatio throws RemoteException yields 0.0, with no further
        // fallback to the images.
        if (this.delegate.getVideoController() != null) {
            try {
                f = this.delegate.getVideoController().getAspectRatio();
            } catch (RemoteException e) {
                f = 0.0f;
            }
            return f;
        } else if (this.mainImage != null) {
            return getDrawableAspectRatio(this.mainImage);
        } else {
            NativeAdImageImpl image = this.delegate.getImage();
            if (image == null) {
                return 0.0f;
            }
            float width;
            // A -1 in either dimension means the size is unknown and the drawable's intrinsic size
            // is used instead; for example, a 1200 by 628 image gives 1200 / 628 ≈ 1.91.
            if (image.getWidth() == -1 || image.getHeight() == -1) {
                width = 0.0f;
            } else {
                width = ((float) image.getWidth()) / image.getHeight();
            }
            if (width != 0.0f) {
                return width;
            }
            return getDrawableAspectRatio(image.getDrawableWrapper());
        }
    }

    @Override
    public final float getDuration() throws RemoteException {
        if (!AppComponent2.instance.flags.get(SettingsKeys.VIDEO_CONTROLS_ENABLED).booleanValue()) {
            return 0.0f;
        }
        if (this.delegate.getVideoController() != null) {
            // A RemoteException from the controller reaches the caller here, unlike in
            // getAspectRatio.
            return this.delegate.getVideoController().getDuration();
        }
        return 0.0f;
    }

    @Override
    public final float getCurrentTime() throws RemoteException {
        if (!AppComponent2.instance.flags.get(SettingsKeys.VIDEO_CONTROLS_ENABLED).booleanValue()) {
            return 0.0f;
        }
        if (this.delegate.getVideoController() != null) {
            return this.delegate.getVideoController().getCurrentTime();
        }
        return 0.0f;
    }

    @Override
    public final void setOnMediaContentChangedListener(OnMediaContentChangedListener listener) {
        // Only a PlaybackController2 takes the listener; other controllers ignore it. The field is
        // written while holding controller.lock.
        if (AppComponent2.instance.flags.get(SettingsKeys.VIDEO_CONTROLS_ENABLED).booleanValue() && (this.delegate.getVideoController() instanceof PlaybackController2)) {
            PlaybackController2 controller = (PlaybackController2) this.delegate.getVideoController();
            synchronized (controller.lock) {
                controller.listener = listener;
            }
        }
    }

    @Override
    public final VideoController getVideoController() {
        if (AppComponent2.instance.flags.get(SettingsKeys.VIDEO_CONTROLS_ENABLED).booleanValue()) {
            return this.delegate.getVideoController();
        }
        return null;
    }

    @Override
    public final ObjectWrapper getMainImage() {
        // No flag is checked here: a stored override is returned before the delegate's image, and
        // null comes back when neither exists.
        if (this.mainImage != null) {
            return this.mainImage;
        }
        NativeAdImageImpl image = this.delegate.getImage();
        if (image == null) {
            return null;
        }
        return image.getDrawableWrapper();
    }

    @Override
    public final void setMainImage(ObjectWrapper objectWrapper) {
        // With the flag off the call is ignored, so any earlier stored image, or else the
        // delegate's image, stays in effect.
        if (AppComponent2.instance.flags.get(SettingsKeys.MAIN_IMAGE_OVERRIDE).booleanValue()) {
            this.mainImage = objectWrapper;
        }
    }

    /**
     * Unwraps the wrapper to a Drawable, which fails the cast for any other type, and divides
     * intrinsic width by height; a null wrapper, a null drawable or a -1 dimension gives 0.0.
     */
    public static float getDrawableAspectRatio(ObjectWrapper objectWrapper) {
        float d = 0.0f;
        if (objectWrapper == null) {
            return 0.0f;
        }
        Drawable drawable = (Drawable) LocalObjectWrapper.unwrap(objectWrapper);
        if (!(drawable == null || drawable.getIntrinsicWidth() == -1 || drawable.getIntrinsicHeight() == -1)) {
            d = ((float) drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
        }
        return d;
    }
}
