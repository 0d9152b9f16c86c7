/*
 * Three void callbacks, one for each status-view change.
 */
package unnamed;

/** The file-list screen's status views: shown when the list is empty, hidden once files are listed. */
public interface ViewStateListener {
    void showEmptyView();

    void hideNoPermissionsView();

    void hideStatusViews();
}
