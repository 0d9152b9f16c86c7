/*
 * Shows file paths as rows with the file name, a thumbnail loaded by Glide and the formatted file
 * size. Each bind reads the path at its position. It then chooses between loading that path as the
 * image or loading a fixed PDF drawable. Finally it attaches a new FileOpenClickListener built
 * from this adapter and the row position.
 */
package com.ralmedex.converter.compress.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;
import unnamed.FileOpenClickListener;
import unnamed.FileUtils;
import unnamed.MathStringHelpers;
import com.bumptech.glide.Glide;

public class FolderChildeFilesListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * This field is not final, so the list can be replaced after construction. getItemCount treats
     * null as empty.
     */
    public ArrayList<String> folderPaths;
    public final OnFolderChildClickListener listener;

    public interface OnFolderChildClickListener {
    }

    public FolderChildeFilesListAdapter(Context context2, ArrayList<String> folderMusicImages, OnFolderChildClickListener listener) {
        this.context = context2;
        this.folderPaths = folderMusicImages;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = MathStringHelpers.inflateView(parent, R.layout.item_child_folder_list, parent, false);
        return new ViewMergeFilesHolder(view);
    }

    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgThumb)
        public ImageView imgThumb;
        @BindView(R.id.txtFolderName)
        public TextView txtFolderName;
        @BindView(R.id.txtVideoFildeCount)
        public TextView txtVideoFildeCount;

        public ViewMergeFilesHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewMergeFilesHolder viewMergeFilesHolder = (ViewMergeFilesHolder) holder;
        // The row title is the last path segment: "/storage/docs/a.jpg" gives "a.jpg".
        viewMergeFilesHolder.txtFolderName.setText(new File(folderPaths.get(position)).getName());
        RequestBuilder requestBuilder;
        // The test is a case-sensitive substring match anywhere in the path. "/x/scan.pdf" gets
        // the icon, while "/x/SCAN.PDF" is passed to Glide as an image path.
        if (!folderPaths.get(position).contains(".pdf")) {
            requestBuilder = Glide.with(this.context)
                    .load(folderPaths.get(position));
        } else {
            // PDFs show a fixed icon instead of a thumbnail of the file
            RequestManager requestManager = Glide.with(this.context);
            Integer pdfIcon = R.drawable.ic_pdf;
            RequestBuilder pdfRequest = requestManager.asDrawable().load(pdfIcon);
            // Glide's signature for Android resources ties the cached drawable to the app's
            // installed version as well as the resource id.
            Key cacheKey = AndroidResourceSignature.obtain(this.context);
            requestBuilder = pdfRequest.apply(new RequestOptions().signature(cacheKey));
        }
        // Both kinds of request load into the same ImageView, and Glide replaces any request still
        // attached from the row's previous binding.
        requestBuilder.into(viewMergeFilesHolder.imgThumb);
        // The size text comes from the file at this path and is read again on every bind.
        viewMergeFilesHolder.txtVideoFildeCount.setText(FileUtils.formatFileSize(new File(this.folderPaths.get(position))));
        // A new listener is created on each bind, carrying this adapter and the position at bind
        // time.
        viewMergeFilesHolder.itemView.setOnClickListener(new FileOpenClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return folderPaths == null ? 0 : folderPaths.size();
    }
}
