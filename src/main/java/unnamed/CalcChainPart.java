/*
 * Writes a calcChain XML document in the workbook schema's namespace, with one element describing
 * one chain entry. The element's attributes are the cell reference of chainData's row and column,
 * the index as text, a constant 1, and a second 1 when chainData is flagged.
 */
package unnamed;

public class CalcChainPart extends ShapeModifier {
   public WorkbookPart workbook;
   public BytesValue chainData;
   public int index;

   @Override
   public void applyModifier(OdfXmlWriter writer) {
      // The root tags are written raw between startDocument and endDocument, so the element must
      // be closed before the closing root tag.
      writer.startDocument();
      writer.writeRaw("<calcChain xmlns=\"" + this.workbook.schema.getNamespace() + "\">");
      writer.writeStart((String)null, "");
      BytesValue chainData = this.chainData;
      writer.writeAttribute("", CellRefs.toCellReference(chainData.row, chainData.column));
      writer.writeAttribute("", NumberText.toText(this.index));
      writer.writeAttribute("", "1");
      if (this.chainData.isFlagged()) {
         writer.writeAttribute("", "1");
      }

      writer.closeElement();
      writer.writeRaw("</calcChain>");
      writer.endDocument();
   }

   public CalcChainPart(int index, BytesValue chainData, WorkbookPart workbook) {
      this.index = index;
      this.chainData = chainData;
      this.workbook = workbook;
   }
}
