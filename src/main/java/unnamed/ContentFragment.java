/*
 * Lets a hosted fragment react when it is shown on top again.
 */
package unnamed;

/**
 * A fragment shown in the content frame of a host with a back stack; the host tells it when it
 * comes back on top.
 */
public interface ContentFragment {
    void onFragmentShown();
}
