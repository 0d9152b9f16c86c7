/*
 * Wraps a Word run around an IdentifiedItemList and finds, among a document's hyperlinks, the one
 * whose id equals the list's id.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHyperlink;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;

public class ItemFinder extends XWPFRun {
    public IdentifiedItemList entity;

    public ItemFinder(IdentifiedItemList entity, CTR parent, XWPFParagraph settings) {
        super(parent, settings);
        this.entity = entity;
    }

    public XWPFHyperlink findItem(XWPFDocument pkg) {
        String identifier = entity.getId();
        // A null id can match nothing, so the scan is skipped and null is returned.
        if (identifier == null) {
            return null;
        }

        XWPFHyperlink match = null;
        // The scan follows the document's hyperlink order, and the first equal id wins; null means
        // no match.
        for (XWPFHyperlink i : pkg.getHyperlinks()) {
            if (i.getId().equals(identifier)) {
                match = i;
                break;
            }
        }
        return match;
    }
}
