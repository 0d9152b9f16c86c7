package unnamed;

import com.ralmedex.converter.compress.activities.ImagePickUpActivity;

/** Loads the device's images and lists their folders in the image picker. */
public class MediaCallback extends MediaQueryCallback {
    public final ImagePickUpActivity activity;

    public MediaCallback(ImagePickUpActivity activity) {
        super(IMAGES);
        this.activity = activity;
    }

    @Override
    public void onResult(TimedItemList result) {
        ImagePickUpActivity.folderImageWise(activity, result);
    }
}
