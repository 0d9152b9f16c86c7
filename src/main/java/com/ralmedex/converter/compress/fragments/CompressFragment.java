/*
 * Compress menu screen. onCreateView makes sure the app's Compress folder exists under external
 * storage, then shows three entries in a two-column grid. Clicks go to a CompressItemClickListener
 * that is given this fragment. The static open methods start CompressActivity with a "type" extra
 * of Gif, Video or Image and then log the launch.
 */
package com.ralmedex.converter.compress.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.CompressActivity;
import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.adapter.ConverterListAdapter;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.ConverterItem;
import unnamed.CompressItemClickListener;
import unnamed.Logger4;

public class CompressFragment extends BaseFragment {
    
    public static final String TAG = CompressFragment.class.getSimpleName();
    
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    public ArrayList<ConverterItem> items;
    public ConverterListAdapter adapter;

    /**
     * The three open methods differ only in the "type" extra passed to CompressActivity.
     */
    public static void openGifCompress(CompressFragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), CompressActivity.class);
        intent.putExtra("type", "Gif");
        fragment.startActivity(intent);
        Logger4.onActivityLaunched(fragment.getActivity());
    }

    public static void openVideoCompress(CompressFragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), CompressActivity.class);
        intent.putExtra("type", "Video");
        fragment.startActivity(intent);
        Logger4.onActivityLaunched(fragment.getActivity());
    }

    public static void openImageCompress(CompressFragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), CompressActivity.class);
        intent.putExtra("type", "Image");
        fragment.startActivity(intent);
        Logger4.onActivityLaunched(fragment.getActivity());
    }
    
    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        // The title is set only when the host is a NavigationDrawerActivity.
        if (getActivity() != null && (getActivity() instanceof NavigationDrawerActivity)) {
            ((NavigationDrawerActivity) getActivity()).txtScreenTitle.setText("Compress");
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_compress, container, false);
        ButterKnife.bind(this, this.rootView);
        // The path is the external storage root, then the app name string, then "Compress". mkdirs
        // also creates any missing parent folders.
        File file = new File(Environment.getExternalStorageDirectory() + "/" +  getResources().getString(R.string.app_name) + "/Compress");
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        items = new ArrayList<>();
        // With two columns, the three entries fill two rows.
        items.add(new ConverterItem("Gif", "AAC, AIFF, FLAC, M4A.....", 10011, R.drawable.icon_audio));
        items.add(new ConverterItem("Video", "3G2, 3GP, AVI, FLV, MKV...", 10012, R.drawable.icon_video));
        items.add(new ConverterItem("Image", "BMP, EPS, GIF, HDR/EXR...", 10013, R.drawable.icon_image));
        adapter = new ConverterListAdapter(getActivity(), items);
        // The listener is set before setAdapter, so it is in place before the list is shown.
        adapter.listener = new CompressItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        return this.rootView;
    }
}
