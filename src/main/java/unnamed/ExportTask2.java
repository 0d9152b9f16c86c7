/*
 * Runs an export on the owner's ExportManager: it flushes the manager, prepares its state, resets
 * that state and has the state's writer write.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ExportTask2 implements Callable<byte[]> {
  public final AppComponent owner;
  public final EventBundle document;
  public final String fileName;

  @Override
  public final byte[] call() {
    AppComponent appComponent = this.owner;
    ExportManager manager = appComponent.exportManager;
    manager.flush();
    ExportManager latexExportManager = appComponent.exportManager;
    // prepare is static and takes the state as an argument; it runs before reset and write on that
    // same state.
    ExportManager.prepare(latexExportManager.state);
    ExportState latexExportState = latexExportManager.state;
    latexExportState.reset();
    latexExportState.writer.write();
    throw null;
  }

  public ExportTask2(AppComponent appComponent, EventBundle latexOutline, String str) {
    this.owner = appComponent;
    this.document = latexOutline;
    this.fileName = str;
  }
}
