/*
 * Builds a PDF tools screen of four three-column grids, each backed by a PdfListAdapter over a
 * fixed list of PdfItem entries. Each grid gets its own listener class: ToolClickListener,
 * CreateNewPdfClickListener, ModifyPdfClickListener or PdfToolLauncher, each given this fragment.
 * onCreateView also makes sure the PDFfiles folder under the app's external storage folder exists.
 * A separate coming-soon layout answers taps with a toast.
 */
package com.ralmedex.converter.compress.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.adapter.PdfListAdapter;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.CreateNewPdfClickListener;
import unnamed.ModifyPdfClickListener;
import unnamed.PdfToolLauncher;
import unnamed.PdfItem;
import unnamed.ToolClickListener;

public class PdfConverterFragment extends BaseFragment {

    @BindView(R.id.recyclerViewPDFCreator)
    public RecyclerView recyclerViewPDFCreator;
    @BindView(R.id.recyclerViewCreateNewPDF)
    public RecyclerView recyclerViewCreateNewPDF;
    @BindView(R.id.recyclerViewModifyPDF)
    public RecyclerView recyclerViewModifyPDF;
    @BindView(R.id.recyclerViewMoreOption)
    public RecyclerView recyclerViewMoreOption;

    @Override
    public void updateTitle() {
        super.updateTitle();
        // The title is changed only when the host is a NavigationDrawerActivity.
        if (getActivity() != null && getActivity() instanceof NavigationDrawerActivity) {
            ((NavigationDrawerActivity) getActivity()).txtScreenTitle.setText("PDF Converter");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pdf_converter, container, false);
        // Binding must happen before the four RecyclerView fields are used below.
        ButterKnife.bind(this, rootView);

        // Built from the external storage root and the app_name string, giving <root>/<app
        // name>/PDFfiles.
        String folderPath = Environment.getExternalStorageDirectory() + "/" +
                getResources().getString(R.string.app_name) + "/PDFfiles";
        File folder = new File(folderPath);
        // mkdirs also creates the app folder if it is missing. If the path exists as a plain file,
        // mkdirs fails and nothing else is attempted.
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }

        // Each entry carries a label, a numeric code and an icon. The codes run from 10011 to
        // 10024 across the four lists with no repeats. List order is display order, three per row.
        ArrayList<PdfItem> tools = new ArrayList<>();
        tools.add(new PdfItem("QR & Barcode", 10011, R.drawable.pdf_qr_barcode));
        tools.add(new PdfItem("Extract Text", 10012, R.drawable.pdf_extract_text));
        tools.add(new PdfItem("Images To PDF", 10013, R.drawable.pdf_image_to_pdf));
        PdfListAdapter adapter = new PdfListAdapter(getActivity(), tools);
        adapter.itemClickListener = new ToolClickListener(PdfConverterFragment.this);
        recyclerViewPDFCreator.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewPDFCreator.setAdapter(adapter);

        // With only two entries, the third cell of the single row stays empty.
        ArrayList<PdfItem> creatNewPDF = new ArrayList<>();
        creatNewPDF.add(new PdfItem("Text To PDF", 10014, R.drawable.pdf_text_to_pdf));
        creatNewPDF.add(new PdfItem("Excel To PDF", 10015, R.drawable.ic_pdf_excel));
        PdfListAdapter adapter1 = new PdfListAdapter(getActivity(), creatNewPDF);
        adapter1.itemClickListener = new CreateNewPdfClickListener(PdfConverterFragment.this);
        recyclerViewCreateNewPDF.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewCreateNewPDF.setAdapter(adapter1);

        ArrayList<PdfItem> modifyPDF = new ArrayList<>();
        modifyPDF.add(new PdfItem("Merge PDF", 10016, R.drawable.pdf_merge_pdf));
        modifyPDF.add(new PdfItem("Split PDF", 10017, R.drawable.pdf_spilt_pdf));
        modifyPDF.add(new PdfItem("Invert PDF", 10018, R.drawable.pdf_invert_pdf));
        PdfListAdapter adapter2 = new PdfListAdapter(getActivity(), modifyPDF);
        adapter2.itemClickListener = new ModifyPdfClickListener(PdfConverterFragment.this);
        recyclerViewModifyPDF.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewModifyPDF.setAdapter(adapter2);

        // Six entries fill exactly two rows of three.
        ArrayList<PdfItem> moreOption = new ArrayList<>();
        moreOption.add(new PdfItem("Remove Pages", 10019, R.drawable.pdf_remove_pages));
        moreOption.add(new PdfItem("Reorder Pages", 10020, R.drawable.pdf_recorder_pages));
        moreOption.add(new PdfItem("PDF To Images", 10021, R.drawable.pdf_to_images));
        moreOption.add(new PdfItem("Rotate Pages", 10022, R.drawable.pdf_rotate_pages));
        moreOption.add(new PdfItem("Add WaterMark", 10023, R.drawable.pdf_add_water_mark));
        moreOption.add(new PdfItem("Add Images", 10024, R.drawable.pdf_add_images));
        PdfListAdapter adapter3 = new PdfListAdapter(getActivity(), moreOption);
        adapter3.itemClickListener = new PdfToolLauncher(PdfConverterFragment.this);
        recyclerViewMoreOption.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewMoreOption.setAdapter(adapter3);
        return rootView;
    }

    /**
     * Bound to the coming-soon layout by PdfConverterFragment_ViewBinding, which forwards that
     * view's clicks here.
     */
    @OnClick(R.id.layoutCommingSoon)
    public void layout() {
        Toast.makeText(getContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
    }
}
