/*
 * Fragment that previews one media item passed in its arguments under "args_item". onAttach
 * requires the hosting context to implement Tickable and keeps it until onDetach. onCreateView
 * inflates the layout and onViewCreated fills it. Videos get a play button that opens an external
 * viewer. The zoomable image view is loaded at a size from PreviewSizes, using either full or
 * preview loading depending on the config.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ImagePreviewFragment extends Fragment {

    public Tickable listener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must have been set, or getArguments() returns null and this line throws. A
        // missing item returns early and leaves the inflated layout empty.
        final SessionConfig config = getArguments().getParcelable("args_item");
        if (config == null)
            return;

        View playButton = view.findViewById(ViewIdResources.video_play_button);
        // The button is hidden for non-video items, so a reused layout never keeps a visible play
        // button.
        if (config.isVideo()) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(config.contentUri, "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getContext(), StringResources.error_no_video_activity, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            playButton.setVisibility(View.GONE);
        }

        ImageViewTouch image = (ImageViewTouch) view.findViewById(ViewIdResources.image_view);
        // FIT_TO_SCREEN scales the image to the view. The single-tap listener is set but does
        // nothing.
        image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        image.setSingleTapListener(
                new ImageViewTouch.OnImageViewTouchSingleTapListener() {

                    @Override
                    public void onSingleTapConfirmed() {
                    }

                }
        );

        // The measured size is passed to both loaders, so the full and preview paths use the same
        // target dimensions.
        Point size = PreviewSizes.getImageSize(config.contentUri, getActivity());
        if (config.useFullResolution()) {
            PreviewModule.Holder.INSTANCE.loader.loadFull(getContext(), size.x, size.y, image, config.contentUri);
        } else {
            PreviewModule.Holder.INSTANCE.loader.loadPreview(getContext(), size.x, size.y, image, config.contentUri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that is not Tickable fails fast with a RuntimeException.
        if (context instanceof Tickable) {
            listener = (Tickable) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutResources.fragment_preview_item, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference keeps the fragment from holding the detached context.
        listener = null;
    }
}
