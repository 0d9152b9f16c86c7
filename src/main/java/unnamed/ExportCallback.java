/*
 * Declares the two export callbacks: onExportStarted first, then onExportFinished with the outcome
 * and the path.
 */
package unnamed;

/** Told when a PDF export starts and when it ends, with its outcome and the written file. */
public interface ExportCallback {
    void onExportStarted();

    void onExportFinished(boolean success, String path);
}
