/*
 * Sends a tap on a Compress list tile to the fragment's matching compressor, chosen by the
 * category of the item at the tapped position in the fragment's items.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.adapter.ConverterListAdapter;
import com.ralmedex.converter.compress.fragments.CompressFragment;

/**
 * Opens the compressor of the tapped Compress tile: 10011 Gif, 10012 Video, 10013 Image.
 */
public class CompressItemClickListener implements ConverterListAdapter.OnConverterClickListener {
    public final CompressFragment fragment;

    public CompressItemClickListener(CompressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any other category is ignored; position must be a valid index into fragment.items.
        switch (fragment.items.get(position).category) {
            case 10011:
                CompressFragment.openGifCompress(fragment);
                break;
            case 10012:
                CompressFragment.openVideoCompress(fragment);
                break;
            case 10013:
                CompressFragment.openImageCompress(fragment);
                break;
        }
    }
}
