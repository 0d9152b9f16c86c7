/*
 * Runs an edit on one package entry: apply opens the entry at path, lets the subclass write
 * through applyModifier, then finishes the output, and the operation reports itself as not
 * reversible.
 */
package unnamed;

import java.io.IOException;

public abstract class ShapeModifier extends ShapeOperation {
  @Override
  public void apply(ZipPackageWriter canvasDataProvider) throws IOException {
    OdfXmlWriter contentGroup = OdsExporter.openEntry(path, canvasDataProvider);
    applyModifier(contentGroup);
    contentGroup.output.finish();
  }

  public abstract void applyModifier(OdfXmlWriter contentGroup);


  @Override
  public boolean isReversible() {
    return false;
  }
}
