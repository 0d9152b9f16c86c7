/*
 * Packages an image URI and crop options into an intent bundle and starts the crop activity for a
 * result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.theartofdev.edmodo.cropper.CropImageActivity;

public final class CropImageRequest {
    @Nullable
    public final Uri imageUri;
    public final CropOptions options;

    public CropImageRequest(Uri uri, CropConfig cropOptions) {
        this.imageUri = uri;
        this.options = new CropOptions();
    }

    public void startCropActivity(@NonNull Activity activity) {
        this.options.validate();
        this.options.validate();
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", this.imageUri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", this.options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // The result returns to the activity's onActivityResult with request code 203, so callers
        // must match that code when reading it.
        activity.startActivityForResult(intent, 203);
    }
}
