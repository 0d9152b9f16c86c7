/*
 * Reloads the document picker's documents when the user pulls to refresh, by calling the
 * activity's static loader with the activity it was created for.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralmedex.converter.compress.activities.DocumentPickUpActivity;

/** Swipe-to-refresh of the document picker: loads the documents again. */
public class DocumentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DocumentPickUpActivity activity;

    public DocumentRefreshListener(DocumentPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        DocumentPickUpActivity.loadDocuments(activity);
    }
}
