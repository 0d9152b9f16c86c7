/*
 * Shows a list of file paths, passed in through the launching intent's bundle, in a RecyclerView.
 * The user can filter the list by typing, switch between a two-column grid and a single-column
 * list, and tap a file. In mode 1 a tap sends the path on to FilePickUpOutputActivity. In any
 * other mode a tap opens a PreviewDialog whose type is picked from the path text. The layout
 * choice is shared three ways: the static ViewModeHolder.viewMode, a value saved through
 * PreferenceHelper, and the layout manager and icon on screen. initViews depends on the views that
 * ButterKnife.bind sets, so it must run after binding.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.DocumentFileAdapter;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.util.ArrayList;

import unnamed.Logger4;
import unnamed.PreferenceHelper;
import unnamed.ViewModeHolder;

public class MyChildDocumentActivity extends BaseActivity {
    public String logTag = MyChildDocumentActivity.class.getSimpleName();
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public DocumentFileAdapter adapter;
    @BindView(R.id.edtSearch)
    public EditText edtSearch;

    /**
     * Static, so every instance of this activity shares one list. Each initViews call replaces it
     * with the list from the newest intent. The click handlers read this field by index when a tap
     * happens, not when they are built.
     */
    public static ArrayList<String> filePaths;
    /**
     * Taken from the "arg" extra. 1 selects pick mode; any other value, including the default 0
     * when the extra is missing, selects preview mode.
     */
    public int mode;
    /**
     * Stays -1 unless pick mode supplies a "position" extra. It is sent on unchanged to
     * FilePickUpOutputActivity and is not the index of the tapped row.
     */
    public int position = -1;
    /**
     * Read from the "formate" extra only in pick mode, so it stays null in preview mode.
     */
    public String format;

    @BindView(R.id.imgGrid)
    public ImageView imgGrid;
    /**
     * Holds the preference as it was read at startup. The grid toggle saves new values but never
     * updates this field.
     */
    public String viewMode;

    /**
     * Bound to the imgBack view. It applies the same mode-dependent transition and finish as
     * onBackPressed.
     */
    @OnClick(R.id.imgBack)
    public void back() {
        if (mode == 1)
            Logger4.applyPickModeTransition(MyChildDocumentActivity.this);
        else
            Logger4.applyTransition(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mode == 1)
            Logger4.applyPickModeTransition(MyChildDocumentActivity.this);
        else
            Logger4.applyTransition(this);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_my_document_child);
            ButterKnife.bind(this);
            initViews();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in this order: read the intent extras, restore the layout from the saved preference,
     * attach the first adapter, then install the search watcher and the grid toggle. Both
     * listeners rely on the adapter field and the two layout managers that are created earlier in
     * this method.
     */
    public final void initViews() {
        // The bundle must be present and must hold a serializable ArrayList of path strings under
        // "ARRAYLIST". It is read a few lines below with an unchecked cast.
        Bundle b = getIntent().getBundleExtra("BUNDLE");
        mode = getIntent().getIntExtra("arg", 0);
        if (mode == 1) {
            position = getIntent().getIntExtra("position", -1);
            format = getIntent().getStringExtra("formate");
        }
        // A missing "folderName" extra leaves the title empty, because setText receives null.
        txtScreenTitle.setText(getIntent().getStringExtra("folderName"));
        filePaths = (ArrayList<String>) b.getSerializable("ARRAYLIST");

        filePaths.size();

        viewMode = PreferenceHelper.getViewMode(this);  // get saved view type

        // Both managers are built once and kept final so the grid toggle can swap between the same
        // two instances. The grid is two columns wide and scrolls vertically.
        final GridLayoutManager gridManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        final LinearLayoutManager linearManager = new LinearLayoutManager(this);

        // ViewModeHolder.viewMode always names the layout on screen. The saved preference names the
        // other layout: saved "Grid" shows linear, saved "Linear" shows grid. An empty value shows
        // grid with the layout's default icon.
        if (viewMode.equals("")) {  // if nothing is saved, default to grid mode and grid manager
            recyclerView.setLayoutManager(gridManager);
            ViewModeHolder.viewMode = "Grid";
        } else if (viewMode.equals("Grid")) // if saved value is grid set liner manager
        {
            ViewModeHolder.viewMode = "Linear";
            // The icon always names the layout a tap would switch to: ic_grid while the list is
            // shown, ic_liniar while the grid is shown. In the empty-preference branch the icon is
            // never set, so the layout file's default stays.
            imgGrid.setImageResource(R.drawable.ic_grid);
            recyclerView.setLayoutManager(linearManager);
        } else {
            ViewModeHolder.viewMode = "Grid";
            imgGrid.setImageResource(R.drawable.ic_liniar);
            recyclerView.setLayoutManager(gridManager);
        }

        // The listener receives the adapter position of the tapped item and uses it as an index
        // into the static filePaths.
        adapter = new DocumentFileAdapter(this, filePaths, new DocumentFileAdapter.OnFileClickListener() {
            @Override
            public void onItemClick(int position) {
                try
                {

                    // In pick mode the tap forwards the tapped path, the format and the activity's
                    // own position field. The lambda parameter position hides that field, so the
                    // field must be named through MyChildDocumentActivity.this. The return skips
                    // the preview path below.
                    if (mode == 1) {
                        Intent intent = new Intent(MyChildDocumentActivity.this, FilePickUpOutputActivity.class);
                        intent.putExtra("File", filePaths.get(position));
                        intent.putExtra("Formate", format);
                        intent.putExtra("position", MyChildDocumentActivity.this.position);
                        startActivity(intent);
                        Logger4.applyTransition(MyChildDocumentActivity.this);
                        return;
                    }
                    try {
                        File file = new File(filePaths.get(position));
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        // The authority string must match a FileProvider declared in the app
                        // manifest whose paths cover this file; otherwise getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(MyChildDocumentActivity.this, "com.ralmedex.converter.provider", file);

                        // The type is chosen by a substring test on the whole absolute path, not
                        // on the extension, and "pdf" is tested first. For example,
                        // "/x/docs/a.pdf" gives "pdf", "/x/docs/a.txt" gives "doc" because of the
                        // folder name, and "/x/b.docx" gives "doc".
                        if (file.getAbsolutePath().contains("pdf")) {
                            PreviewDialog previewDialogClass = new PreviewDialog(file.getAbsolutePath(), uri, "pdf");
                            previewDialogClass.setCancelable(false);
                            // Any dialog already shown under the "dialog" tag is removed in the
                            // same transaction that adds the new one, so at most one preview is
                            // attached under that tag.
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                            if (prev != null) {
                                ft.remove(prev);
                            }

                            // The transaction goes on the back stack, so pressing back pops it and
                            // dismisses the dialog.
                            ft.addToBackStack(null);
                            try {
                                previewDialogClass.show(ft, "dialog");
                            } catch (IllegalStateException ise) {
                                // dialog is not shown once the state is saved
                            }
                        } else if (file.getAbsolutePath().contains("doc")) {
                            PreviewDialog previewDialogClass = new PreviewDialog(file.getAbsolutePath(), uri, "doc");
                            previewDialogClass.setCancelable(false);
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                            if (prev != null) {
                                ft.remove(prev);
                            }

                            ft.addToBackStack(null);
                            try {
                                previewDialogClass.show(ft, "dialog");
                            } catch (IllegalStateException ise) {
                                // dialog is not shown once the state is saved
                            }
                        } else {
                            // Any path containing neither "pdf" nor "doc", whatever the actual
                            // file type, is opened as "txt".
                            PreviewDialog previewDialogClass = new PreviewDialog(file.getAbsolutePath(), uri, "txt");
                            previewDialogClass.setCancelable(false);
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                            if (prev != null) {
                                ft.remove(prev);
                            }

                            ft.addToBackStack(null);
                            try {
                                previewDialogClass.show(ft, "dialog");
                            } catch (IllegalStateException ise) {
                                // dialog is not shown once the state is saved
                            }
                        }
                    } catch (NullPointerException e1) {
                        // A null entry in filePaths ends here with a stack trace and no preview.
                        e1.printStackTrace();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView.setAdapter(adapter);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new DocumentFileFilter is created from the current adapter field on every
                // keystroke and given the full text of the field. Because the grid toggle replaces
                // the adapter, the filter always acts on whichever adapter is attached.
                adapter.new DocumentFileFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each tap flips the layout, the icon, the saved preference and ViewModeHolder.viewMode
        // together. Keep them flipped as a set, or the saved value read at startup will disagree
        // with the screen.
        imgGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch depends on ViewModeHolder.viewMode, not on the saved preference. For
                // example, when the list is on screen ("Linear"), a tap saves "Linear" and shows
                // the grid. On the next start, initViews reads the saved "Linear" and also opens
                // in grid.
                if (ViewModeHolder.viewMode.equals("Linear")) {
                    PreferenceHelper.saveViewMode(MyChildDocumentActivity.this, "Linear");
                    ViewModeHolder.viewMode = "Grid";
                    imgGrid.setImageResource(R.drawable.ic_liniar);
                    // The old adapter is detached before the layout manager is swapped. A newly
                    // built adapter is attached once, after the if/else.
                    recyclerView.setAdapter(null);
                    recyclerView.setLayoutManager(gridManager);
                    // This click handler is a copy of the one in initViews. A change to tap
                    // behavior must be made in all three copies, or the result will depend on how
                    // often the user has toggled.
                    adapter = new DocumentFileAdapter(MyChildDocumentActivity.this, filePaths, new DocumentFileAdapter.OnFileClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try
                            {

                                if (mode == 1) {
                                    Intent intent = new Intent(MyChildDocumentActivity.this, FilePickUpOutputActivity.class);
                                    intent.putExtra("File", filePaths.get(position));
                                    intent.putExtra("Formate", format);
                                    intent.putExtra("position", MyChildDocumentActivity.this.position);
                                    startActivity(intent);
                                    Logger4.applyTransition(MyChildDocumentActivity.this);
                                    return;
                                }
                                try {
                                    File file = new File(filePaths.get(position));
                                    Intent target = new Intent(Intent.ACTION_VIEW);
                                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    Uri uri = FileProvider.getUriForFile(MyChildDocumentActivity.this, "com.ralmedex.converter.provider", file);

                                    if (file.getAbsolutePath().contains("pdf")) {
                                        PreviewDialog previewDialogClass = new PreviewDialog(file.getAbsolutePath(), uri, "pdf");
                                        previewDialogClass.setCancelable(false);
                                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                                        if (prev != null) {
                                            ft.remove(prev);
                                        }
                                        ft.addToBackStack(null);
                                        try {
                                            previewDialogClass.show(ft, "dialog");
                                        } catch (IllegalStateException ise) {
                                            // dialog is not shown once the state is saved
                                        }
                                    } else if (file.getAbsolutePath().contains("doc")) {
                                        PreviewDialog previewDialogClass = new PreviewDialog(file.getAbsolutePath(), uri, "doc");
                                        previewDialogClass.setCancelable(false);
                                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                                        if (prev != null) {
                                            ft.remove(prev);
                                        }

                                        ft.addToBackStack(null);
                                        try {
                                            previewDialogClass.show(ft, "dialog");
                                        } catch (IllegalStateException ise) {
                                            // dialog is not shown once the state is saved
                                        }
                                    } else {
                                        PreviewDialog previewDialogClass = new PreviewDialog(file.getAbsolutePath(), uri, "txt");
                                        previewDialogClass.setCancelable(false);
                                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                                        if (prev != null) {
                                            ft.remove(prev);
                                        }

                                        ft.addToBackStack(null);
                                        try {
                                            previewDialogClass.show(ft, "dialog");
                                        } catch (IllegalStateException ise) {
                                            // dialog is not shown once the state is saved
                                        }
                                    }
                                } catch (NullPointerException e1) {
                                    e1.printStackTrace();
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();

                            }
                        }
                    });
                } else {
                    // Runs for "Grid" and for any value other than "Linear". It saves "Grid" and
                    // shows the list, which matches the startup rule that a saved "Grid" opens as
                    // a list.
                    ViewModeHolder.viewMode = "Linear";
                    PreferenceHelper.saveViewMode(MyChildDocumentActivity.this, "Grid");
                    imgGrid.setImageResource(R.drawable.ic_grid);
                    recyclerView.setAdapter(null);
                    recyclerView.setLayoutManager(linearManager);
                    adapter = new DocumentFileAdapter(MyChildDocumentActivity.this, filePaths, new DocumentFileAdapter.OnFileClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try
                            {
                                if (mode == 1) {
                                    Intent intent = new Intent(MyChildDocumentActivity.this, FilePickUpOutputActivity.class);
                                    intent.putExtra("File", filePaths.get(position));
                                    intent.putExtra("Formate", format);
                                    intent.putExtra("position", MyChildDocumentActivity.this.position);
                                    startActivity(intent);
                                    Logger4.applyTransition(MyChildDocumentActivity.this);
                                    return;
                                }
                                try {
                                    File file = new File(filePaths.get(position));
                                    Intent target = new Intent(Intent.ACTION_VIEW);
                                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    Uri uri = FileProvider.getUriForFile(MyChildDocumentActivity.this, "com.ralmedex.converter.provider", file);

                                    if (file.getAbsolutePath().contains("pdf")) {
                                        PreviewDialog previewDialogClass = new PreviewDialog(file.getAbsolutePath(), uri, "pdf");
                                        previewDialogClass.setCancelable(false);
                                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                                        if (prev != null) {
                                            ft.remove(prev);
                                        }
                                        ft.addToBackStack(null);
                                        try {
                                            previewDialogClass.show(ft, "dialog");
                                        } catch (IllegalStateException ise) {
                                            // dialog is not shown once the state is saved
                                        }
                                    } else if (file.getAbsolutePath().contains("doc")) {
                                        PreviewDialog previewDialogClass = new PreviewDialog(file.getAbsolutePath(), uri, "doc");
                                        previewDialogClass.setCancelable(false);
                                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                                        if (prev != null) {
                                            ft.remove(prev);
                                        }

                                        ft.addToBackStack(null);
                                        try {
                                            previewDialogClass.show(ft, "dialog");
                                        } catch (IllegalStateException ise) {
                                            // dialog is not shown once the state is saved
                                        }
                                    } else {
                                        PreviewDialog previewDialogClass = new PreviewDialog(file.getAbsolutePath(), uri, "txt");
                                        previewDialogClass.setCancelable(false);
                                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                                        if (prev != null) {
                                            ft.remove(prev);
                                        }

                                        ft.addToBackStack(null);
                                        try {
                                            previewDialogClass.show(ft, "dialog");
                                        } catch (IllegalStateException ise) {
                                            // dialog is not shown once the state is saved
                                        }
                                    }
                                } catch (NullPointerException e1) {
                                    e1.printStackTrace();
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();

                            }
                        }
                    });
                }
                // Attaches the adapter built in whichever branch ran, and it replaces the adapter
                // field the search watcher filters. Any text still in the search box is not
                // applied to the new adapter until the next keystroke.
                recyclerView.setAdapter(adapter);
            }
        });
    }
}
