/*
 * Saves a workbook on a background thread and reports to an ExportCallback. onPreExecute notifies
 * the start, doInBackground opens a Workbook at filePath and saves sheetName, and onPostExecute
 * hands the success flag and sheet name back.
 */
package unnamed;

import android.os.AsyncTask;

public class ExcelExportTask extends AsyncTask<Void, Void, Void> {
    public final String filePath;
    public final String sheetName;
    public final ExportCallback callback;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs those two steps one
     * after the other.
     */
    public boolean allSuccess;
    public String tag = ExcelExportTask.class.getSimpleName();


    public ExcelExportTask(String filePath, String sheetName, ExportCallback callback) {
        this.filePath = filePath;
        this.sheetName = sheetName;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // Reset on every run. Any caught exception clears it.
        allSuccess = true;

        callback.onExportStarted();

    }

    @Override
    public Void doInBackground(Void... v) {
        try {

            Workbook workbook = new Workbook(filePath);
            String message = "workbook : " + workbook;
            workbook.save(sheetName, 13);

        }catch (final RuntimeException e) {
            // Runtime failures are printed and mark the export as failed.
            e.printStackTrace();
            allSuccess = false;

        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            allSuccess = false;
        }

        return null;
    }

    @Override
    public void onPostExecute(Void v) {
        super.onPostExecute(v);

        // Reports false when any exception was caught.
        callback.onExportFinished(allSuccess, sheetName);
    }
}
