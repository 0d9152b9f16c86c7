/*
 * Wraps a remote native ad and copies its images, video controllers, icon and attribution images
 * into local wrappers once, in the constructor. Each section has its own RemoteException catch, so
 * a failed remote call leaves only that part empty or null while later sections still load. An
 * image binder is first asked for an in-process implementation of the image interface; if there is
 * none, it is wrapped in NativeAdImageProxy. List entries that are not binders are dropped without
 * error. All fields are set during construction, and nothing here reads them again.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdAssets extends NativeAdBase {

    public final RemoteNativeAd nativeAd;
    /**
     * Holds the icon image, or null when the ad has no icon or the remote call fails.
     */
    public final RemoteImageInfo mainImage;
    /**
     * Receives one RemoteImageInfo for each usable image binder. It stays empty when the call
     * fails or returns null, and keeps the entries added before a failure part way through the
     * list.
     */
    public final List<ContentModel.ContentItem> pendingImages = new ArrayList<>();
    public final MediaView mediaContent = new MediaView();
    /**
     * Receives one VideoControllerWrapper for each usable controller binder, with the same empty
     * and partial rules as the image list.
     */
    public final List<Object> pendingVideos = new ArrayList<Object>();

    public NativeAdAssets(RemoteNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        try {
            List<?> list = nativeAd.getImages();
            if (list != null) {
                for (Object original : list) {
                    NativeAdImage image;
                    if (original instanceof IBinder) {
                        IBinder binder = (IBinder) original;
                        if (binder != null) {
                            // queryLocalInterface returns the object itself when it lives in this
                            // process and implements the interface. Otherwise the remote binder is
                            // wrapped in a proxy.
                            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            if (queryLocalInterface instanceof NativeAdImage) {
                                image = (NativeAdImage) queryLocalInterface;
                            } else {
                                image = new NativeAdImageProxy(binder);
                            }
                        } else {
                            image = null;
                        }
                    } else {
                        image = null;
                    }
                    if (image != null) {
                        this.pendingImages.add(new RemoteImageInfo(image));
                    }
                }
            }
        } catch (RemoteException ignored) {
        }

        try {
            List<?> list = this.nativeAd.getVideoControllers();
            if (list != null) {
                for (Object original : list) {
                    RemoteVideoController videoController;

                    if (original instanceof IBinder) {
                        // asInterface does the local-or-proxy lookup for video controllers.
                        videoController = RemoteVideoControllerStub.asInterface((IBinder) original);
                    } else {
                        videoController = null;
                    }

                    if (videoController != null) {
                        this.pendingVideos.add(new VideoControllerWrapper(videoController));
                    }

                }
            }
        } catch (RemoteException ignored) {
        }

        // A local variable is used so that the final field is assigned exactly once, even when
        // getIcon throws.
        RemoteImageInfo icon;
        try {
            NativeAdImage image = this.nativeAd.getIcon();
            icon = (image != null ? new RemoteImageInfo(image) : null);
        } catch (RemoteException ignored) {
            icon = null;
        }
        this.mainImage = icon;

        try {
            if (this.nativeAd.getAttribution() != null) {
                RemoteAttribution attribution = this.nativeAd.getAttribution();
                List<RemoteImageInfo> images = new ArrayList<>();
                try {
                    attribution.getText();
                } catch (RemoteException ignored) {

                }
                for (Object original : attribution.getImages()) {
                    NativeAdImage image1;
                    if (original instanceof IBinder) {
                        IBinder binder = (IBinder) original;
                        if (binder != null) {
                            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            if (queryLocalInterface instanceof NativeAdImage) {
                                image1 = (NativeAdImage) queryLocalInterface;
                            } else {
                                image1 = new NativeAdImageProxy(binder);
                            }
                        } else {
                            image1 = null;
                        }
                    } else {
                        image1 = null;
                    }

                    if (image1 != null) {
                        images.add(new RemoteImageInfo(image1));
                    }
                }
            }
        } catch (RemoteException ignored) {
        }
    }
}
