/*
 * Lists history file paths as rows, each with the file name, a type icon, a date header and a
 * one-line description. Binding a row takes the icon from the MIME type of the file extension. It
 * takes the date header from the file's last-modified day compared with the row above, and the
 * description from folder words found in the path. Headers appear once for each run of
 * neighbouring rows on the same day, so the grouping depends on the order of the list.
 * HistoryFilter narrows items from allItems and stores the result in
 * HistoryFileFragment.historyPaths too.
 */
package com.ralmedex.converter.compress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.fragments.HistoryFileFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import unnamed.HistoryItemClickListener;
import unnamed.FileUtils;

public class HistoryFileAdapter extends RecyclerView.Adapter implements Filterable {

    public ArrayList<String> items;
    /**
     * Starts as the same list object as items. The filter always searches this list, so an empty
     * query restores every path.
     */
    public ArrayList<String> allItems;
    public HistoryListener listener;

    public HistoryFileAdapter(Context context, ArrayList<String> items, HistoryListener listener) {
        this.items = items;
        this.allItems = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_file_cell, parent, false);
        return new ViewMergeFilesHolder(view);
    }

    @Override
    public int getItemCount() {
        // items is read without a null check, so it must be non-null whenever the list is laid
        // out.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewMergeFilesHolder viewHolder = (ViewMergeFilesHolder) holder;
        String fileName = new File(items.get(position)).getName();
        viewHolder.txtFileName.setText(fileName);

        String mimeType = "";
        // For "report.pdf" the extension is "pdf". A name with no dot leaves mimeType as "", which
        // matches none of the checks below and gets ic_doc. An extension that MimeTypeMap does not
        // know gives null, and that also gets ic_doc.
        String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : null;
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (mimeType != null) {
            // Application types are tested first, so they never reach the text or other checks. An
            // application type that contains neither "pdf" nor "document", such as
            // application/zip, leaves imgThumb unchanged.
            if (mimeType.contains("application")) {
                if (mimeType.contains("pdf")) {
                    viewHolder.imgThumb.setImageResource(R.drawable.ic_pdf_place);
                } else if (mimeType.contains("document")) {
                    viewHolder.imgThumb.setImageResource(R.drawable.ic_doc);
                }
            } else if (mimeType.contains("audio")) {
                viewHolder.imgThumb.setImageResource(R.drawable.ic_music);
            } else if (mimeType.contains("video")) {
                viewHolder.imgThumb.setImageResource(R.drawable.ic_video_place);
            } else if (mimeType.contains("image")) {
                viewHolder.imgThumb.setImageResource(R.drawable.ic_image_place);
            } else if (mimeType.contains("text")) {
                viewHolder.imgThumb.setImageResource(R.drawable.ic_text);
            } else {
                viewHolder.imgThumb.setImageResource(R.drawable.ic_doc);
            }
        }else {
            viewHolder.imgThumb.setImageResource(R.drawable.ic_doc);
        }

        // A missing file has a lastModified of 0, which formats as the epoch date.
        String date = formatDate(String.valueOf(new File(items.get(position)).lastModified()));
        viewHolder.txtDate.setText(date);
        viewHolder.txtDate.setVisibility(View.VISIBLE);
        // Only the first file of each day shows the date header
        if (position > 0) {
            String perDate = formatDate(String.valueOf(new File(items.get(position - 1)).lastModified()));
            String currentDate = formatDate(String.valueOf(new File(items.get(position)).lastModified()));
            if (perDate.equals(currentDate)) {
                viewHolder.txtDate.setVisibility(View.GONE);
            }
        }

        String curdate = formatDate(String.valueOf(new Date().getTime()));
        // Yesterday is taken as the current time minus 86,400,000 ms, then formatted the same way.
        String yesDate = formatDate(String.valueOf(new Date(System.currentTimeMillis() - (24 * 60 * 60 * 1000)).getTime()));
        // Only the text is replaced. A header hidden by the check above stays hidden.
        if (curdate.equals(date))
            viewHolder.txtDate.setText("Today");
        if (date.equals(yesDate))
            viewHolder.txtDate.setText("Yesterday");


        viewHolder.itemView.setOnClickListener(new HistoryItemClickListener(this,position));


        String path = items.get(position);
        // This takes the part after the last dot, so "a.b.pdf" gives "pdf". A name with no dot
        // gives an empty string.
        int dot = fileName.lastIndexOf('.');
        String name = dot >= 0 ? fileName.substring(dot + 1) : "";
        // The folder words are checked in order with a case-sensitive substring match anywhere in
        // the path. For example, "/x/Compress/a.jpg" gives "Compress from jpg to " plus the size
        // text from FileUtils.formatFileSize.
        if (path.contains("Compress")) {
            File file2 = new File(items.get(position));
            viewHolder.txtInfo.setText("Compress from " + name + " to " + FileUtils.formatFileSize(file2));
        } else if (path.contains("PDFfiles")) {
            viewHolder.txtInfo.setText("PDF file ");
        } else if (path.contains("Scanner")) {
            // "Ocr" is checked only for paths that also contain "Scanner".
            if (path.contains("Ocr")) {
                viewHolder.txtInfo.setText("Ocr from image");
            } else {
                viewHolder.txtInfo.setText("Scan file ");
            }
        }
        else {
            viewHolder.txtInfo.setText("Convert to " + name);
        }

    }


    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtFileName)
        public TextView txtFileName;
        @BindView(R.id.txtDate)
        public TextView txtDate;
        @BindView(R.id.txtInfo)
        public TextView txtInfo;
        @BindView(R.id.imgThumb)
        public ImageView imgThumb;


        public ViewMergeFilesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Has no methods, so it only gives the constructor's listener argument a type.
     */
    public interface HistoryListener {
    }

    /**
     * Takes epoch milliseconds as a decimal string; a non-numeric string makes Long.parseLong
     * throw NumberFormatException. The result is the month abbreviation, a comma, the day without
     * padding and a four-digit year, in the default locale. A new formatter is made on each call.
     */
    public String formatDate(String d) {
        SimpleDateFormat output = new SimpleDateFormat("MMM, d yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(d));

        return output.format(cal.getTime());

    }

    @Override
    public Filter getFilter() {
        // The filter holds this adapter as its owner and replaces the owner's items when results
        // are published.
        return new HistoryFilter(this);
    }

    public class HistoryFilter extends Filter {
        private final HistoryFileAdapter owner;

        public HistoryFilter(HistoryFileAdapter adapter) {
            this.owner = adapter;
        }

        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            String query = constraint.toString();
            ArrayList<String> result = this.owner.allItems;
            if (query.isEmpty()) {
                result = this.owner.allItems;
            } else {
                ArrayList<String> filteredList = new ArrayList<>();
                Iterator<String> iterator = this.owner.allItems.iterator();
                // The loop visits every path once. The result is set only after the iterator is
                // exhausted.
                while (true) {
                    if (iterator.hasNext()) {
                        String path = iterator.next();
                        // Matching is a case-insensitive substring test on the full path.
                        if (path.toLowerCase().contains(query.toLowerCase()))
                            filteredList.add(path);
                        continue;
                    }
                    result = filteredList;
                    break;
                }
            }
            Filter.FilterResults filterResults = new Filter.FilterResults();
            filterResults.values = result;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // The same list becomes both the adapter's items and the fragment's static
            // historyPaths before the rows are redrawn.
            this.owner.items = (ArrayList<String>)results.values;
            HistoryFileFragment.historyPaths = this.owner.items;
            this.owner.notifyDataSetChanged();
        }
    }
}
